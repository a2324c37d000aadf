/*
 * Holds two Calendars, both set to the current time with the China locale when constructed, and
 * maps the numbers 2 to 6 to Chinese numeral characters.
 */
package com.prirolix.ischool.util;

import java.util.Calendar;
import java.util.Locale;

public class TimeHelper {
    private Calendar current;
    private Calendar calendar;

    public TimeHelper() {
        current = Calendar.getInstance(Locale.CHINA);
        current.setTimeInMillis(System.currentTimeMillis());
        calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
    }

    public void next() {

    }

    public void prevours() {

    }

    /**
     * Values 2 to 6 map to their numerals (4 gives "四"); any other value, including 1, 0 or 7,
     * falls back to "一".
     */
    private String int2Chinese(int value) {
        String result = "一";

        switch (value) {
            case 2:
                result = "二";
                break;
            case 3:
                result = "三";
                break;
            case 4:
                result = "四";
                break;
            case 5:
                result = "五";
                break;
            case 6:
                result = "六";
                break;
        }

        return result;
    }
}
