/*
 * Receives three independent lists: AllGrad, SchoolClasses and MonitorInfo entries. Its
 * renderPublicMonitor has the same signature as MonitorView's, so one class can implement both
 * without a clash.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SchoolClasses;

import java.util.List;

public interface SchoolCategoryView extends BaseView {
    void renderCategories(List<AllGrad> data);
    void renderSubCategories(List<SchoolClasses> classes);
    void renderPublicMonitor(List<MonitorInfo> data);
}
