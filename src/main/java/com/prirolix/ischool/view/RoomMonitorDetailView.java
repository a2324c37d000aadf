/*
 * Receives a ClassRoom through payOrDetail. After payment it receives three strings: pay type,
 * order number and monitor id.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.ClassRoom;

public interface RoomMonitorDetailView extends BaseView {
    void payOrDetail(ClassRoom room);

    void paySuccess(String payType, String orderNo, String monitorId);
}
