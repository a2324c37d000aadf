/*
 * On start, obtains the API and loads the current user's status, passing data.data.archives to the
 * view when the response passes its null check.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MyStatusView;

public class MyStatusPresenter extends BasePresenter<MyStatusView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData();
    }

    /**
     * Uses the API field assigned in onStart, so it needs onStart to have run first; each call
     * shows the loading indicator again.
     */
    public void getData() {
        view.showLoading();
        api.myStatus(UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            view.renderStatus(data.data.archives);
                        }
                    }
                });
    }


}
