/*
 * Pairs a weekday label with a date string, both set through the constructor.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class WeekInfo implements Serializable {

    public String week;
    public String date;

    public WeekInfo(String week, String date) {
        this.week = week;
        this.date = date;
    }
}
