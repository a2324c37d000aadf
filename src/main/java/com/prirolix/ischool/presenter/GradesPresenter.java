/*
 * Fetches the full grade list for a given id and hands it to a GradeView, showing an empty hint
 * when nothing comes back. The SchoolApi client is created in onViewAttach after the base attach
 * logic runs. onStart loads nothing, so the view must call getAllGrades itself once attached.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.GradeView;

/**
 * 获取年级列表
 */

public class GradesPresenter extends BasePresenter2<GradeView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        // The base attach logic runs first, before the API client is requested from getApi.
        super.onViewAttach();
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

    }


    /**
     * 获取全部年级内容
     */
    public void getAllGrades(String id) {
        view.showLoading();
        api.getAllGrade(id)
                .compose(new ResponseTransformer<BaseData<MapData<AllGrad>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<AllGrad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<AllGrad>> data) {
                        // A null wrapper or a null or empty list shows the empty hint; otherwise
                        // the hint is hidden before the list is rendered.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderSubCategories(data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }
}
