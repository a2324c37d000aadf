/*
 * Loads homework and subject lists for either a teacher or a student and renders them in a
 * TeacherWorkView. onViewAttach obtains the SchoolApi, and onStart does nothing, so the view must
 * call getData or getSubj itself. Both methods first pass through the inherited doPagination check
 * and then share the inherited page state: getPageNo, isLastPage and markAsLastPage. The role from
 * UserHelper chooses between the teacher endpoints, keyed by teacher id, and the student
 * endpoints, keyed by class and user ids.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Subj;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherWorkView;

public class TeacherWorkPresenter extends BasePaginationPresenter<TeacherWorkView> {

    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
    }

    public void getData(boolean reload, String sid) {
        // The request is made only when doPagination(reload) returns true; otherwise the call does
        // nothing.
        if (doPagination(reload)) {
            if(reload) {
                view.showLoading();
            }
            if (UserHelper.isTeacher()) {
                // sid filters the homework by subject. The page number and size come from the
                // inherited pagination state.
                api.getTeacherHomeWork(UserHelper.getTeacherid(), sid, getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<HomeWork>>>(view) {
                            @Override
                            public void success(BaseData<MapData<HomeWork>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();

                                    // The reload flag is passed through, so the view can treat a
                                    // reload differently from a later page.
                                    view.renderHomeWork(reload, data.data.list);

                                    // Once a short page is detected, markAsLastPage is recorded in
                                    // the shared state that the next doPagination call consults.
                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else {
                                    // An empty later page leaves the items already shown in place;
                                    // only an empty first page shows the hint.
                                    if (getPageNo() == 1) {
                                        view.showEmptyHint();
                                    }
                                }
                            }
                        });
            } else {
                // When the saved class id is empty, no request is made: the user gets a toast and
                // the empty hint.
                if ("".equals(UserHelper.getClassId())) {
                    view.showToastMessage("\u7b49\u5f85\u5206\u914d\u7528\u6237\u4fe1\u606f");
                    view.showEmptyHint();
                } else {
                    // Students are queried by class id and user id together, with the same subject
                    // filter and paging as teachers.
                    api.getStudentHomeWork(UserHelper.getClassId(), UserHelper.getUserId(), sid, getPageNo(), getPageSize())
                            .compose(new ResponseTransformer<>(bindToLifeCycle()))
                            .subscribe(new ResponseSubscriber<BaseData<MapData<HomeWork>>>(view) {
                                @Override
                                public void success(BaseData<MapData<HomeWork>> data) {
                                    if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                        view.hideEmptyHint();

                                        view.renderHomeWork(reload, data.data.list);

                                        if (isLastPage(data.data.list)) {
                                            markAsLastPage();
                                        }
                                    } else {
                                        if (getPageNo() == 1) {
                                            view.showEmptyHint();
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }


    public void getSubj(boolean reload) {
        if (doPagination(reload)) {
            // Subjects are fetched only on a reload, so a non-reload call passes the pagination
            // check and then does nothing.
            if (reload) {
                if (UserHelper.isTeacher()) {
                    api.getTeacherSub(UserHelper.getTeacherid())
                            .compose(new ResponseTransformer<>(bindToLifeCycle()))
                            .subscribe(new ResponseSubscriber<BaseData<MapData<Subj>>>(view) {
                                @Override
                                public void success(BaseData<MapData<Subj>> data) {
                                    if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                        view.hideEmptyHint();

                                        view.renderSubj(reload, data.data.list);

                                        // Subject results update the same last-page state used by
                                        // getData, so loading subjects can affect homework paging.
                                        if (isLastPage(data.data.list)) {
                                            markAsLastPage();
                                        }
                                    } else {
                                        if (getPageNo() == 1) {
                                            view.showEmptyHint();
                                        }
                                    }
                                }
                            });
                } else {
                    // Students look up subjects by UserHelper.getCId(), not by the class id used
                    // for homework.
                    api.getStudentSubj(UserHelper.getCId())
                            .compose(new ResponseTransformer<>(bindToLifeCycle()))
                            .subscribe(new ResponseSubscriber<BaseData<MapData<Subj>>>(view) {
                                @Override
                                public void success(BaseData<MapData<Subj>> data) {
                                    if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                        view.hideEmptyHint();

                                        view.renderSubj(reload, data.data.list);

                                        if (isLastPage(data.data.list)) {
                                            markAsLastPage();
                                        }
                                    } else {
                                        if (getPageNo() == 1) {
                                            view.showEmptyHint();
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

}
