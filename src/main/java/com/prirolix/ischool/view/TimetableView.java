/*
 * Receives WeekInfo entries and content strings, each with a currentIndex position, plus a month
 * as an int and a date-period string.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.WeekInfo;

import java.util.List;

public interface TimetableView extends BaseView {
    void renderWeekInfo(List<WeekInfo> data, int currentIndex);
    void renderMonth(int month);
    void renderCurrentDatePeriod(String value);
    void renderContent(List<String> data, int currentIndex);
}
