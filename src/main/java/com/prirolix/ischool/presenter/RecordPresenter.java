/*
 * Shows the current user's records page by page and can clear them all. onStart gets AccountApi
 * and loads the first page. getRecords asks doPagination whether to proceed, then requests
 * getPageNo and getPageSize. It marks the last page when isLastPage says the returned list is the
 * final one. clear deletes the records on the server and switches the view to its empty state
 * without reloading.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RecordView;

public class RecordPresenter extends BasePaginationPresenter2<RecordView> {
    private AccountApi api;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
        getRecords(true);
    }

    public void getRecords(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            api.getRecords(UserHelper.getUserId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            // The empty hint appears only on a reload, so an empty later page
                            // leaves the rows already shown in place.
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                view.renderRecords(reload, data.data.list);
                                if (isLastPage(data.data.list)) markAsLastPage();
                            } else if (reload) view.showEmptyHint();
                        }
                    });
        }
    }

    public void clear() {
        view.showLoading();
        api.clearRecords(UserHelper.getUserId()).compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData baseData) {
                        // The list is not fetched again; the view is simply told it is now empty.
                        view.clearSuccess();
                        view.showEmptyHint();
                    }
                });
    }
}
