/*
 * Sends the given id to SchoolApi.getErWeima and calls the view's paySuccess when the response
 * succeeds; the api is taken in onViewAttach and onStart does nothing.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.view.ShowView;

public class ShowPresenter extends BasePresenter2<ShowView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

    }

    /**
     * No loading indicator is shown before this request, unlike the other presenters' calls.
     */
    public void ERPay(String id){
        api.getErWeima(id)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.paySuccess();
                    }
                });
    }


}
