/*
 * Submits a decision, a state value plus an opinion, on one ask record, choosing the endpoint by
 * the user's role. The API client is set in onStart, so submit must come after it.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AskItemView;

public class AskItemPresenter extends BasePresenter<AskItemView> {

    private SchoolApi api;

    public void submit(long id, int state, String opinion) {
        view.showLoading();
        // The role checks are separate ifs, not else-if. A user who is both head teacher and
        // manager sends both requests and gets submitSuccess twice. A user with neither role sees
        // loading, but no request is sent.
        if (UserHelper.isHeadTeacher()) {
            api.getDecideAsk(id, state, opinion)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }
        if (UserHelper.isManager()) {
            // The manager request also sends the current user id; the head-teacher request does
            // not.
            api.getTeacherDecideAsk(id, state, UserHelper.getUserId(), opinion)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }
    }

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
    }
}
