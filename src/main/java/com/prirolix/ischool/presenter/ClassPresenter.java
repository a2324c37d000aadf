/*
 * Shows a paged list of class videos filtered by type id and category, and keeps the last filter
 * in fields so the shorter getData overloads reload with it. The pay flow checks whether a video
 * is free or bought before opening it, and creates an order otherwise. A pay-success event on
 * RxBus reloads the list from its first page.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ClassView;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ClassPresenter<T extends ClassView> extends BasePaginationPresenter<T> {
    private SchoolApi api;
    /**
     * Last type and category filter used; both stay null until getData first runs with values.
     */
    private Long typeId;
    private String category;
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private SchoolApi apiService;
    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);

        onPaySuccess();
    }

    /**
     * The filter fields are updated only when doPagination allows a fetch; null type or category
     * values are passed on as they are.
     */
    public void getData(final boolean reload, final Long typeId, String category){
        if(doPagination(reload)) {
            if(reload)
                view.showLoading();
            this.typeId = typeId;
            this.category = category;
            api.getClassVideos(UserHelper.getUserId(),typeId,category,getPageNo(),getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {

                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                                view.hideEmptyHint();
                                Log.i("MSG",">>>>>>>>>youzhi`");
                                view.renderVideos(reload,data.data.list);
                                if(isLastPage(data.data.list)){
                                    markAsLastPage();
                                }
                            }else{
                                Log.i("MSG",">>>>>>>>>mingshi");
                                // The empty hint appears only for an empty first page; an empty
                                // later page keeps the rows already shown.
                                if(getPageNo()==1){
                                    view.showEmptyHint();
                                }
                            }
                        }
                    });
        }
    }

    public void getData(boolean reload){
        // Reloads or pages with both stored filter values.
        getData(reload,typeId,category);
    }

    public void getData(boolean reload,String category){
        // Keeps the stored type id and replaces only the category, and that category is then
        // stored as well.
        getData(reload,typeId,category);
    }

    //创建付款订单
    public void createPayOrder(final ClassVideo video){
        view.showLoading();
        api.pay(UserHelper.getUserId(),video.price+"",video.id+"",2)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)) {
                            view.paySuccess(video.id,video.price,data.data.orders.ordersnum,video.title);
                        }
                    }
                });
    }

    //再次确认该视频是否已支付
    public void forceCheckVideoIsPaid(final long id){
        view.showLoading();
        api.getClassVideo(id,UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {

                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)) {
                            ClassVideo video = data.data.video;
                            // The requested id is copied onto the returned video, so payOrDetail
                            // and toDetail use the id that was asked for.
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }

    public void payOrDetail(ClassVideo video){
        if(video.isFree() || video.isBuy()){
            view.toDetail(video.id);
        }else{
            view.showPayDialog(video);
        }
    }

    private void onCategoryChosen(){
        // Handles Long events under the category-chosen tag: the payload becomes the new type id,
        // the current category is kept, and the list restarts from page 1.
        RxBus.getDefault().toObservable(Long.class,"EVENT_CATEGORY_CHOSEN")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getData(true,data,ClassPresenter.this.category);
                    }
                });
    }

    private void onPaySuccess(){
        // The payload is ignored; any pay success reloads the list with the stored filter, so
        // bought state is refreshed.
        RxBus.getDefault().toObservable(Long.class,"EVENT_VIDEO_PAY_SUCCESS")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getData(true);
                    }
                });
    }
}
