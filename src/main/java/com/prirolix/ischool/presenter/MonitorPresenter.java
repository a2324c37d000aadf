/*
 * Loads monitor addresses for the monitor screen according to the user's role, read from
 * UserHelper. In onStart, managers and educators load nothing automatically; every other role
 * loads both the class and public monitors. For ids picked on screen, the String overload fetches
 * class monitors by an id given by the caller. Each request is bound to the presenter's lifecycle.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.MonitorData;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MonitorView;

import rx.Observable;

public class MonitorPresenter extends BasePresenter2<MonitorView> {

    private SchoolApi schoolApi;

    @Override
    public void onStart() {
        schoolApi = getApi(SchoolApi.class);
        // Managers and educators get no automatic load here. For them, only the String overload
        // fetches monitors.
        if (!UserHelper.isManager() && !UserHelper.isEducator()) {
            getClassMonitor();
            getPublicMonitor();
        }
    }

    public void getClassMonitor() {
        view.showLoading();
        // Masters send no request here, although the loading indicator has already been shown.
        if (!UserHelper.isMaster()) {
            Observable<BaseData<MonitorData>> observable;
            // Teachers look up by their class id; any other role looks up by user id. Both calls
            // return the same response type.
            if (UserHelper.isTeacher()) {
                observable = schoolApi.getMonitorByTeacher(UserHelper.getClassId());
            } else {
                observable = schoolApi.getMonitorByStudent(UserHelper.getUserId());
            }
            observable.compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MonitorData>>(view) {
                        @Override
                        public void success(BaseData<MonitorData> data) {
                            if (checkDataNotNull(data)) {
                                view.renderClassMonitorUrl(data.data.classes);
                            }
                        }
                    });
        }
    }

    /**
     * The school id is sent as a string. A response that fails the data or list check shows the
     * empty hint in place of the list.
     */
    public void getPublicMonitor() {
        view.showLoading();
        schoolApi.getPublicMonitor(String.valueOf(UserHelper.getSchoolId()))
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<MonitorInfo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<MonitorInfo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.renderPublicMonitor(data.data.list);
                            view.hideEmptyHint();
                        }else {
                            view.showEmptyHint();
                        }
                    }
                });
    }
    /**
     * Fetches by the given id for any role. The role check only decides whether the id is logged.
     */
    public void getClassMonitor(String id) {
        view.showLoading();
        if (UserHelper.isManager() || UserHelper.isEducator() || UserHelper.isMaster()||UserHelper.isChecker()) {
            Log.i("id",">>>>>>>>>>>>>>>>>>>>>>>>>>"+id);
        }
        // Obtains the API again here, so this overload does not depend on onStart having set the
        // field.
        schoolApi = getApi(SchoolApi.class);
        schoolApi.getMonitorBySchool(id)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MonitorData>>(view) {
                    @Override
                    public void success(BaseData<MonitorData> data) {
                        if (checkDataNotNull(data)) {
                            view.renderClassMonitorUrl(data.data.classes);
                        }else {
                            view.showEmptyHint();
                        }
                    }
                });
    }
}
