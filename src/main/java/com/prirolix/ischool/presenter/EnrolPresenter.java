/*
 * Loads a paged list of enrolment entries for the saved class and sends a decision on one of them.
 * onViewAttach sets the API before onStart triggers the first full load, and getData handles both
 * a reload and a load-more through the base pagination state. A submitted decision only tells the
 * view it succeeded and does not reload the list.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Enrol;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.EnrolView;

public class EnrolPresenter extends BasePaginationPresenter2<EnrolView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(final boolean reload) {
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            api.getEnrol(UserHelper.getClassId(), getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<Enrol>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Enrol>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Enrol>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                view.renderEnrol(reload, data.data.list);
                                // The base class's isLastPage decides from the returned list
                                // whether more pages remain.
                                if (isLastPage(data.data.list)) {
                                    markAsLastPage();
                                }
                            } else {
                                // A null or empty result shows the empty hint only on the first
                                // page; on a later page the entries already shown stay as they
                                // are.
                                if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        }
                    });
        }
    }

    public void submit(long classid, long useid,  int status) {
        view.showLoading();
        // Takes the school id from UserHelper and sends it as a string; the class id, user id and
        // status come from the caller.
        api.getEnrolDecide(classid, useid, UserHelper.getSchoolId() + "", status)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.submitSuccess();
                    }
                });
    }
}
