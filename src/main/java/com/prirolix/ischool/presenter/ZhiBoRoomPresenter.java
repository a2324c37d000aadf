/*
 * Drives the live room editing screen. onStart registers a category listener, builds the Retrofit
 * API, loads the room by the view's room id and listens for selected dates. A category id posted
 * on "EVENT_CATEGORY_CHOSEN" is written straight into the view's room object as its videotypeid,
 * and setData later sends that room's fields to the server. Date events fetch time slots for the
 * teacher id held by UserHelper. getSubjects caches the subject list in subjects before rendering
 * it.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.ZhiboApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.VideoType;
import com.prirolix.ischool.model.bean.ZhiboRoom;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboRoomView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiBoRoomPresenter extends BasePresenter<ZhiboRoomView> {
    /**
     * Assigned in onStart after the category subscription and before the first request made from
     * there.
     */
    private ZhiboApi api;
    /**
     * Last subject list that passed both checks; it keeps its old value when a fetch comes back
     * empty.
     */
    List<VideoType> subjects;
    @Override
    public void onStart() {
        // Registered before api is built; its handler only writes to the view's room and never
        // uses api.
        onCategoryChosen();
        api=new Retrofit.Builder().baseUrl("https://www.school-live.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ZhiboApi.class);
        getData();
        onSelectedDate();
    }

    public void setData(ZhiboRoom mroom){
        view.showLoading();
        // Sends each field of mroom as a separate argument. videotypeid may have been set earlier
        // by the category event.
        api.AddZhiboRomm(mroom.id,mroom.teacherid,mroom.tname,mroom.title,mroom.description,mroom.type,mroom.videotypeparentid,mroom.videotypeid,mroom.startdate,mroom.enddate,mroom.price).compose(new ResponseTransformer<BaseData>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData>(view) {
            @Override
            public void success(BaseData data) {
                // AddSuccess fires only when the server marks the reply successful, not merely
                // when a reply arrives.
                if(data.isSuccess())
                    view.AddSuccess();
            }
        });

    }

    public void getData() {
        view.showLoading();
        // The detail call is keyed by the view's room id, and the room field of the reply is
        // rendered.
        api.getOneByOneDetail(UserHelper.getUserId(),view.getRoomId()).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                if (checkDataNotNull(data)) {
                    view.renderRoom(data.data.room);
                }
            }
        });
    }

    public void GetTimeByTeacher(String date) {
        view.showLoading();
        // The teacher id here comes from UserHelper, not from the view, so the times are always
        // for the signed-in teacher.
        api.getOneByOneTimes(UserHelper.getUserId(),UserHelper.getTeacherid(),date).compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
            @Override public void success(BaseData<MapData> data) {
                if (checkDataNotNull(data)) {
                    view.GetTimes(data.data.times);
                }
            }
        });
    }

    private void onSelectedDate() {
        RxBus.getDefault().toObservable(String.class, "EVENT_Selected_Date")
                .compose(this.<String>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<String>() {
                    @Override
                    public void receive(String data) {
                        GetTimeByTeacher(data);
                    }
                });
    }

    private void onCategoryChosen() {
        RxBus.getDefault().toObservable(Long.class, "EVENT_CATEGORY_CHOSEN")
                .compose(this.<Long>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        // Changes the view's room in place, so the next setData call sends this
                        // category as videotypeid. No request is made here.
                        view.GetRoom().videotypeid=(data);
                    }
                });
    }

    /**
     * Loads the subjects for the user's class under parent id id.
     */
    public void getSubjects(long id) {
        view.showLoading();
        api.getSubjects(UserHelper.getClassId(),id).compose(new ResponseTransformer<BaseData<MapData<VideoType>>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData<VideoType>>>(view) {
            @Override
            public void success(BaseData<MapData<VideoType>> data) {
                // If either check fails, the empty hint is shown and subjects keeps its previous
                // list.
                if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                    subjects=data.data.list;
                    view.renderSubjects(subjects);
                } else {
                    view.showEmptyHint();
                }
            }
        });
    }
}
