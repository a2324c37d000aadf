/*
 * Loads the store screen: banner ads, the product list and the product categories, all requested
 * from onStart. The product list comes from two requests chained by type: type 1 is fetched first,
 * its success clears the shared products list and starts the type 2 request, and only the type 2
 * response renders the combined list. Each product is tagged with the type it was fetched for.
 * Both apis are assigned in onViewAttach, before onStart uses them.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.view.StoreView;

import java.util.ArrayList;
import java.util.List;

public class StorePresenter extends BasePresenter<StoreView> {

    /**
     * Page size; each product request asks for page 1 with up to this many items.
     */
    public static final int COUNT = 10;

    private ProductApi api;
    private ConfigApi configApi;
    /**
     * Shared by the type 1 and type 2 responses; cleared only when a type 1 response succeeds.
     */
    private List<Product> products = new ArrayList<>();

    @Override
    protected void onViewAttach() {
        api = getApi(ProductApi.class);
        configApi = getApi(ConfigApi.class);
    }

    @Override
    public void onStart() {
        getAds();
        getData(1);//先获取类型1的列表，成功后再获取类型2的列表
        getCategories();
    }

    public void getAds() {
        configApi.getBanner(1)
                .compose(new ResponseTransformer<BaseData<MapData<Ad>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }

                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list))
                            view.renderAds(data.data.list);
                    }
                });
    }

    public void getData(final int type) {
        view.showLoading();
        // The first two arguments are left null; type selects the list, with page 1 and COUNT
        // items.
        api.getProducts(null, null, type, 1, COUNT)
                .compose(new ResponseTransformer<BaseData<MapData<Product>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Product>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Product>> data) {
                        if (checkDataNotNull(data)) {
                            // Clearing here drops the results of an earlier load so a repeated
                            // onStart does not duplicate items; the type 1 items are added below
                            // in this same callback, after the type 2 request has been started.
                            if (type == 1) {
                                products.clear();
                                getData(2);
                            }

                            if (checkListNotNull(data.data.list)) {
                                for (Product product : data.data.list)
                                    product.type = type;
                                products.addAll(data.data.list);
                            }

                            // Rendering happens only in the type 2 callback with a non-null
                            // response, so type 1 items alone are collected but not shown.
                            if (type == 2) {
                                view.renderData(products);
                            }
                        }
                    }
                });
    }

    public void getCategories() {
        view.showLoading();
        // A null response or a null or empty category list shows the empty hint instead of
        // rendering.
        api.getProductTypes(-1L)
                .compose(new ResponseTransformer<BaseData<MapData<Category>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Category>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Category>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderCategories(data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }
}
