/*
 * Validates a notice's title and body, posts the notice through one of two SchoolApi calls, and
 * tells the view when the server accepts it. submit posts to the current class. Schoolsubmit first
 * picks a type, grade and class scope from the user's roles and stores them in three fields, then
 * posts. Both call checkUserInput first, which shows a toast and stops the request on bad input.
 * api is set in onStart, so onStart must run before either submit method.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PostNoticeView;

public class PostNoticePresenter extends BasePresenter<PostNoticeView> {
    private SchoolApi api;
    /**
     * Scope values filled in by Schoolsubmit. They persist between calls and are only written when
     * one of its role checks matches.
     */
    String type;
    String gradeid;
    String classesid;
    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
    }

    public void submit(String title, String detail) {
        if (checkUserInput(title, detail)) {
            view.showLoading();
            api.sendNotice(title, detail, UserHelper.getClassId(), UserHelper.getUserId())
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }

    }
    public void Schoolsubmit(String title, String detail) {
        if (checkUserInput(title, detail)) {
            view.showLoading();
            // The role checks run in order, and each later match overwrites the earlier one. A
            // user who is both master and teacher therefore ends up with type "0" plus grade and
            // class ids.
            if(UserHelper.isManager()){
                type="0";
                gradeid="";
                classesid="";
            }
            if(UserHelper.isMaster()){
                type="7";
                gradeid=UserHelper.getGtitleId();
                classesid="";
            }
            if(UserHelper.isHeadTeacher()||UserHelper.isTeacher()){
                type="0";
                gradeid=UserHelper.getGtitleId();
                classesid=String.valueOf(UserHelper.getClassId());
            }
            api.sendSchoolNotice(type,String.valueOf(UserHelper.getSchoolId()),gradeid,classesid,title, detail)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }

    }

    /**
     * Only the first failing rule shows a toast. An empty title reports pn_title without checking
     * the body. Otherwise an empty body or one over 200 characters fails, so a 200-character body
     * passes and a 201-character one does not.
     */
    public boolean checkUserInput(String title, String detail) {
        boolean ok = true;
        if (TextUtils.isEmpty(title)) {
            ok = false;
            view.showToastMessage(R.string.pn_title);
        } else if (TextUtils.isEmpty(detail) || detail.length() > 200) {
            ok = false;
            view.showToastMessage(R.string.pn_detail_err);
        }
        return ok;
    }

}
