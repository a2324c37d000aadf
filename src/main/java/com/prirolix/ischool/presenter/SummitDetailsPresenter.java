/*
 * Checks a teacher's score and comment for an assignment, posts them under that assignment's id,
 * and tells the view once the server answers with success.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.view.SummitDetailsView;

public class SummitDetailsPresenter extends BasePresenter<SummitDetailsView> {
    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        // The api is created when the view attaches, so upload relies on attachment having
        // happened first.
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

    }

    //提交作业评价
    public void upload(CheckWork checkWork, String score, String content) {
        if (checkUserInput(score,  content)) {
            // The response body is not inspected; any success response reaches uploadSuccess.
            api.SummitDetails(checkWork.id, score, content)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.uploadSuccess();
                        }
                    });
        }

    }


    private boolean checkUserInput(String score, String content) {
        // The score is checked before the comment, so when both are empty only the score prompt
        // shows.
        if (TextUtils.isEmpty(score)) {
            view.showToastMessage("请打分");
            return false;
        } else if (TextUtils.isEmpty(content)) {
            view.showToastMessage("请输入评语");
            return false;
        } else {
            return true;

        }
    }
}
