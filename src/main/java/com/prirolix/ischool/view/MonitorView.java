/*
 * Takes a MonitorInfo list and a single MonitorUrl; it extends only BaseView, so it carries no
 * paging contract.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.MonitorUrl;

import java.util.List;

public interface MonitorView extends BaseView {
    void renderPublicMonitor(List<MonitorInfo> data);

    void renderClassMonitorUrl(MonitorUrl url);
}
