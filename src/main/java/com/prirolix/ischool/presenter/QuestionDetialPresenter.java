/*
 * Fetches the detail entries for one question by its factorsid and can mark that question solved.
 * api is taken in onViewAttach and onStart does nothing, so the screen must call getData itself.
 * Both requests are bound to the presenter's lifecycle.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.FactorApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.QuestionDetial;
import com.prirolix.ischool.view.QuestionDetialView;

public class QuestionDetialPresenter extends BasePresenter2<QuestionDetialView> {
    private FactorApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(FactorApi.class);
    }

    @Override
    public void onStart() {

    }

    /**
     * reload only decides whether the loading indicator is shown, and it is passed on to
     * renderquestion. Missing data or an empty list shows the empty hint even when reload is
     * false.
     */
    public void getData(final boolean reload, String factorsid) {
        if (reload) {
            view.showLoading();
        }
        api.getQuestionDetial(factorsid)
                .compose(new ResponseTransformer<BaseData<MapData<QuestionDetial>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<QuestionDetial>>>(view) {
                    @Override
                    public void success(BaseData<MapData<QuestionDetial>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderquestion(reload, data.data.list);
                        }
                        else view.showEmptyHint();
                    }
                });
    }

    /**
     * Sends the solved request for factorsid and calls submitSuccess when the server accepts it.
     */
    public void submit(String factorsid) {
        view.showLoading();
        api.getQuestionSolved(factorsid)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.submitSuccess();
                    }
                });

    }

}
