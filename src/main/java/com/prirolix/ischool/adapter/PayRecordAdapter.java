/*
 * Shows payment records with the amount in yuan, names, description, a weekday label and the date
 * part of the record time. The weekday comes from parsing the time with the shared
 * SimpleDateFormat, loading it into the shared Calendar and mapping DAY_OF_WEEK to a Chinese
 * weekday character.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.PayRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 支付记录
 */
public class PayRecordAdapter extends QuickAdapter<PayRecord> {

    Calendar calendar;


    SimpleDateFormat format;

    public PayRecordAdapter(Context context) {
        super(context, R.layout.i_pay_record);
        calendar = Calendar.getInstance(Locale.CHINA);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, PayRecord item, int position) {
        // tv_date takes the first ten characters, the yyyy-MM-dd part of the format getWeek
        // parses.
        helper.setText(R.id.tv_amount, String.format(context.getString(R.string.rmb_yuan), item.amount + ""))
                .setText(R.id.tv_name, item.vname)
                .setText(R.id.tv_vtitle, item.vtitle)
                .setText(R.id.tv_des, item.description)
                .setText(R.id.tv_week, getWeek(item.date))
                .setText(R.id.tv_date, item.date.substring(0, 10));
    }

    /**
     * Returns the label prefixed with 周, or an empty string when the time does not match
     * yyyy-MM-dd HH:mm:ss. Example: a Wednesday gives DAY_OF_WEEK 4, mapped to 三, so the result is
     * 周三.
     */
    private String getWeek(String time) {
        String Week = "";
        try {
            Date date = format.parse(time);
            calendar.setTime(date);
            int intWeek = calendar.get(Calendar.DAY_OF_WEEK);
            Week += "周" + intWeek2String(intWeek);
            return Week;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return Week;
    }

    /**
     * Calendar numbers Sunday 1 and Monday to Saturday 2 to 7; cases 2 to 7 map to the numerals
     * one to six, and anything else, including 1, becomes the Sunday character.
     */
    private String intWeek2String(int intWeek) {
        String Week;
        switch (intWeek) {
            case 2:
                Week = "一";
                break;
            case 3:
                Week = "二";
                break;
            case 4:
                Week = "三";
                break;
            case 5:
                Week = "四";
                break;
            case 6:
                Week = "五";
                break;
            case 7:
                Week = "六";
                break;
            default:
                Week = "日";
                break;
        }
        return Week;
    }
}
