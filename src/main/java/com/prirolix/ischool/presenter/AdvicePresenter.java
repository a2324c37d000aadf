/*
 * Submits a feedback text for the current user, rejecting lengths outside a fixed range before any
 * request is made.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AdviceView;

public class AdvicePresenter extends BasePresenter<AdviceView> {

    private ConfigApi api;

    @Override
    public void onStart() {
        api = getApi(ConfigApi.class);
    }

    public void advice(String content) {
        // The bounds are inclusive: 10 to 250 characters pass, while 9 or 251 characters show the
        // error and send nothing. A null content throws here instead of being rejected.
        if (content.length() < 10 || content.length() > 250) {
            view.renderAdviceError();
        } else {
            view.showLoading();
            api.advice(UserHelper.getUserId(), content)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.success();
                        }
                    });
        }
    }
}
