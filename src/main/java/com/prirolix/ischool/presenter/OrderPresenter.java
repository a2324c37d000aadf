/*
 * Lists the user's orders page by page, filtered by the tab position the view passes, and flattens
 * each page into order items. getOrders remembers the last position, so onViewResume, the
 * one-argument getOrders and each successful updateOrder reload that same tab. As in
 * OrderDetailPresenter, a pay success event reloads the list and notifies the view, and a posted
 * Order starts a return request, here for that Order's own id.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.OrderView;

import java.util.ArrayList;
import java.util.List;

public class OrderPresenter extends BasePaginationPresenter<OrderView> {

    private AccountApi api;
    /**
     * Stays true until a getOrders call passes doPagination, so a resume before any load fetches
     * nothing.
     */
    private boolean firstLoad = true;
    /**
     * Last tab position given to getOrders; it starts at 0, which position2Type maps to null.
     */
    private int position;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
        registerPaySuccessEvent();
        onReturnReasonUpdated();
    }

    @Override
    protected void onViewResume() {
        // After a first load, every resume reloads the remembered tab from page one.
        if (!firstLoad) getOrders(true, position);
    }

    public void getOrders(final boolean reload, final int position) {
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            // Set only once doPagination accepts, so a rejected call neither enables resume
            // reloads nor changes the remembered tab.
            firstLoad = false;
            this.position = position;
            api.getOrders(UserHelper.getUserId(), position2Type(position), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<Order>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Order>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Order>> baseData) {
                            if (checkDataNotNull(baseData) && checkListNotNull(baseData.data.list)) {
                                view.hideEmptyHint();
                                view.renderOrders(reload, createProperEntity(baseData.data.list));
                                if (isLastPage(baseData.data.list)) markAsLastPage();
                            } else {
                                // The hint is shown for an empty or missing list on any page, not
                                // only the first.
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }

    public void getOrders(boolean reload) {
        getOrders(reload, position);
    }

    public void updateOrder(long id, final int type, String reason, final Callback callback) {
        view.showLoading();
        api.alterOrder(id, type, reason)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        // The callback runs first, then the current tab reloads from page one,
                        // deletes included.
                        callback.onSuccess();
                        getOrders(true);
                    }
                });
    }

    public void deleteOrder(long orderId, final Callback callback) {
        updateOrder(orderId, 8, null, callback);
    }

    public void cancelOrder(long orderId, final Callback callback) {
        updateOrder(orderId, 7, null, callback);
    }

    public void askForReturn(long orderId, String reason, final Callback callback) {
        updateOrder(orderId, 4, reason, callback);
    }

    public void markReceived(long orderId, final Callback callback) {
        updateOrder(orderId, 3, null, callback);
    }

    /**
     * Flattens orders into their items in the order received, setting each item's order
     * back-reference. For orders with 2 and 1 items the result has 3 entries, the first two
     * pointing at the first order and the third at the second.
     */
    private List<OrderItem> createProperEntity(List<Order> orders) {
        List<OrderItem> items = new ArrayList<>();
        for (Order order : orders) {
            for (OrderItem item : order.items) {
                item.order = order;
                items.add(item);
            }
        }
        return items;
    }

    private void registerPaySuccessEvent() {
        RxBus.getDefault().toObservable(Constant.PaySuccessEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.PaySuccessEvent>() {
                    @Override
                    public void receive(Constant.PaySuccessEvent data) {
                        getOrders(true);
                        view.paySuccess();
                    }
                });
    }

    /**
     * Position 0 maps to null; any other position p maps to type p - 1, so position 3 sends type
     * 2.
     */
    private Integer position2Type(int position) {
        return position == 0 ? null : position - 1;
    }

    public void onReturnReasonUpdated() {
        RxBus.getDefault().toObservable(Order.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Order>() {
                    @Override
                    public void receive(Order data) {
                        askForReturn(data.id, data.reason, new Callback() {
                            @Override
                            public void onSuccess() {
                                view.showToastMessage("申请成功");
                            }
                        });
                    }
                });
    }

    /**
     * Invoked only from the success path of updateOrder, here and in OrderDetailPresenter.
     */
    public interface Callback {
        void onSuccess();
    }
}
