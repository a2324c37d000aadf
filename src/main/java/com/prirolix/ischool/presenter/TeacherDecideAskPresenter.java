/*
 * Lists Ask records awaiting a decision, filtered by a state value, and deletes a record by id.
 * The list is reloaded from the first page each time the view resumes. The role decides the scope:
 * head teachers query their class, and masters query their whole school. Both responses go to
 * renderDecideAsk, with the empty hint on an empty first page.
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
import com.prirolix.ischool.view.TeacherDecideAskView;

public class TeacherDecideAskPresenter extends BasePaginationPresenter2<TeacherDecideAskView> {
    private SchoolApi api;
    /**
     * Class id read from UserHelper on the head-teacher path just before each request.
     */
    private long classid;

    @Override
    public void onStart() {
        // getData, called from onViewResume, uses this field, so it must be assigned before a
        // resume triggers a load.
        api = getApi(SchoolApi.class);

    }

    @Override
    protected void onViewResume() {
        // Reloading on every resume brings back decisions made on the detail screen.
        getData(true, "");
    }

    /**
     * state is passed unchanged to whichever endpoint is called; onViewResume passes an empty
     * string.
     */
    public void getData(boolean reload,String state) {
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }

            // These two checks are not an else-if. For a user who is both head teacher and master,
            // both requests go out, and each response is rendered with the same reload flag.
            if (UserHelper.isHeadTeacher()) {
                classid = UserHelper.getClassId();
                api.getTeacherAsk(classid,state, getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Ask>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderDecideAsk(reload, data.data.list);

                                    if (isLastPage(data.data.list)) {
                                        markAsLastPage();
                                    }
                                } else if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        });
            }

            if (UserHelper.isMaster()){
                // The master path scopes by school id instead of class id.
                api.getGradeTeacherAsk(UserHelper.getSchoolId(),state, getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<BaseData<MapData<Ask>>>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Ask>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Ask>> data) {
                                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                    view.hideEmptyHint();
                                    view.renderDecideAsk(reload, data.data.list);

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

        // A fresh SchoolApi is fetched locally here rather than using the field.
        SchoolApi api = getApi(SchoolApi.class);
        api.getDelectAsk(id)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {

                        view.delectSuccess();

                    }
                });
    }

}
