/*
 * Loads the current user's payment records page by page and passes each page to the view. onStart
 * creates api and requests the first page; getRecords(false) appends the next one.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.PayRecordView;

public class PayRecordPresenter extends BasePaginationPresenter2<PayRecordView> {

    private AccountApi api;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);

        getRecords(true);
    }

    public void getRecords(final boolean reload) {
        if (doPagination(reload)) {
            // Loading is shown only for a reload, so appending a page shows no loading state.
            if (reload) view.showLoading();
            api.getPayRecords(UserHelper.getUserId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<PayRecord>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<PayRecord>>>(view) {
                        @Override
                        public void success(BaseData<MapData<PayRecord>> baseData) {
                            if (checkDataNotNull(baseData) && checkListNotNull(baseData.data.list)) {
                                view.hideEmptyHint();
                                view.renderPayRecords(reload, baseData.data.list);
                                if (isLastPage(baseData.data.list)) markAsLastPage();
                            } else {
                                // An empty or missing list shows the empty hint on any page, not
                                // only the first.
                                view.showEmptyHint();
                            }
                        }
                    });
        }
    }
}
