/*
 * Pairs a week label with an int day. Both are set only through the constructor.
 */
package com.prirolix.ischool.model.bean;

public class CourseInfo {


    public CourseInfo(String week, int day) {
        this.week = week;
        this.day = day;
    }

    public int day;

    public String week;

}
