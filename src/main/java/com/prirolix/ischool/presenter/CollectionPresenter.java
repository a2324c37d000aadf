/*
 * Lists the user's collected videos for a category page by page and cancels single collections
 * through the product API's collect call with flag 1. It also listens on the
 * EVENT_COLLECT_CANCEL_SUCCESS topic. Because of that, a cancel made on the video detail screen
 * reaches this view's cancelSuccess just as a local cancel does. onStart only sets up the clients
 * and the listener; loading waits until the view calls getCollections.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.CollectionView;

public class CollectionPresenter extends BasePaginationPresenter<CollectionView> {
    private AccountApi api;
    private ProductApi productApi;
    /**
     * Holds the category from the latest getCollections call that passed the pagination check.
     */
    private String category;

    @Override
    public void onStart() {
        api = getApi(AccountApi.class);
        productApi = getApi(ProductApi.class);
        onCancelSuccess();
    }

    public void getCollections(final boolean reload, String category) {
        if (doPagination(reload)) {
            if (reload) view.showLoading();
            // The category is stored only after doPagination allows the request.
            this.category=category;
            api.getCollects(UserHelper.getUserId(), category, getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> mapDataBaseData) {
                            // A later empty page keeps the current rows. Only an empty first page
                            // shows the empty hint.
                            if (checkDataNotNull(mapDataBaseData) && checkListNotNull(mapDataBaseData.data.list)) {
                                view.hideEmptyHint();
                                view.renderCollections(reload, mapDataBaseData.data.list);
                                if (isLastPage(mapDataBaseData.data.list)) markAsLastPage();
                            } else if (getPageNo() == 1) view.showEmptyHint();
                        }
                    });
        }
    }

    public void cancel(final long id){
        view.showLoading();
        // Flag 1 is the same value ClassVideoDetailPresenter.collect sends on its cancel path.
        productApi.collect(id, UserHelper.getUserId(), 1)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view){
                    @Override
                    public void success(BaseData baseData) {
                        // The view is told of success without the cancelled id.
                        view.cancelSuccess();
                    }
                });
    }

    private void onCancelSuccess(){
        // The Long payload is ignored, and each event is reported to the view as a cancel success.
        RxBus.getDefault().toObservable(Long.class, "EVENT_COLLECT_CANCEL_SUCCESS")
                .compose(this.<Long>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long aLong) {
                        view.cancelSuccess();
                    }
                });
    }
}
