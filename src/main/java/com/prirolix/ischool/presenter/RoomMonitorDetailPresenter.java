/*
 * Starts a payment order from a classroom monitor screen. onStart obtains the SchoolApi.
 * createPayOrder then sends the user id, price and note with order type 5, and passes the price,
 * the returned order number and the classroom name to the view's paySuccess.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.RoomMonitorDetailView;

public class RoomMonitorDetailPresenter extends BasePresenter<RoomMonitorDetailView>{
    private SchoolApi api;
    @Override
    public void onStart() {
         api=getApi(SchoolApi.class);
    }
    /**
     * onStart must run first, since it sets api. When classRoom is null the loading indicator is
     * still shown but no request is sent.
     */
    public void createPayOrder(ClassRoom classRoom, String remake, String price){
        view.showLoading();
        if(classRoom !=null){
            Log.i("MSG",">>>>>>>>>>>>>>>>>>>"+ UserHelper.getUserId());
            Log.i("MSG","<<<<<<<<<<<<<<<<<<<<<<<<"+price);
            Log.i("MSG",">>>>>>>>>>>>>>>"+remake);
            api.pay(UserHelper.getUserId(), price,remake,5)
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view){
                        @Override
                        public void success(BaseData<MapData> data) {
                            // The order number is read only after checkDataNotNull passes.
                            if(checkDataNotNull(data)){
                                view.paySuccess(price,data.data.orders.ordersnum,classRoom.name);
                                Log.i("MSG",">>>>>>>>>>>>>>>"+data.data.orders.ordersnum);
                            }
                        }
                    });
        }

    }
}
