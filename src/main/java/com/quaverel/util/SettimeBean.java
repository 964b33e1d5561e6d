/*
 * Holds three int values, nian, month and day, that are fixed at construction and only read
 * through getters.
 */
package com.quaverel.util;

public class SettimeBean {

    private int nian;

    private int month;

    private int day;

    public SettimeBean(int nian, int month, int day) {
        this.nian = nian;
        this.month = month;
        this.day = day;
    }

    public int getNian() {
        return nian;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }
}
