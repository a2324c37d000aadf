/*
 * Lists the current user's questions from FactorApi. Although the class extends the pagination
 * base class, getData sends only the user id, so each call fetches the full list with no page
 * number or size. onStart loads with reload true and relies on api having been set in
 * onViewAttach.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.FactorApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Question;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.QuestionView;

public class QuestuionPresenter extends BasePaginationPresenter2<QuestionView> {
    private FactorApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(FactorApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(final boolean reload) {
        if (reload) {
            view.showLoading();
        }
        api.getQuestion(UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData<Question>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Question>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Question>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderAsk(reload, data.data.list);
                        }
                        else view.showEmptyHint();
                    }
                });
    }

}
