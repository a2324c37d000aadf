/*
 * Loads one course by the view's id, trims its start and end times to hour and minute, and renders
 * it. api is assigned in onViewAttach, which must run before onStart calls getData.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.view.CourseDetailView;

public class CourseDetailPresenter extends BasePresenter<CourseDetailView> {
    private SchoolApi api;

    @Override
    protected void onViewAttach() {
        api = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {
        getData();
    }

    public void getData() {
        view.showLoading();
        api.getCourse(view.getId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> mapDataBaseData) {
                        if (checkDataNotNull(mapDataBaseData)) {
                            Course course = mapDataBaseData.data.syllabus;
                            course.time = handleTime(course.time); // yyyy-MM-dd HH:mm:ss
                            course.endTime = handleTime(course.endTime);
                            view.renderCourse(course);
                        }
                    }
                });
    }

    /**
     * Keeps the part after the first space, then joins the first two colon-separated pieces of it.
     * For example, "day 14:05:30" gives "14:05". Text with no space returns "". Text with no colon
     * after the space comes back unchanged, so "day 1405" gives "1405".
     */
    private String handleTime(String time) {
        String rlt = "";
        String[] tmp = time.split("[ ]");
        if (tmp.length > 1) rlt = tmp[1];
        tmp = rlt.split("[:]");
        if (tmp.length > 1) rlt = tmp[0] + ":" + tmp[1];
        return rlt;
    }
}
