/*
 * Event payload carrying year, month and day, a boxed Float amount that may hold null, and a type
 * string; each field is set once in the constructor and only read afterward.
 */
package com.quaverel.util;

/**
 * 这个是记账之后发出更新数据的事件
 */
public class UpdateDataBean {

    private int year;

    private int month;

    private int day;

    private Float num;

    private String type;

    public UpdateDataBean(int year, int month, int day, Float num, String type) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.num = num;
        this.type = type;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public Float getNum() {
        return num;
    }

    public String getType() {
        return type;
    }
}
