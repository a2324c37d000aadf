/*
 * Loads a paged list of notices for the current user and can report a notice as read. onStart
 * requests the first page through getData(true), and getData(false) fetches the next page. The
 * request depends on the user's role, but the teacher and student responses are handled the same
 * way: a non-empty list goes to the view, isLastPage decides whether to mark the end of paging,
 * and an empty first page shows the empty hint. Both getData and markRead send through the api
 * created in onViewAttach.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.NoticeView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NoticePresenter extends BasePaginationPresenter<NoticeView> {
    private SchoolApi apiService;
    /**
     * A separate Retrofit client with Gson conversion and RxJava call adapters; only apiService is
     * built from it, while every request in this class goes through api from getApi.
     */
    Retrofit retrofit=new Retrofit.Builder().baseUrl("https://api.campus-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private SchoolApi api;
    @Override
    protected void onViewAttach() {
        apiService = retrofit.create(SchoolApi.class);
        api = getApi(SchoolApi.class);

    }

    @Override
    public void onStart() {
        getData(true);
    }

    /**
     * reload true restarts from the first page and tells the view to replace its items; false
     * appends the next page. Nothing is sent when doPagination rejects the call for this flag.
     */
    public void getData(final boolean reload) {
        if (doPagination(reload)) {
            if (reload && (UserHelper.isTeacher() || UserHelper.isStudent())) view.showLoading();
            // Teachers also send class and title ids; students send only school and user. A user
            // who is neither gets no request, so no loading state is shown for them.
            if (UserHelper.isTeacher()) {
                LogUtil.i(this,"UserHelper.getClassId(): "+UserHelper.getClassId());
                // The teacher check comes first, so a user for whom both isTeacher and isStudent
                // hold gets this request, with class and title ids.
                api.getNotices2(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), UserHelper.getClassId(),
                        UserHelper.getGtitleId(), getPageNo(), getPageSize())

                        .compose(new ResponseTransformer<BaseData<MapData<Notice>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Notice>> data) {

                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderNotices(reload, data.data.list);
                                    // isLastPage judges the returned list, and markAsLastPage
                                    // records that no further page remains.
                                    if (isLastPage(data.data.list)) markAsLastPage();
                                } else if (getPageNo() == 1) {
                                    // Only an empty or missing first page shows the hint; an empty
                                    // later page leaves the items already rendered in place.
                                    view.showEmptyHint();
                                }
                            }
                        });
            } else if (UserHelper.isStudent()) {

                api.getNotices(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Notice>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Notice>> data) {

                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderNotices(reload, data.data.list);
                                    if (isLastPage(data.data.list)) markAsLastPage();
                                } else if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        });
            }
        }
    }

    public void markRead(long id) {
        // The response is not inspected and the view is not told anything, so nothing on screen
        // changes when the call succeeds or fails.
        api.markRead(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                    }
                });
    }
}
