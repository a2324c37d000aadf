/*
 * Submits an option value and a comment for the item with the given id, picks the endpoint by
 * role, and tells the view when the server accepts it. api is created in onStart, so submit needs
 * onStart to have run first.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.OpinionViIew;

public class OpinionPresenter extends BasePresenter<OpinionViIew> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
    }

    public void submit(long id, int optionValue, String comment) {
        view.showLoading();
        if (UserHelper.isTeacher()) {
            api.getDecideAsk(id, optionValue, comment)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }
        // This check is separate from the teacher one rather than an else branch: the manager
        // request also carries the user id, and a user for whom both checks hold sends both
        // requests.
        if (UserHelper.isManager()){
            api.getTeacherDecideAsk(id, optionValue, UserHelper.getUserId(), comment)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }
    }
}
