/*
 * Supplies an Order through getOrderItem and receives success or renderError signals.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Order;

public interface ReturnView extends BaseView {
    void success();
    void renderError();
    Order getOrderItem();
}
