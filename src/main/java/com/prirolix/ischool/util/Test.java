/*
 * Standalone main that parses a fixed timestamp in 24-hour "yyyy-MM-dd HH:mm:ss" form and prints
 * it with an AM/PM marker before a 12-hour time, dropping the seconds. A parse failure prints the
 * stack trace.
 */
package com.prirolix.ischool.util;

import android.annotation.SuppressLint;
import android.app.Application;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class Test extends Application{

    public static void main(String[] args) {
        String time = "2016-08-28 11:36:09";
        // The AM/PM marker text comes from the default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd a hh:mm");
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date date = sdf1.parse(time);
            time = sdf.format(date);
            System.out.print(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }
}
