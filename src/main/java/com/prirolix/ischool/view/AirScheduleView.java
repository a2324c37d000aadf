/*
 * Screen contract receiving Schedule lists from a presenter together with a refresh flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Schedule;

import java.util.List;

public interface AirScheduleView extends BaseView {
    void renderSchedule(boolean refresh,List<Schedule> schedules);
}
