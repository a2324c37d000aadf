/*
 * Evaluation screen contract: the presenter reads the order and its item, then reports success.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;

public interface EvaluateView extends BaseView {
    OrderItem getOrderItem();
    Order getOrder();
    void success();
}
