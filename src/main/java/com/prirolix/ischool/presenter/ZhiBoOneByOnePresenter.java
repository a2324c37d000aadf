/*
 * Drives the one-to-one teacher screen. onStart builds the Retrofit API, loads the teacher's
 * one-to-one detail and subscribes to date-selection bus events. Each request shows the view's
 * loading state, runs through a ResponseTransformer bound to the presenter lifecycle, and on
 * success hands one field of the MapData reply to a view method. A date posted on the
 * "EVENT_Selected_Date" channel triggers a time-slot fetch for the view's current teacher. The
 * user id for every call is read from UserHelper at call time.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.ZhiboApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboOneByOneView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiBoOneByOnePresenter extends BasePresenter<ZhiboOneByOneView> {
    /**
     * Assigned in onStart, and every request method uses it, so none of them may run before
     * onStart.
     */
    private ZhiboApi api;


    @Override public void onStart() {
        // Built before getData on the next line, because getData uses api at once.
        api=new Retrofit.Builder().baseUrl("https://www.school-live.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ZhiboApi.class);
        getData();
        onSelectedDate();
    }

    public void getData() {
        view.showLoading();
        api.getOneByOneDetail(UserHelper.getUserId(),view.getTeacherId()).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                // When checkDataNotNull rejects the reply, renderOneByOne is not called and the
                // view keeps its previous content.
                if (checkDataNotNull(data)) {
                    view.renderOneByOne(data.data.onebyone);
                }
            }
        });
    }

    /**
     * Fetches bookable times for teacher tcId on date and passes the times field to
     * renderOneByOneTimes. The date bus handler below calls it with the view's teacher id.
     */
    public void GetTimeByTeacher(Long tcId,String date) {
        view.showLoading();
        api.getOneByOneTimes(UserHelper.getUserId(),tcId,date).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                if (checkDataNotNull(data)) {
                    view.renderOneByOneTimes(data.data.times);
                }
            }
        });
    }

    /**
     * Books the slot from s to e with teacher tcId. YuyueSuccess is called for any reply that
     * reaches success, without a null check of the body.
     */
    public void setYuYue(Long tcId,String tcName,String s, String e) {
        Log.d("setYuYue",s+" **** "+e);
        view.showLoading();
        api.setOneByOneTime(UserHelper.getUserId(),UserHelper.getUserName(),3,0L,tcId,tcName,s,e).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
               view.YuyueSuccess();
            }
        });
    }

    /**
     * 给老师点赞
     */
    public void setZan(long tcid){
        view.showLoading();
        api.setOneByOneZan(UserHelper.getUserId(),tcid,1).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                // Both setZan and getZan render the favorite field the server returns, so the view
                // shows the server's like state rather than a local toggle.
                view.renderZan(data.data.favorite);
            }
        });
    }

    /**
     * Reads the current like state for teacher tcid without changing it.
     */
    public void getZan(long tcid){
        view.showLoading();
        api.getOneByOneZan(UserHelper.getUserId(),tcid).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                view.renderZan(data.data.favorite);
            }
        });
    }

    private void onSelectedDate() {
        // Bound to the lifecycle, so date events stop reaching this presenter when its lifecycle
        // ends.
        RxBus.getDefault().toObservable(String.class, "EVENT_Selected_Date")
                .compose(this.<String>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    public void receive(String data) {
                        // The teacher id is read from the view when the event arrives, so a date
                        // applies to whichever teacher the view shows at that moment.
                        GetTimeByTeacher(view.getTeacherId(),data);
                    }
                });
    }
}
