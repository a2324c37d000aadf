/*
 * Fetches every class for a given school and renders them, or shows the empty hint. api is set in
 * onViewAttach and onStart is empty, so nothing loads until the view calls getAllclasses.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.SchoolClasses;
import com.prirolix.ischool.view.ClassesView;

public class ClassesPresenter extends BasePresenter2<ClassesView> {
    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        // The base attach logic runs before api is assigned.
        super.onViewAttach();
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
    }

    /**
     * The school value goes straight to the API with no page arguments, so all classes arrive in a
     * single response.
     */
    public void getAllclasses(String school) {
        view.showLoading();
        api.getAllClass(school)
                .compose(new ResponseTransformer<BaseData<MapData<SchoolClasses>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<SchoolClasses>>>(view) {
                    @Override
                    public void success(BaseData<MapData<SchoolClasses>> mapDataBaseData) {
                        if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                            view.hideEmptyHint();
                            view.renderSubCategories(mapDataBaseData.data.list);
                        } else view.showEmptyHint();
                    }
                });
    }
}
