package com.quaverel.util;

/**
 * 这个是记账之后发出更新数据的事件
 */
public class UpdateDataBean {

    private int year2;

    private int month2;

    private int day2;

    /**
     * This is a boxed Float, so it may be null, and unboxing it in a receiver would then throw.
     */
    private Float num;

    private String type;

    /**
     * All values are stored exactly as passed.
     */
    public UpdateDataBean(int year2, int month2, int day2, Float num, String type) {
        this.year2 = year2;
        this.month2 = month2;
        this.day2 = day2;
        this.num = num;
        this.type = type;
    }

    public int getYear2() {
        return year2;
    }

    public int getMonth2() {
        return month2;
    }

    public int getDay2() {
        return day2;
    }

    public Float getNum() {
        return num;
    }

    public String getType() {
        return type;
    }
}
