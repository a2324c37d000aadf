/*
 * Sends one order state change with a type and reason chosen by the caller, shows loading first
 * and calls submitSuccess on the view when the server accepts it. api is set in onStart, so
 * updateOrder needs onStart to have run.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.view.PaytypeView;

public class PayTypePresenter extends BasePresenter<PaytypeView> {

    private AccountApi api;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
    }

    public void updateOrder(long id, final int type, String reason) {
        view.showLoading();
        api.alterOrder(id, type, reason)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        view.submitSuccess();
                    }
                });
    }
}
