/*
 * Loads an air-class schedule for the user's school and GtitleId as soon as the presenter starts.
 * It then renders the result or shows the empty hint when nothing comes back.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Schedule;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AirScheduleView;

public class AirSchedulelPresenter extends BasePresenter2<AirScheduleView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        getData(true);
    }

    public void getData(boolean isReload) {
        // Loading is shown on every call, even when isReload is false. The flag only travels on to
        // renderSchedule.
        view.showLoading();
        // The query uses only the school id and GtitleId from UserHelper, with no user id or page.
        // Repeated calls therefore ask for the same data while those values stay the same.
        api.getAirSchedule(UserHelper.getSchoolId(),UserHelper.getGtitleId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Schedule>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Schedule>> data) {
                        if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            view.renderSchedule(isReload, data.data.list);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });


    }

}
