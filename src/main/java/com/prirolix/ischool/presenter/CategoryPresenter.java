/*
 * Loads product categories in two chained steps: top-level categories with parent id -1, then the
 * subcategories of the first top-level category. The loading indicator spans both steps.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.CategoryView;

public class CategoryPresenter extends BasePresenter<CategoryView> {
    private ProductApi api;


    @Override
    public void onStart() {
        api = getApi(ProductApi.class);
        // Any parent id of zero or below is treated as a top-level request; -1 starts the chain.
        getCategories(-1);
    }

    public void getCategories(final long parentId) {
        view.showLoading();
        api.getProductTypes(parentId)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Category>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Category>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            // A positive parent id marks the second, subcategory step.
                            if (parentId > 0) {
                                view.hideEmptyHint();
                                view.renderSubCategories(data.data.list);
                            } else {
                                view.renderCategories(data.data.list);
                                // The first category is picked automatically: a top list whose
                                // first id is 5 triggers getCategories(5).
                                getCategories(data.data.list.get(0).id);
                            }
                        } else {
                            view.showEmptyHint();
                            // An empty top level starts no second step, so loading is hidden here;
                            // an empty subcategory step is hidden by autoHideLoading instead.
                            if (parentId <= 0) {
                                view.hideLoading();
                            }
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        // Loading stays visible through the top-level step and hides after the
                        // subcategory step finishes, or in success() when the top level is empty.
                        return parentId > 0;
                    }
                });
    }


}
