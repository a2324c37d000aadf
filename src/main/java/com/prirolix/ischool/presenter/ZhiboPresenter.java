/*
 * Pages through teacher live rooms of one type and category. A type of 3 uses the one-to-one list
 * endpoint and any other type uses the one-to-many endpoint. onStart builds the API and subscribes
 * to category choices; each chosen category is stored, passed to the view, and triggers a reload
 * with the current type. Both branches render a non-empty page through renderTeachers, mark the
 * last page when isLastPage says so, and show the empty hint only when page one is empty. The view
 * only needs to extend ZhiboOneByOneView.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.google.gson.Gson;
import com.prirolix.ischool.model.api.ZhiboApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ZhiboOneByOneView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ZhiboPresenter<T extends ZhiboOneByOneView> extends BasePaginationPresenter<T> {
    ZhiboApi api;
    /**
     * typeId and category hold the last request's values, so a category event can reload with the
     * same type. They start at 1 and 0 until getData runs.
     */
    long typeId=1;
    long category=0;
    @Override
    public void onStart(){
        api=new Retrofit.Builder().baseUrl("https://www.school-live.example").addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build().create(ZhiboApi.class);
        // Subscribed after api is built, because the handler calls getData, which uses api.
        onCategoryChosen();
    }

    public void getData(boolean reload,long t,long ca) {
        // Stored before the pagination check, so even a skipped request updates the remembered
        // type and category.
        this.typeId=t;
        this.category=ca;
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            // Example: getData(true, 3, 5) calls getOneByOneList for category 5, while type 1 or 2
            // goes to getOneByMoreList.
            if(t==3){
                api.getOneByOneList(UserHelper.getUserId(),t,ca,getPageNo(),getPageSize()).compose(new ResponseTransformer< BaseData<MapData<Teacher>>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData<Teacher>>>(view) {
                    @Override public void success(BaseData<MapData<Teacher>> data) {
                        // The whole reply is serialized to JSON only for this debug log.
                        Log.d("getZhiboList", new Gson().toJson(data));
                        if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>一对一直播间`");
                            view.renderTeachers(reload,data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }
                        } else
                        {
                            Log.i("MSG", ">>>>>>>>>直播间空数据");
                            // An empty later page leaves the existing list in place; only an empty
                            // first page shows the empty hint.
                            if(getPageNo()==1)
                                view.showEmptyHint();
                        }
                    }
                });
            }
            else
            api.getOneByMoreList(UserHelper.getUserId(),t,ca,getPageNo(),getPageSize()).compose(new ResponseTransformer<BaseData< MapData<Teacher>>>(bindToLifeCycle())).subscribe(new ResponseSubscriber<BaseData<MapData<Teacher>>>(view) {
                @Override
                public void success(BaseData<MapData<Teacher>> data) {
                    Log.d("success", "getZhiboList");
                    if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                        view.hideEmptyHint();
                        Log.i("MSG", ">>>>>>>>>一对多直播间`");
                        view.renderTeachers(reload,data.data.list);
                        if (isLastPage(data.data.list)) {
                            markAsLastPage();
                        }
                    } else
                    {
                        Log.i("MSG", ">>>>>>>>>直播间空数据");
                        // Same rule as the one-to-one branch: the empty hint appears only when
                        // page one is empty.
                        if(getPageNo()==1)
                            view.showEmptyHint();
                    }
                }
            });
        }
    }

    private void onCategoryChosen() {
        RxBus.getDefault().toObservable(Long.class, "EVENT_CATEGORY_CHOSEN")
                .compose(this.<Long>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        // Stored before getData so the reload uses the new category; the view is
                        // told about it too.
                        category=data;
                        view.setCategory(data);
                        // reload is true, so the loading state shows and renderTeachers receives
                        // reload as true for the new category.
                        getData(true,typeId,category);
                    }
                });
    }
}
