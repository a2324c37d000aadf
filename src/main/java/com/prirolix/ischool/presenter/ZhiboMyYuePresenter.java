/*
 * Pages through the user's bookings of one type and status, and deletes single bookings. getData
 * stores type and status, asks BasePaginationPresenter whether a page should be fetched, and sends
 * the base class's page number and size with the user id and teacher flag. A non-empty page goes
 * to view.setList, and the end of the list is marked when isLastPage says so. An empty or null
 * reply shows the empty hint. When a delete fails, del reloads the list with the stored type and
 * status.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.prirolix.ischool.model.api.ZhiboApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.MyYuyue;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboMyYueView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiboMyYuePresenter extends BasePaginationPresenter<ZhiboMyYueView> {
    /**
     * Assigned in onStart, so neither getData nor del may run before it.
     */
    ZhiboApi api;
    String status;
    /**
     * typeId starts at 3 and status at null until getData first stores the caller's values. del's
     * reload uses whatever is stored.
     */
    long typeId=3;
    @Override
    public void onStart(){
        api=new Retrofit.Builder().baseUrl("https://www.school-live.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ZhiboApi.class);
    }

    public void getData(boolean reload,long type,String status) {
        this.typeId=type;
        this.status=status;
        // doPagination decides whether a request goes out at all. When it returns false, nothing
        // is sent and the view is left unchanged.
        if (doPagination(reload)) {
            // The loading state is shown only for a reload, not when another page is appended.
            if (reload) {
                view.showLoading();
            }
            api.getMyYuyueList(UserHelper.getUserId(),0L,UserHelper.isTeacher(),getPageNo(),getPageSize(),this.typeId,this.status).compose(new ResponseTransformer< BaseData<MapData<MyYuyue>>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData<MyYuyue>>>(view) {
                @Override public void success(BaseData<MapData<MyYuyue>> data) {
                    Log.d("success", "getZhiboList");
                    if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                        view.hideEmptyHint();
                        Log.i("MSG", ">>>>>>>>>我的预约`");
                        view.setList(reload,data.data.list);
                        if (isLastPage(data.data.list)) {
                            markAsLastPage();
                        }
                    } else
                    {
                        Log.i("MSG", ">>>>>>>>>我的预约空");
                        // Shown for an empty reply on any page, not only the first.
                        view.showEmptyHint();
                    }
                }
            });
        }
    }

    public void del(long id) {
        api.deleteYuye(UserHelper.getUserId(),id).compose(new ResponseTransformer<BaseData>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData>(view) {
            // A successful delete changes nothing on screen; only the failure hooks below reload.
            @Override
            public void success(BaseData data) {

            }
            @Override
            public boolean operationError(BaseData o, int state, String message) {
                // A server-reported error reloads the list with the last type and status.
                getData(true,typeId,status);
                return true;
            }

            @Override
            public boolean error(Throwable e) {
                // A network or parse failure triggers the same reload.
                getData(true,typeId,status);
                return true;
            }
        });
    }
}
