package com.prirolix.ischool.widget;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a date and then a time, starting from initDateTime, and writes the result into a
 * TextView in the same form the callers build, e.g. "2024年3月3日9:5".
 */
public class DataTimePicker {
    /**
     * No zero padding: 9:05 is written "9:5". Parsing accepts padded and unpadded numbers alike.
     */
    private static final String PATTERN = "yyyy年M月d日H:m";
    private final Activity activity;
    private final String initDateTime;

    public DataTimePicker(Activity activity, String initDateTime) {
        this.activity = activity;
        this.initDateTime = initDateTime;
    }

    /**
     * Shows the date dialog, then the time dialog; the text is set only when both are confirmed.
     */
    public void dateTimePicKDialog(final TextView target) {
        final SimpleDateFormat format = new SimpleDateFormat(PATTERN, Locale.CHINA);
        final Calendar calendar = Calendar.getInstance();
        if (initDateTime != null) {
            try {
                // A null start value, like an unreadable one, leaves the picker at the current
                // time.
                calendar.setTime(format.parse(initDateTime));
            } catch (ParseException e) {
                // An unreadable start value leaves the picker at the current time.
            }
        }
        new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // set(year, month, day) keeps the hour and minute, which then seed the time
                // dialog. Cancelling the time dialog after this leaves the text unchanged.
                calendar.set(year, month, day);
                new TimePickerDialog(activity, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                        calendar.set(Calendar.MINUTE, minute);
                        target.setText(format.format(calendar.getTime()));
                    }
                }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
