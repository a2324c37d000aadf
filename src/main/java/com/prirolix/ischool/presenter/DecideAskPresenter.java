/*
 * Lists asks for the user's class page by page and deletes an ask by id. Every view resume reloads
 * the first page, so returning to the screen refetches the list. getData relies on onStart having
 * already set api.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.DecideAskView;

public class DecideAskPresenter extends BasePaginationPresenter2<DecideAskView> {
    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
    }

    @Override
    protected void onViewResume() {
        getData(true);
    }

    public void getData(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            // Requests are made only for teachers. For other users no request is sent, even though
            // the loading indicator may already be showing.
            if (UserHelper.isTeacher())
                api.getTeacherAsk(UserHelper.getClassId(), "", getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Ask>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> mapDataBaseData) {
                                // Any page that fails the checks shows the empty hint, including
                                // pages after the first.
                                if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderDecideAsk(reload, mapDataBaseData.data.list);
                                    if (isLastPage(mapDataBaseData.data.list)) markAsLastPage();
                                } else view.showEmptyHint();
                            }
                        });
        }
    }
    /**
     * Deletes by id and reports delectSuccess without the id. The list is not refetched here.
     */
    public void delect(long id){
        view.showLoading();
        api.getDelectAsk(id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        view.delectSuccess();
                    }
                });
    }
}
