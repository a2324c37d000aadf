/*
 * Loads a product's purchasable standards and adds a chosen standard to the current user's cart,
 * reporting results to a view that extends AddCartView. The API client is obtained in
 * onViewAttach, so getStandards and addToCart only work after the view has attached. Each call
 * first shows loading. It then composes the request with a ResponseTransformer built from
 * bindToLifeCycle() and lets a ResponseSubscriber tied to the view receive the reply.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.model.bean.Standard;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AddCartView;

public abstract class AddCartPresenter<T extends AddCartView> extends BasePaginationPresenter<T> {

    protected ProductApi productApi;

    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
    }

    public void getStandards(boolean cart, Product product) {
        view.showLoading();
        productApi.getStandards(product.id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Standard>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Standard>> data) {
                        // The returned list is written into the caller's own Product object, which
                        // then goes to renderStandards along with the unchanged cart flag. A
                        // missing body or an empty list leaves the product as it was and shows the
                        // purchase-error toast instead.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            product.standards = data.data.list;
                            view.renderStandards(cart, product);
                        } else {
                            view.showToastMessage(R.string.pd_buy_err);
                        }
                    }
                });
    }


    public void addToCart(long product, long standard, int num) {
        view.showLoading();
        // The user id is read from UserHelper at call time rather than taken from the view. The
        // reply body is ignored, and any success is reported as addToCartSuccess.
        productApi.addToCart(product, UserHelper.getUserId(), standard, num)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.addToCartSuccess();
                    }
                });
    }
}
