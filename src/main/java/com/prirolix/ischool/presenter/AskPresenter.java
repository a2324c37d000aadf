/*
 * Pages through ask records for the current user and lets one be deleted. getData first asks the
 * pagination base whether a page should be fetched, then picks the query by role: students by user
 * id and teachers by teacher id, both through the same endpoint. Each non-empty page is rendered,
 * and when isLastPage judges it to be the final page, paging is marked as finished. The first page
 * loads as soon as the presenter starts.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AskView;

public class AskPresenter extends BasePaginationPresenter<AskView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(boolean isReload) {
        // doPagination decides from isReload whether to continue. When it returns false nothing
        // happens, not even the loading indicator.
        if (doPagination(isReload)) {
            if (isReload) {
                view.showLoading();
            }
            // A user id of 0 stops before any request, showing a toast and the empty hint. A user
            // who is neither student nor teacher gets no request either.
            if (UserHelper.getUserId() == 0) {
                view.showToastMessage("等待分配用户信息");
                view.showEmptyHint();
            } else if (UserHelper.isStudent()) {
                api.getStudentAsk(UserHelper.getUserId(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderAsk(isReload, data.data.list);
                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        });
            } else if (UserHelper.isTeacher()) {
                // Teachers also use getStudentAsk, keyed by UserHelper.getTeacherid() instead of
                // the user id.
                api.getStudentAsk(UserHelper.getTeacherid(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderAsk(isReload, data.data.list);
                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else {
                                    view.showEmptyHint();
                                }
                            }
                        });
            }
        }

    }
    /**
     * Shows loading and deletes by record id. Success does nothing further, so any update to the
     * displayed list happens outside this method.
     */
    public void delect(long  id){
        view.showLoading();
        api.getDelectAsk(id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                    }
                });


    }
}
