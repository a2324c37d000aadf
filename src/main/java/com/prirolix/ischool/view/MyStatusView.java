/*
 * Single callback that receives one MyStatus object to display.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.MyStatus;

public interface MyStatusView extends BaseView {
    void renderStatus(MyStatus data);
}
