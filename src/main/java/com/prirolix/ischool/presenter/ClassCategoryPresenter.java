/*
 * Loads a two-level category tree: onStart asks for the top level with parent id -1, and a
 * successful top-level reply renders it and at once requests the children of its first category.
 * Replies for a positive parent id render sub-categories. Only sub-category requests hide the
 * loading indicator automatically, so the indicator stays up from the top-level request through
 * the chained child request, and it is hidden by hand when the top level comes back empty.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.ClassCategoryView;

public class ClassCategoryPresenter<T extends ClassCategoryView> extends BasePaginationPresenter<T> {
    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getCategories(-1);
    }

    public void getCategories(final long parentId){
        view.showLoading();
        api.getClassTypes(parentId)
                .compose(new ResponseTransformer<BaseData<MapData<Category>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Category>>>(view) {

                    @Override
                    public void success(BaseData<MapData<Category>> data) {
                        if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                            // A positive parent id marks a sub-category reply; -1 and any other
                            // value up to zero mean the top level.
                            if(parentId > 0){
                                view.hideEmptyHint();
                                view.renderSubCategories(data.data.list);
                            }else{
                                view.renderCategories(data.data.list);
                                getCategories(data.data.list.get(0).id);
                            }
                        }else{
                            if(parentId <= 0){
                                view.hideLoading();
                            }
                            view.showEmptyHint();
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        return parentId > 0;
                    }
                });
    }

}
