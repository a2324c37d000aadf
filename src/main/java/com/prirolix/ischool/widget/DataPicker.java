package com.prirolix.ischool.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * Date dialog; the month passed in and the month reported back are 0-based, as in
 * DatePickerDialog. The dialog opens only when show() is called.
 */
public class DataPicker {
    private final DatePickerDialog dialog;

    /**
     * The listener may be null, and the dialog then reports nothing. The month is 0-based, so
     * March is passed as 2.
     */
    public DataPicker(Context context, final OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int y, int m, int d) {
                // Forwards the picked date unchanged, with the month still 0-based.
                if (listener != null)
                    listener.onDateSet(view, y, m, d);
            }
        }, year, monthOfYear, dayOfMonth);
    }

    public void show() {
        dialog.show();
    }

    public interface OnDateSetListener {
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
