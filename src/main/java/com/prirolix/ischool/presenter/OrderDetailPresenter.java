/*
 * Shows one order, identified by the id the view supplies, and changes its state through
 * alterOrder. onStart fetches the order and subscribes to two RxBus events, both bound to the
 * lifecycle: a pay success event reloads the order and notifies the view, and any Order posted on
 * the bus starts a return request for this view's order with that Order's reason. The state-change
 * methods all go through updateOrder and take OrderPresenter.Callback.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderData;
import com.prirolix.ischool.view.OrderDetailView;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private AccountApi api;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);

        getOrder();
        registerPaySuccessEvent();
        onReturnReasonUpdated();
    }

    public void getOrder() {
        view.showLoading();
        api.getOrder(view.getOrderId())
                .compose(new ResponseTransformer<BaseData<OrderData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<OrderData>>(view) {
                    @Override
                    public void success(BaseData<OrderData> baseData) {
                        if (checkDataNotNull(baseData)) {
                            view.renderOrder(baseData.data.orders);
                        }
                    }
                });
    }

    /**
     * Shows loading, sends the change, and on success runs the callback before refetching. Type 8
     * is what deleteOrder sends; it skips the refetch, so the deleted order is not requested
     * again.
     */
    public void updateOrder(long id, final int type, String reason, final OrderPresenter.Callback callback) {
        view.showLoading();
        api.alterOrder(id, type, reason)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        callback.onSuccess();
                        if (type != 8) getOrder();
                    }
                });
    }

    /**
     * Same request as updateOrder but with no loading state, no callback and no refetch; the
     * result is ignored.
     */
    public void succedOrder(long id, final int type, String reason) {
        api.alterOrder(id, type, reason)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {

                    }
                });
    }

    /**
     * The four wrappers differ only in the type code they pass: delete 8, cancel 7, return 4 with
     * a reason, received 3.
     */
    public void deleteOrder(final OrderPresenter.Callback callback) {
        updateOrder(view.getOrderId(), 8, null, callback);
    }

    public void cancelOrder(final OrderPresenter.Callback callback) {
        updateOrder(view.getOrderId(), 7, null, callback);
    }

    public void askForReturn(String reason, final OrderPresenter.Callback callback) {
        updateOrder(view.getOrderId(), 4, reason, callback);
    }

    public void markReceived(final OrderPresenter.Callback callback) {
        updateOrder(view.getOrderId(), 3, null, callback);
    }

    private void registerPaySuccessEvent() {
        RxBus.getDefault().toObservable(Constant.PaySuccessEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.PaySuccessEvent>() {
                    @Override
                    public void receive(Constant.PaySuccessEvent data) {
                        // getOrder is asynchronous, so paySuccess runs before the reloaded order
                        // arrives.
                        getOrder();
                        view.paySuccess();
                    }
                });
    }

    public void onReturnReasonUpdated() {
        RxBus.getDefault().toObservable(Order.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Order>() {
                    @Override
                    public void receive(Order data) {
                        // Only data.reason is used; the order id comes from the view, so the
                        // posted Order's own id plays no part here, unlike in OrderPresenter.
                        askForReturn(data.reason, new OrderPresenter.Callback() {
                            @Override
                            public void onSuccess() {
                                view.showToastMessage("申请成功");
                            }
                        });
                    }
                });
    }
}
