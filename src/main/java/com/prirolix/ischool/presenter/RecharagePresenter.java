/*
 * Drives the VIP recharge screen. It loads the school's packages, creates a payment order, listens
 * for a WeChat payment success event, and reports a completed payment back to the server. onStart
 * obtains two SchoolApi instances, registers the event listener and then loads the packages. The
 * pay request goes through apiService, which is built from the retrofit field; the other calls use
 * api from getApi. paySuccess hands the view the server's order number, which paySucceed later
 * takes back as ordersnum.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.Combo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RechargeView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RecharagePresenter extends BasePresenter2<RechargeView> {
    private SchoolApi api;
    /**
     * A separate instance created from the retrofit field below rather than from getApi. Only
     * createPayOrder uses it.
     */
    private SchoolApi apiService;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        // The retrofit field has an initializer, so it is built during construction and is already
        // available here.
        apiService=retrofit.create(SchoolApi.class);
        registerPaySuccessEvent();
        getCombo();
    }
    /**
     * Uses Gson for bodies and the RxJava call adapter, so pay returns an Observable that can be
     * composed like the getApi calls.
     */
    Retrofit retrofit=new Retrofit.Builder()
            .baseUrl("https://campus-server.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    public void createPayOrder(final ClassRoom classRoom, String ordersnum, String price) {
        view.showLoading();
        // The pay request is sent only when classRoom is non-null, because its id and name are
        // needed on success.
        if (classRoom != null) {

            Log.i("MSG",">>>>>>>>>>>>>>>>>>>"+ UserHelper.getUserId());

            Log.i("MSG","<<<<<<<<<<<<<<<<<<<<<<<<"+price);

            Log.i("MSG",">>>>>>>>>>>>>>>"+ordersnum);

            // The order number and price come from the caller. On success the view receives the
            // classroom id and name, the price, and the order number returned in data.data.orders
            // rather than the one sent.
            apiService.pay(UserHelper.getUserId(),price, ordersnum,3)
                    .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> data) {
                            if (checkDataNotNull(data)) {
                                view.paySuccess(classRoom.id,price, data.data.orders.ordersnum, classRoom.name);
                                Log.i("MSG", ">>>>>>>>>>>>>>>" + data.data.orders.ordersnum);
                            }
                        }
                    });
        }
    }
    /**
     * Loads the school's VIP packages. A null response or an empty list shows the empty hint
     * instead.
     */
    public void getCombo()
    {
        view.showLoading();
        api.getVIP(UserHelper.getSchoolId())
                .compose(new ResponseTransformer<BaseData<MapData<Combo>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Combo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Combo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list))
                        {
                            view.hideEmptyHint();
                            view.renderCombo(data.data.list);
                        }
                        else
                            view.showEmptyHint();
                    }
                });
    }
    /**
     * Reports a completed payment back to the server so it can grant the VIP package. Not bound to
     * the screen's lifecycle: the screen closes right after a payment, and the report must not end with it.
     */
    public void paySucceed(long orid, long vipsid,String ordersnum, String type)
    {
        view.showLoading();
        api.getVIPBack(orid,vipsid,UserHelper.getUserId(),ordersnum,type)
                .compose(new ResponseTransformer<BaseData>())
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.paybackSuccess();
                    }
                });
    }
    /**
     * The listener is bound to the lifecycle, so it ends with the screen. Each
     * WeChatPaySuccessEvent posted on the RxBus calls wechatpaySuccess on the view.
     */
    private void registerPaySuccessEvent() {
        RxBus.getDefault().toObservable(Constant.WeChatPaySuccessEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.WeChatPaySuccessEvent>() {
                    @Override
                    public void receive(Constant.WeChatPaySuccessEvent data) {
                        view.wechatpaySuccess();
                    }
                });
    }
}
