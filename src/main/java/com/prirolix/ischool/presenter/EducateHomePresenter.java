/*
 * Drives a home screen with a banner, a paged list of class videos and a city header, and handles
 * video purchase. onViewAttach must run before onStart, because it creates the API services and
 * the location helper and subscribes to the RxBus permission and city-switch events that the
 * location flow depends on. fetchLocation shows any saved city and posts CheckPermissionEvent. A
 * PermissionGrantedEvent then starts locating and a PermissionDeniedEvent takes the failure path.
 * A successful fix is checked against the server's list of open cities. The field last records
 * whether a city is already chosen, and that decides whether located results may replace the
 * header.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant.CheckPermissionEvent;
import com.prirolix.ischool.constants.Constant.LocaleFailedEvent;
import com.prirolix.ischool.constants.Constant.LocaleSuccessEvent;
import com.prirolix.ischool.constants.Constant.PermissionDeniedEvent;
import com.prirolix.ischool.constants.Constant.PermissionGrantedEvent;
import com.prirolix.ischool.constants.Constant.RefreshSchoolEvent;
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
import com.prirolix.ischool.util.LocationHelper.Location;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.EducateHomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class EducateHomePresenter<T extends EducateHomeView> extends BasePaginationPresenter<T> {
    /**
     * Video-list service built from the separate Retrofit instance below, not from getApi, so it
     * uses that instance's base URL and adapters.
     */
    private SchoolApi apiService;

    /**
     * Built when the presenter is constructed, with its own base URL, Gson converter and RxJava
     * call adapter; in this class only apiService uses it.
     */
    Retrofit retrofit = new Retrofit.Builder().baseUrl("https://service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();

    private ProductApi productApi;
    private SchoolApi schoolApi;
    private ConfigApi configApi;
    private AccountApi api;
    private LocationHelper helper;
    /**
     * Location read from storage by fetchLocation or on a city switch; when it is non-null a city
     * counts as chosen, and later locate results no longer replace the displayed city.
     */
    private Location last;


    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        api = getApi(AccountApi.class);
        apiService = retrofit.create(SchoolApi.class);
        helper = LocationHelper.newInstance(getContext());
        registerPermissionGrantedEvent();
        registerPermissionDeniedEvent();
        registerSwitchCityEvent();
    }

    @Override
    public void onStart() {
        getAds();

        getVideoData(true);

        fetchLocation();
        // Despite its name, this only subscribes to the pay-success event, which reloads the video
        // list from page one.
        onPaySuccess();
    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        return UserHelper.getSavedUser().schoolId;
    }

    public void getAds() {
        configApi.getBanner(0)
                .compose(new ResponseTransformer<BaseData<MapData<Ad>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        // Requires both the response and its list to be non-null; otherwise the
                        // banner is left unchanged with no message.
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.renderAds(data.data.list);
                        }
                    }

                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    public void getNotices2() {
        // Does nothing when logged out; otherwise it always asks for page 1 with the presenter's
        // page size and never moves the pagination state.
        if (AuthorityContext.get().isLoggedIn()) {
            LogUtil.i(this, "UserHelper.getClassId(): " + UserHelper.getClassId());
            schoolApi.getNotices(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), 1, getPageSize())
                    .compose(new ResponseTransformer<BaseData<MapData<Notice>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                        @Override
                        public void success(BaseData<MapData<Notice>> data) {
                            if (checkDataNotNull(data)) view.renderNotice(data.data.list);
                        }

                        @Override
                        public boolean operationError(BaseData<MapData<Notice>> notice, int error, String info) {
                            return true;
                        }

                        @Override
                        public boolean autoHideLoading() {
                            return false;
                        }
                    });
        }
    }


    public void fetchLocation() {
        // Reads the saved current city; a non-null value marks the city as chosen and is shown at
        // once, before any new fix arrives.
        last = LocationHelper.getCurrentLocation();

        if (isCityChosen()) {
            renderLocation(last);
        }
        // Locating does not start here; it starts only when a PermissionGrantedEvent comes back
        // over RxBus.
        RxBus.getDefault().send(new CheckPermissionEvent());
    }


    public void getLatAndLng() {
        helper.onceLocateWithObservable()//注册观察者
                .compose(this.<Location>bindToLifeCycle())
                .subscribe(new Subscriber<Location>() {
                    @Override
                    public void onCompleted() {//观察者，接收完毕
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        localeFailed();
                    }

                    @Override
                    public void onNext(Location notice) {
                        Log.e("locale", notice.toString());
                        // Three cases: a fix still in progress shows the interim location, a
                        // finished successful fix goes to localeSucceed, and a finished failed fix
                        // goes to localeFailed.
                        if (!notice.isDuringLocating) {
                            if (notice.isLocateSuccess) {
                                localeSucceed(notice);
                            } else {

                                localeFailed();

                            }

                        } else
                            duringLocale(notice);

                    }


                });
    }

    /**
     * Matches the located city against the open-city list by substring: the first open city whose
     * name contains the located name supplies the id, and that location is saved as current and
     * shown. Example: a located name X and open cities Y and X City gives the second entry's id.
     * No match, an empty list or a null response all end in renderCityNotOpen.
     */
    private void checkCityIsOpen(final Location notice) {
        view.showLoading();
        configApi.getOpenCities()
                .compose(new ResponseTransformer<BaseData<MapData<City>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {

                            List<City> cities = data.data.list;

                            for (City c : cities) {
                                if (c.city.contains(notice.city)) {
                                    notice.id = c.id;
                                    // Only a matched city is saved with saveCurrentLocation; an
                                    // unmatched fix stays stored only through saveLocation.
                                    LocationHelper.saveCurrentLocation(notice);
                                    renderLocation(notice);
                                    return;
                                }
                            }
                            renderCityNotOpen(notice);
                        } else {
                            renderCityNotOpen(notice);
                        }
                    }
                });
    }

    private void renderCityNotOpen(Location notice) {
        view.renderCurrentLocation(notice);
        view.renderCityNotOpen();
    }

    /**
     * Saves an interim fix as the located location but shows it only when no city is chosen, so a
     * chosen city is not overwritten.
     */
    private void duringLocale(Location location) {
        saveLocation(location);
        if (!isCityChosen()) {
            view.renderCurrentLocation(location);
        }
    }

    /**
     * Posts LocaleSuccessEvent whether or not a city is chosen; only the open-city check, which
     * costs a request and a loading dialog, is skipped when a city is chosen.
     */
    private void localeSucceed(Location location) {
        saveLocation(location);
        RxBus.getDefault().send(new LocaleSuccessEvent());
        if (!isCityChosen()) {
            checkCityIsOpen(location);
        }
    }

    /**
     * Both a locate error and a denied permission end here; a failed placeholder from the helper
     * is saved and broadcast so other listeners see the failure too.
     */
    private void localeFailed() {
        Location fail = helper.createFailedLocation();
        saveLocation(fail);
        RxBus.getDefault().send(new LocaleFailedEvent());
        if (!isCityChosen()) {
            view.renderCurrentLocation(fail);
            view.renderLocaleError();
        }
    }

    private void saveLocation(Location location) {
        LocationHelper.saveLocatedLocation(location);
    }

    private void renderLocation(Location location) {
        view.renderCurrentLocation(location);
    }

    /**
     * Depends only on the field last, which is set in fetchLocation and on a city switch; locating
     * alone never sets it.
     */
    public boolean isCityChosen() {
        return last != null;
    }

    public void refreshSchoolData() {
        RxBus.getDefault().send(new RefreshSchoolEvent());
    }

    private void registerPermissionGrantedEvent() {
        RxBus.getDefault().toObservable(PermissionGrantedEvent.class)
                .compose(this.<PermissionGrantedEvent>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<PermissionGrantedEvent>() {
                    @Override
                    public void receive(PermissionGrantedEvent data) {
                        getLatAndLng();
                    }
                });
    }

    private void registerPermissionDeniedEvent() {
        RxBus.getDefault().toObservable(PermissionDeniedEvent.class)
                .compose(this.<PermissionDeniedEvent>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<PermissionDeniedEvent>() {
                    @Override
                    public void receive(PermissionDeniedEvent data) {
                        localeFailed();
                    }
                });
    }

    private void registerSwitchCityEvent() {
        // A City posted on RxBus is the switch signal; its content is ignored, the current
        // location is read again from storage and stored in last.
        RxBus.getDefault().toObservable(City.class)
                .compose(this.<City>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<City>() {
                    @Override
                    public void receive(City data) {
                        Location current = LocationHelper.getCurrentLocation();
                        last = current;
                        renderLocation(current);
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // Releases the location helper created in onViewAttach, after the base detach.
        helper.destroy();
    }


    public void getVideoData(final boolean reload) {
        // Sends no request unless doPagination allows it for this reload flag, and shows the
        // loading dialog only on a full reload.
        if (doPagination(reload)) {
            if (reload) {
                view.showLoading();
            }
            // The page size is fixed at 8 here instead of getPageSize(), so the end is a page
            // shorter than 8.
            apiService.getClassVideos(UserHelper.getUserId(), null, "", getPageNo(), 8).
                    compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                view.hideEmptyHint();
                                Log.i("MSG", ">>>>>>>>>youzhi`");
                                view.renderVideos(reload, data.data.list);
                                // Example: a page of 5 videos is below 8, so loading stops; a full
                                // page of 8 keeps it open, and an empty later page shows the empty
                                // hint only when getPageNo() is 1.
                                if (data.data.list.size() < 8) {
                                    markAsLastPage();
                                }
                            } else {
                                Log.i("MSG", ">>>>>>>>>mingshi");
                                if (getPageNo() == 1) {
                                    view.showEmptyHint();
                                }
                            }
                        }
                    });
        }
    }


    public void createPayOrder(final ClassVideo video) {
        view.showLoading();
        // Sends the price as a string and passes the trailing 2 as it stands; on success the view
        // gets the order number from data.data.orders.
        schoolApi.pay(UserHelper.getUserId(), video.price + "", String.valueOf(video.id),2)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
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
     * Checks purchase state with the server instead of relying on the list item; the id is copied
     * onto the returned video because payOrDetail passes it to toDetail.
     */
    public void forceCheckVideoIsPaid(final long id) {
        view.showLoading();
        schoolApi.getClassVideo(id,UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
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

    public void payOrDetail(ClassVideo video) {
        if (video.isFree() || video.isBuy()) {
            view.toDetail(video.id);
        } else {
            view.showPayDialog(video);
        }
    }

    private void onPaySuccess() {
        // Listens for a Long posted under the tag EVENT_VIDEO_PAY_SUCCESS; the value is ignored
        // and the whole list reloads so purchase state is refreshed.
        RxBus.getDefault().toObservable(Long.class, "EVENT_VIDEO_PAY_SUCCESS").compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getVideoData(true);
                    }
                });
    }
}
