/*
 * Fetches the attendance location configured for the user's school when the presenter starts, and
 * submits a teacher's attendance at given coordinates, passing each result to an AttenView. The
 * API handle is created in onStart, so sendAtten depends on onStart having run first.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AttenView;

public class AttenPresenter extends BasePresenter2<AttenView> {
    private SchoolApi schoolApi;
    double Latitude = Double.MIN_VALUE, Longitude = Double.MIN_VALUE;

    @Override
    public void onStart() {
        schoolApi = getApi(SchoolApi.class);
        getSchoolLocation();
    }

    public void getSchoolLocation() {
        schoolApi.getSchoolLocation(UserHelper.getSchoolId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<Atten>>(view) {
                    @Override
                    public void success(BaseData<Atten> data) {
                        // A missing or empty response shows the empty hint instead of setting up
                        // the school location.
                        if (checkDataNotNull(data)) {
                            view.initSchoolLocation(data.data.attendancecfg);
                        } else {
                            view.showEmptyHint();
                        }
                    }
                });
    }

    public void sendAtten(double mCurrentLat, double mCurrentLon) {
        // The attendance is sent under the saved teacher id, not the general user id.
        schoolApi.sendAtten(UserHelper.getTeacherid(), mCurrentLat, mCurrentLon)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<Atten>>(view) {
                    @Override
                    public void success(BaseData<Atten> data) {
                        // Any successful response counts as an upload; the returned Atten data is
                        // not read.
                        view.uploadSuccess();
                    }
                });
    }
}
