/*
 * Posts a question for the current user through FactorApi and tells the view when the server
 * accepts it. submit first runs checkUserInput, which shows a toast and blocks the request when
 * the content is empty. api is obtained in onStart, which must run before submit.
 */
package com.prirolix.ischool.presenter;

import android.text.TextUtils;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.FactorApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PostQuestionView;

public class PostQuestionPresenter extends BasePresenter2<PostQuestionView> {
    private FactorApi api;

    @Override
    public void onStart() {
        api = getApi(FactorApi.class);
    }

    public void submit(String content,String type) {
        if (checkUserInput(content)) {
            view.showLoading();
            // The type string is passed through unchanged; only content is validated.
            api.sendQuestion(UserHelper.getUserId(), content,type)
                    .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData>(view) {
                        @Override
                        public void success(BaseData data) {
                            view.submitSuccess();
                        }
                    });
        }

    }

    public boolean checkUserInput(String content) {
        boolean ok = true;
        if (TextUtils.isEmpty(content)) {
            ok = false;
            view.showToastMessage(R.string.ask_question);
        }
        return ok;
    }
}
