/*
 * Lists the school's videos page by page, optionally filtered by grade and class, and loads the
 * grade and class lists for those filters. The last gradeId and classId used are kept, so
 * getData(reload) repeats the current filter and getClasses asks for the classes of the chosen
 * grade. Grades are fetched once and then cached.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Video;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.VideoView;

import java.util.List;

public class VideoPresenter extends BasePaginationPresenter<VideoView> {

    private SchoolApi api;

    /**
     * Cached after the first non-empty response and never refreshed afterwards.
     */
    private List<Grade> grades;

    /**
     * null means no filter. Both are set by each getData call before its request is sent, so
     * getClasses sees a newly chosen grade even before the videos arrive.
     */
    private Long gradeId;
    private Long classId;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData(true);
    }

    public void getClasses() {
        // Needs a grade to have been chosen through getData first; otherwise only a toast is
        // shown.
        if (gradeId == null) {
            view.showToastMessage(R.string.video_err);
        } else {
            view.showLoading();
            api.getClasses(gradeId)
                    .compose(new ResponseTransformer<BaseData<MapData<Grade>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Grade>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Grade>> d) {
                            if (checkDataNotNull(d) && checkListNotNull(d.data.list)) {
                                view.renderClasses(d.data.list);
                            }
                        }
                    });
        }
    }

    public void getGrades(){
        if (grades != null) {
            view.renderGrades(grades);
        } else {
            view.showLoading();
            api.getGrades(UserHelper.getSavedUser().schoolId)
                    .compose(new ResponseTransformer<BaseData<MapData<Grade>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Grade>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Grade>> d) {
                            if (checkDataNotNull(d) && checkListNotNull(d.data.list)) {
                                grades = d.data.list;
                                view.renderGrades(grades);
                            }
                        }
                    });
        }
    }

    public void getData(final boolean reload, Long gradeId, Long classId){
        // When doPagination refuses, nothing is requested and the stored filters stay unchanged.
        if (!doPagination(reload)) return;
        if (reload) {
            view.showLoading();
        }
        this.gradeId = gradeId;
        this.classId = classId;
        api.getVideos(UserHelper.getSavedUser().schoolId, gradeId, classId, this.getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<Video>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Video>>>(view) {

                    @Override
                    public void success(BaseData<MapData<Video>> d) {
                        if (checkDataNotNull(d) && checkListNotNull(d.data.list)) {
                            view.hideEmptyHint();
                            view.renderVideos(reload, d.data.list);
                            // A short page marks the end, so later pagination requests can be
                            // refused.
                            if (isLastPage(d.data.list)) {
                                markAsLastPage();
                            }
                        } else if (getPageNo() == 1) {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    public void getData(boolean reload) {
        getData(reload, gradeId, classId);
    }

    public void getData(boolean reload, int menu, long id){
        // Menu 1 filters by grade id and clears the class. Menu 2 keeps the current grade and
        // filters by class id. Any other value clears both filters.
        switch (menu) {
            default:
                getData(reload, null, null);
                break;
            case 1:
                getData(reload, id, null);
                break;
            case 2:
                getData(reload, gradeId, id);
                break;
        }
    }
}
