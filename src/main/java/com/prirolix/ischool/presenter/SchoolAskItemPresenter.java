/*
 * Sends a decision on an ask item, choosing the endpoint by the current user's role and telling
 * the view on success. Head teachers use the teacher-decide endpoint and masters the school-decide
 * endpoint. onStart must run before submit, because that is where api is set.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolAskItemView;

public class SchoolAskItemPresenter extends BasePresenter2<SchoolAskItemView>{
    private SchoolApi api;

    /**
     * The two role checks are independent. A user who is neither sends nothing, and a user who is
     * both sends two requests, each of which calls submitSuccess when it succeeds.
     */
    public void submit(final long id, int state, String opinion){
        view.showLoading();
            if(UserHelper.isHeadTeacher()){
                api.getTeacherDecideAsk(id,state,UserHelper.getUserId(),opinion)
                        .compose(new ResponseTransformer<BaseData>(this.<BaseData>bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData>(view){
                            @Override
                            public void success(BaseData data) {
                              // The response body is not inspected, so any success counts.
                              view.submitSuccess();
                            }
                        });
            }
        if(UserHelper.isMaster()){
             api.getSchoolDecideAsk(id,state,UserHelper.getUserId(),opinion)
                     .compose(new ResponseTransformer<BaseData>(this.<BaseData>bindToLifeCycle()))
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
        api=getApi(SchoolApi.class);
    }
}
