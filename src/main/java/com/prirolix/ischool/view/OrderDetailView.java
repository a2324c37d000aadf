/*
 * Supplies the order id through getOrderId and receives the Order plus a paySuccess signal.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Order;

public interface OrderDetailView extends BaseView {
    long getOrderId();
    void renderOrder(Order order);
    void paySuccess();
}
