/*
 * Sends a decision for one registration entry and tells the view when the server accepts it. api
 * is obtained in onStart, so submit must not be called before onStart has run.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.view.RegistrationItemView;

public class RegistrationItemPresenter extends BasePresenter2<RegistrationItemView> {
    private SchoolApi api;

    public void submit(long id,long useid,int decide) {
        view.showLoading();
        // id, useid and decide are passed through as given, and the response body is not read.
        api.getRegistrationDecide(id,useid,decide)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    @Override
                    public void success(BaseData baseData) {
                        view.submitSuccess();
                    }
                });
    }

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
    }
}
