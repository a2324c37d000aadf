/*
 * Lists the submissions for one homework page by page, and separately lists students who have not
 * submitted. Both requests share the paging state of BasePaginationPresenter, so a last page
 * marked by either one affects later getData calls. Both also check for an empty class id and warn
 * that user information is still being assigned. The API handle is created when the view attaches;
 * onStart loads nothing.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.CheckWorkView;

public class CheckWorkPresenter extends BasePaginationPresenter<CheckWorkView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

    }

    public void getData(final boolean reload, long homeWorkId) {
        // No request is made when doPagination rejects the call.
        if (doPagination(reload)) {
            // Loading is shown only for a full reload, not when the next page is fetched.
            if (reload) view.showLoading();
            api.TeacherGetCheckHomeWork(homeWorkId, getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<>(CheckWorkPresenter.this.bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<CheckWork>>>(view) {
                        @Override
                        public void success(BaseData<MapData<CheckWork>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                view.renderHomeWork(reload, data.data.list);
                                // A short page marks the end so that no more pages are requested.
                                if (isLastPage(data.data.list))
                                    markAsLastPage();
                            } else if (getPageNo() == 1) {
                                view.showEmptyHint();
                            }
                        }
                    });
            // The check runs after the request has been sent, so the request still goes out and
            // the hint may be replaced when a reply arrives.
            if ("".equals(UserHelper.getClassId())){
                view.showToastMessage("等待分配用户信息");
                view.showEmptyHint();
            }
        }
    }


    public void getNoSummit(long fatherid , long classid) {
        // No page number is sent; the whole list arrives in one response.
        api.TeacherGetNoSummitWork(fatherid , classid)
                .compose(new ResponseTransformer<>(CheckWorkPresenter.this.bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<CheckWork>>>(view) {
                    @Override
                    public void success(BaseData<MapData<CheckWork>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderNoSummit(data.data.list);
                            // This marks the shared paging state that getData also uses.
                            if (isLastPage(data.data.list))
                                markAsLastPage();
                        } else if (getPageNo() == 1) {
                            view.showEmptyHint();
                        }
                    }
                });
        // As in getData, the warning follows the request instead of preventing it.
        if ("".equals(UserHelper.getClassId())){
            view.showToastMessage("等待分配用户信息");
            view.showEmptyHint();
        }
    }
}
