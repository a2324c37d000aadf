/*
 * Loads one product for the view's id and lets the user collect or uncollect it. onStart gets the
 * ProductApi and immediately calls getData. getData renders the product after turning its embedded
 * latest-comment fields into a one-item comment list. collect sends the toggle and reports back
 * only on failure, through collectErr, for both server errors and transport errors.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ProductDetailView;

import java.util.ArrayList;

public class ProductDetailPresenter extends AddCartPresenter<ProductDetailView> {
    private ProductApi api;

    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
        getData();
    }

    public void getData() {
        // -1 stands for a guest. The request still goes out when nobody is logged in, just without
        // a real user id.
        long userId = -1;
        if (AuthorityContext.get().isLoggedIn()) {
            userId = UserHelper.getUserId();
        }
        view.showLoading();
        api.getProduct(view.getId(), userId)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            Product product = data.data.product;
                            // When commentCount is above zero, the product's own nickname,
                            // createtime, content and grade fields are wrapped as a single
                            // Comment. This replaces any comments list that came in the response.
                            if(product.commentCount > 0) {
                                product.comments = new ArrayList<>();
                                product.comments.add(createComment(product));
                            }
                            view.renderProduct(product);
                        }
                    }
                });
    }

    public void collect(boolean isCollect) {
        // A true isCollect sends 0 and a false one sends 1. Success needs no view update, so only
        // errors reach the view.
        api.collect(view.getId(), UserHelper.getUserId(), isCollect ? 0 : 1)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {}

                    @Override
                    public boolean operationError(BaseData baseData, int code, String msg) {
                        view.collectErr();
                        return false;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        view.collectErr();
                        return false;
                    }
                });
    }

    private Comment createComment(Product product) {
        return new Comment(product.nickname, product.createtime, product.content, product.grade);
    }
}
