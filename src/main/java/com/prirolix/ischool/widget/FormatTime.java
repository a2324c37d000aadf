/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp into display text. getTime gives the date plus a 12-hour
 * time with a morning or afternoon marker, and getDay gives only the date. Both parse through
 * getCalendarByInintData into the shared date field and Calendar c, so one instance holds state
 * between calls.
 */
package com.prirolix.ischool.widget;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description:格式化时间
 */


public class FormatTime {
    Calendar c = Calendar.getInstance();
    Date date;
    private String initDateTime;
    private String div;

    //格式化给定时间
    public String getTime(String time) {
        initDateTime = new String();
        date = getCalendarByInintData(time);
        c.setTime(date);
        /*
         * 取得小时。
         */
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        // Hours 13 to 23 become 1 to 11 with "下午"; hour 12 stays 12 and hour 0 stays 0, both with
        // "上午". For example, 15:05 becomes "下午 3:5".
        if (mHour>12) {
            div = "下午";
            mHour = mHour-12;
        }else {
            div = "上午";
        }
        // Calendar.MONTH counts from 0, hence the +1. Numbers are appended without zero padding,
        // so month 3 and minute 5 appear as 3 and 5, not 03 and 05.
        initDateTime = new StringBuilder().append(c.get(Calendar.YEAR)).append("-")
                .append(c.get(Calendar.MONTH)+1).append("-")
                .append(c.get(Calendar.DAY_OF_MONTH)).append("  ")
                .append(div).append(" ").append(mHour)
                .append(":").append(c.get(Calendar.MINUTE)).toString();
        return initDateTime;
    }

    public String getDay(String time){
        initDateTime = new String();
        date = getCalendarByInintData(time);
        c.setTime(date);
        /*
         * 取得小时。
         */
        int mHour = c.get(Calendar.HOUR_OF_DAY);
        if (mHour>12) {
            div = "下午";
            mHour = mHour-12;
        }else {
            div = "上午";
        }
        // The same date part as getTime, without the time.
        initDateTime = new StringBuilder().append(c.get(Calendar.YEAR)).append("-")
                .append(c.get(Calendar.MONTH)+1).append("-")
                .append(c.get(Calendar.DAY_OF_MONTH)).toString();
        return initDateTime;
    }

    //给定一个时间
    private Date getCalendarByInintData(String initDateTime) {
        // A new formatter is built on each call, using the default locale and time zone.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            // On a ParseException, date keeps its previous value, which is null on first use;
            // c.setTime(null) in the caller then throws a NullPointerException.
            date = sdf1.parse(initDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;

    }





}
