/*
 * Drives the home screen, which shows banner ads, notices, three video lists, the user's location
 * and video purchases. onViewAttach obtains the API services and the location helper, and
 * subscribes to bus events for permission grant, permission denial and city switches. onStart then
 * starts each load at once, without one waiting for another. Location results go through the field
 * last: when it is non-null a city counts as chosen, and located results are saved but not shown.
 * Purchases go through payOrDetail, which shows the pay dialog or opens the detail page. A
 * pay-success bus event reloads the video lists.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.City;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.MasterHomeView;

import java.util.Iterator;
import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

/**
 * Each subscription is composed with bindToLifeCycle, so callbacks stop with the presenter's
 * lifecycle; view is only touched from those callbacks and from public methods.
 */
public class MasterHomePresenter<T extends MasterHomeView> extends BasePaginationPresenter<T> {
    private LocationHelper helper;
    private SchoolApi schoolApi;
    private ConfigApi configApi;
    /**
     * Holds the current location read by fetchLocation or after a city switch. Every located
     * result is checked against it through isCityChosen.
     */
    private LocationHelper.Location last;
    private ProductApi productApi;
    private AccountApi accountApi;
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.school-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    private SchoolApi apiService;

    /**
     * The location helper is created here, before any permission-granted event can reach
     * getLatAndLng, which uses it.
     */
    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        accountApi = getApi(AccountApi.class);


        apiService = retrofit.create(SchoolApi.class);
        helper = LocationHelper.newInstance(getContext());
        registerPermissionGrantedEvent();
        registerPermissionDeniedEvent();
        registerSwitchCityEvent();
    }

    /**
     * Each call fires independent requests. fetchLocation runs after the loaders, so their results
     * and the location result can arrive in any order.
     */
    @Override
    public void onStart() {
        getAds();
        getNotices2();

        getVideoData();
        fetchLocation();
        onPaySuccess();
    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        return UserHelper.getSavedUser().schoolId;
    }

    /**
     * Asks for banner 0 and renders only when both the wrapper and its list pass the null checks.
     * Returning false from autoHideLoading tells the subscriber not to hide the loading indicator
     * itself.
     */
    public void getAds() {
        configApi.getBanner(0)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        if (checkDataNotNull(data)) {
                            if (checkListNotNull(data.data.list)) {
                                view.renderAds(data.data.list);
                            }
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    /**
     * Returns at once for a logged-out user. It always asks for page 1 at the base page size, not
     * the current pagination page, so it shows only the newest notices.
     */
    public void getNotices2() {
        if (AuthorityContext.get().isLoggedIn()) {
            LogUtil.i(this, "UserHelper.getClassId(): " + UserHelper.getClassId());
            schoolApi.getNotices(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), 1, getPageSize())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Notice>> data) {
                            // Unlike the other loaders, the list is passed on without an empty
                            // check.
                            if (checkDataNotNull(data)) view.renderNotice(data.data.list);
                        }

                        // Returns true for every status and message, so any server-side error gets
                        // the same answer from this subscriber.
                        @Override
                        public boolean operationError(BaseData<MapData<Notice>> listBaseData, int status, String message) {
                            return true;
                        }

                        @Override
                        public boolean autoHideLoading() {
                            return false;
                        }
                    });
        }
    }

    /**
     * Reads the stored current location first, so a place chosen earlier is shown before any new
     * locating starts. The permission event sent afterwards ends in a PermissionGranted or
     * PermissionDenied event, handled by the subscriptions registered in onViewAttach.
     */
    public void fetchLocation() {
        // have located
        last = LocationHelper.getCurrentLocation();
        if (isCityChosen()) {
            renderLocation(last);
        }
        // actually do locate event
        RxBus.getDefault().send(new Constant.CheckPermissionEvent());
    }

    /**
     * The one-shot locate stream can emit interim values while locating and then a final one. For
     * example, an interim value goes to duringLocale, a final successful one goes to
     * localeSucceed, and a final failed one or a stream error goes to localeFailed.
     */
    public void getLatAndLng() {
        helper.onceLocateWithObservable()
                .compose(bindToLifeCycle())
                .subscribe(new Subscriber<LocationHelper.Location>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        localeFailed();
                    }

                    @Override
                    public void onNext(LocationHelper.Location result) {
                        Log.e("locale", result.toString());
                        if (!result.isDuringLocating) {
                            if (result.isLocateSuccess) {
                                localeSucceed(result);
                            } else {
                                localeFailed();
                            }
                        } else {
                            duringLocale(result);
                        }
                    }
                });
    }

    /**
     * Matches the located city against the server's open-city names by substring. For example, if
     * an entry "Springfield City" contains the located "Springfield", the location takes that
     * entry's id and is saved as the current location. The next fetchLocation then finds it and
     * treats the city as chosen.
     */
    private void checkCityIsOpen(final LocationHelper.Location result) {
        view.showLoading();
        configApi.getOpenCities()
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if (checkDataNotNull(data)) {
                            if (checkListNotNull(data.data.list)) {
                                List<City> cities = data.data.list;
                                for (City c : cities) {
                                    if (c.city.contains(result.city)) {
                                        result.id = c.id;
                                        LocationHelper.saveCurrentLocation(result);
                                        renderLocation(result);
                                        // Stops at the first match, so later entries whose names
                                        // also contain the city are never checked.
                                        return;
                                    }
                                }
                                renderCityNotOpen(result);
                                return;
                            }
                        }
                        // Reached when the data or list fails its check, so an empty or missing
                        // list is handled like a city that is not open.
                        renderCityNotOpen(result);
                    }
                });
    }

    /**
     * Still shows the located place alongside the not-open notice, so the user sees which city was
     * rejected.
     */
    private void renderCityNotOpen(LocationHelper.Location result) {
        view.renderCurrentLocation(result);
        view.renderCityNotOpen();
    }

    /**
     * Saves interim results as the located location only, never as the current one. They reach the
     * screen only when no city has been chosen.
     */
    private void duringLocale(LocationHelper.Location result) {
        saveLocation(result);
        if (!isCityChosen()) {
            view.renderCurrentLocation(result);
        }
    }

    /**
     * The success event is sent even when a city is already chosen. Only the open-city check is
     * skipped in that case.
     */
    private void localeSucceed(LocationHelper.Location result) {
        saveLocation(result);
        RxBus.getDefault().send(new Constant.LocaleSuccessEvent());
        if (!isCityChosen()) {
            checkCityIsOpen(result);
        }
    }

    /**
     * Shared by locate errors, failed final results and permission denial. Each of these stores a
     * failed location built by the helper before notifying.
     */
    private void localeFailed() {
        LocationHelper.Location fail = helper.createFailedLocation();
        saveLocation(fail);
        RxBus.getDefault().send(new Constant.LocaleFailedEvent());
        if (!isCityChosen()) {
            view.renderCurrentLocation(fail);
            view.renderLocaleError();
        }
    }

    /**
     * Writes through saveLocatedLocation, which is kept apart from saveCurrentLocation. Only
     * checkCityIsOpen stores to the latter, on a match.
     */
    private void saveLocation(LocationHelper.Location result) {
        LocationHelper.saveLocatedLocation(result);
    }

    private void renderLocation(LocationHelper.Location location) {
        view.renderCurrentLocation(location);
    }

    /**
     * True once any current location was stored at fetchLocation time; last is also updated by
     * later city switches.
     */
    public boolean isCityChosen() {
        return last != null;
    }

    /**
     * Only posts the refresh event; whatever subscribes to it does the reload.
     */
    public void refreshSchoolData() {
        RxBus.getDefault().send(new Constant.RefreshSchoolEvent());
    }

    private void registerPermissionGrantedEvent() {
        RxBus.getDefault().toObservable(Constant.PermissionGrantedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.PermissionGrantedEvent>() {
                    @Override
                    public void receive(Constant.PermissionGrantedEvent data) {
                        getLatAndLng();
                    }
                });
    }

    private void registerPermissionDeniedEvent() {
        RxBus.getDefault().toObservable(Constant.PermissionDeniedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.PermissionDeniedEvent>() {
                    @Override
                    public void receive(Constant.PermissionDeniedEvent data) {
                        localeFailed();
                    }
                });
    }

    /**
     * The City payload is ignored. The handler re-reads the stored current location and assigns it
     * to last, so after a switch isCityChosen reflects whatever that store holds.
     */
    private void registerSwitchCityEvent() {
        RxBus.getDefault().toObservable(City.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<City>() {
                    @Override
                    public void receive(City data) {
                        LocationHelper.Location current = LocationHelper.getCurrentLocation();
                        last = current;
                        renderLocation(current);
                    }
                });
    }

    /**
     * The base detach runs first, then the location helper is destroyed, so later permission
     * events have no helper to use.
     */
    @Override
    public void detachView() {
        super.detachView();
        helper.destroy();
    }

    /**
     * Fires three requests for categories "1", "2" and "3", each sent to its own render method.
     * All three share getPageNo, but the first asks for 8 items and the others for getPageSize.
     * Each response hides or shows the single empty hint, so the hint ends in the state set by
     * whichever response arrives last. Any of them can mark the shared pagination state as the
     * last page.
     */
    public void getVideoData() {

        schoolApi.getClassVideos(UserHelper.getUserId(), null, "1", getPageNo(), 8)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderVideos(data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }
                        } else {
                            Log.i("MSG", ">>>>>>>>>mingshi");
                            view.showEmptyHint();
                        }
                    }


                });


        schoolApi.getClassVideos(UserHelper.getUserId(), null, "2", getPageNo(), getPageSize())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderKeJian(data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }

                        } else {
                            Log.i("MSG", ">>>>>>>>>mingshi");
                            view.showEmptyHint();
                        }
                    }

                });

        schoolApi.getClassVideos(UserHelper.getUserId(), null, "3", getPageNo(), getPageSize())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderPaper(data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }

                        } else {
                            Log.i("MSG", ">>>>>>>>>mingshi");
                            view.showEmptyHint();
                        }
                    }

                });


    }

    /**
     * The price goes in as a string built by concatenation. On success the order number from
     * data.data.orders.ordersnum is passed on with the video's id, price and title.
     */
    public void createPayOrder(ClassVideo video) {
        view.showLoading();
        schoolApi.pay(UserHelper.getUserId(), "" + video.price, String.valueOf(video.id), 2)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {

                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            view.paySuccess(video.id, video.price, data.data.orders.ordersnum, video.title);
                        }
                    }
                });
    }

    /**
     * Fetches the video again so that payOrDetail sees the server's current free and bought flags.
     * The requested id is written onto the returned video before that, so the detail page opens
     * with the id the caller asked for.
     */
    public void forceCheckVideoIsPaid(final long id) {
        view.showLoading();
        schoolApi.getClassVideo(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {

                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            ClassVideo video = data.data.video;
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }

    /**
     * The pay dialog appears only when the video is neither free nor bought. For example, a free
     * video that was never bought goes straight to detail.
     */
    public void payOrDetail(ClassVideo video) {
        if (!video.isFree() && !video.isBuy()) {
            view.showPayDialog(video);
        } else {
            view.toDetail(video.id);
        }
    }

    /**
     * Listens for Long events tagged "EVENT_VIDEO_PAY_SUCCESS". The payload is not read; every
     * such event reloads all three video lists.
     */
    private void onPaySuccess() {
        RxBus.getDefault().toObservable(Long.class, "EVENT_VIDEO_PAY_SUCCESS")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getVideoData();
                    }
                });
    }
}
