/*
 * Loads Ask records for the signed-in staff member one page at a time and picks the endpoint by
 * role. It can also delete a single record by id. Paging goes through the base class: the page
 * number and size are read from it, and results that isLastPage judges final mark the list as
 * finished. An empty first page shows the empty hint. A reload also shows the loading indicator.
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
import com.prirolix.ischool.view.TeacherAskView;

public class TeacherAskPresenter extends BasePaginationPresenter2<TeacherAskView> {
    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData(true);
    }

    public void getData(boolean reload) {
        // A user id of 0 is treated as unassigned: no request is made, and a toast and the empty
        // hint are shown.
        if (UserHelper.getUserId() == 0) {
            view.showToastMessage("等待分配用户信息");
            view.showEmptyHint();
        } else if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            // The teacher check comes first, so a user for whom both roles hold uses the teacher
            // endpoint. A user with neither role sends no request.
            if (UserHelper.isTeacher()) {
                api.getForTeacherAsk(UserHelper.getTeacherid(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Ask>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderAsk(reload, data.data.list);

                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        });
            } else if (UserHelper.isManager()) {
                // Managers use a separate endpoint but pass the same teacher id.
                api.getALLTeacherAsk(UserHelper.getTeacherid(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Ask>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderAsk(reload, data.data.list);

                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        });
            }
        }
    }

    public void delect(long id) {
        view.showLoading();

        // A fresh SchoolApi is fetched locally here rather than using the field assigned in
        // onViewAttach.
        SchoolApi api = getApi(SchoolApi.class);
        api.getDelectAsk(id)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        // The response body is not inspected; any success response reaches
                        // delecSuccess.
                        view.delecSuccess();
                    }
                });
    }
}
