/*
 * Drives a video detail screen: it shows the video, asks for payment when the video is neither
 * free nor bought, creates pay orders, toggles collection, and refetches after a pay-success bus
 * event. onStart obtains both API clients first. It then renders a video the view already holds,
 * or fetches one, and finally registers the bus listener. getData and forceCheckVideoIsPaid both
 * end in payOrDetail, which is the single place that decides whether to prompt for payment.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ClassVideoDetailView;

public class ClassVideoDetailPresenter extends BasePresenter<ClassVideoDetailView> {
    private SchoolApi api;
    private ProductApi api2;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        api2 = getApi(ProductApi.class);
        // A video supplied by the view is rendered with no request and no pay check. Only a
        // fetched video goes through payOrDetail.
        if (view.getVideo() == null) getData();
        else view.renderVideo(view.getVideo());
        // The listener is registered after api is assigned, so a pay-success event can call
        // getData at any time.
        onPaySuccess();
    }

    public void getData() {
        view.showLoading();
        api.getClassVideo(view.getId(), UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> mapDataBaseData) {
                        if (checkDataNotNull(mapDataBaseData)) {
                            view.renderVideo(mapDataBaseData.data.video);
                            payOrDetail(mapDataBaseData.data.video);
                        }
                    }
                });
    }

    /**
     * 强制获取数据
     */
    public void forceCheckVideoIsPaid(final long id) {
        // Fetches by the given id instead of view.getId() and renders nothing. Only the pay check
        // runs on the result.
        view.showLoading();
        api.getClassVideo(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> mapDataBaseData) {
                        if (checkDataNotNull(mapDataBaseData)) {
                            ClassVideo video = mapDataBaseData.data.video;
                            // The requested id is written onto the returned video, so payOrDetail
                            // and any later createPayOrder use that id whatever the response
                            // carries.
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }

    /**
     * Prompts only for a video that is neither free nor bought. A free video or one already bought
     * leaves the screen unchanged.
     */
    public void payOrDetail(ClassVideo video) {
        if (!video.isFree() && !video.isBuy()) view.showPayDialog(video);
    }

    public void createPayOrder(final ClassVideo video) {
        view.showLoading();
        // The price is sent as a string built by concatenation and the id as its decimal string.
        // The constant 2 is passed unchanged.
        api.pay(UserHelper.getUserId(), video.price + "", String.valueOf(video.id), 2)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> mapDataBaseData) {
                        if (checkDataNotNull(mapDataBaseData)) {
                            // The view gets the video id, price and title together with the order
                            // number from the response. Missing data produces no callback.
                            view.paySuccess(video.id, video.price, mapDataBaseData.data.orders.ordersnum, video.title);
                        }
                    }
                });
    }

    public void collect(final boolean collection) {
        // A true flag sends 0 and a false flag sends 1. CollectionPresenter.cancel also sends 1.
        api2.collect(view.getId(), UserHelper.getUserId(), collection ? 0 : 1)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    // Only the cancel path, where collection is false, broadcasts the view's id.
                    // CollectionPresenter listens on that topic and calls its own view's
                    // cancelSuccess.
                    @Override
                    public void success(BaseData baseData) {
                        // send cancel collect event
                        if (!collection) RxBus.getDefault().send(view.getId(), "EVENT_COLLECT_CANCEL_SUCCESS");
                    }

                    // Server rejections and transport errors both call collectErr, so the view
                    // learns of every failure path.
                    @Override
                    public boolean operationError(BaseData baseData, int code, String message) {
                        view.collectErr();
                        return false;
                    }

                    @Override
                    public boolean error(Throwable e) {
                        view.collectErr();
                        return false;
                    }
                });
    }

    /**
     * Reloads the video when a pay success event arrives.
     */
    private void onPaySuccess() {
        // The Long payload is ignored. Each event refetches the video for view.getId() and then
        // reruns the pay check.
        RxBus.getDefault().toObservable(Long.class, "EVENT_VIDEO_PAY_SUCCESS")
                .compose(ClassVideoDetailPresenter.this.<Long>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long aLong) {
                        getData();
                    }

                });
    }
}
