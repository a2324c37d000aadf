/*
 * Shows the user's shopping cart and lets the view delete items or change them. The cart is
 * fetched again each time the view resumes. Deleting or changing an item does nothing on success,
 * but on a server error or exception it reloads the whole cart so the view matches the server
 * again. The API handle is created in onStart.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.CartView;

public class CartPresenter extends BasePresenter<CartView> {

    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
    }

    @Override
    protected void onViewResume() {
        super.onViewResume();
        getData();
    }

    public void getData() {
        view.showLoading();
        // Page 1 with a page size of Integer.MAX_VALUE fetches the whole cart in one request.
        api.getShoppingCart(UserHelper.getUserId(), 1, Integer.MAX_VALUE)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<CartItem>>>(view) {
                    @Override
                    public void success(BaseData<MapData<CartItem>> data) {
                        // A missing or empty list shows the empty hint in place of items.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderCartItems(data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    public void del(long id) {
        // Unlike alter, no loading indicator is shown before deleting.
        api.deleteCart(id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                    }

                    @Override
                    public boolean operationError(BaseData baseData, int errCode, String errText) {
                        // Reloading after a failure restores the server's copy of the cart; true
                        // is returned from both failure handlers.
                        getData();
                        return true;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        getData();
                        return true;
                    }
                });
    }

    public void alter(long id, long shopcartTypeId, int count) {
        view.showLoading();
        // The id, cart type id and count are passed to the server unchanged.
        api.alterCart(id, shopcartTypeId, count)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                    }

                    @Override
                    public boolean operationError(BaseData baseData, int errCode, String errText) {
                        getData();
                        return true;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        getData();
                        return true;
                    }
                });
    }
}
