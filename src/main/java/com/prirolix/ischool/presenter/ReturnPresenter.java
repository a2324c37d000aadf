/*
 * Attaches a return reason to the view's order and posts the order on the RxBus for other
 * subscribers, or asks the view to show an error.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.base.BasePresenter;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.view.ReturnView;

public class ReturnPresenter extends BasePresenter<ReturnView> {

    @Override
    public void onStart() {
    }

    public void advice(String reason) {
        // reason must be non-null. Lengths from 1 to 200 characters pass, so an empty string or a
        // 201-character reason goes to renderError.
        if (reason.length() > 0 && reason.length() <= 200) {
            Order order = view.getOrderItem();
            order.reason = reason;
            RxBus.getDefault().send(order);
            view.success();
        } else {
            view.renderError();
        }
    }
}
