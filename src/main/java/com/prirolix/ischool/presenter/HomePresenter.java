/*
 * Drives the home screen: banners, notices for logged-in users, three video lists, the device
 * location with an open-city check, and the paid-video flow. onViewAttach creates the API clients
 * and the location helper and subscribes to RxBus events for granted or denied permission, city
 * switches and user updates. onStart then fires the initial requests and posts a
 * CheckPermissionEvent, whose answer comes back through those subscriptions. The field last is the
 * shared state: when it is non-null a city counts as chosen, and new location results are then
 * saved but not rendered. All subscriptions are bound to the lifecycle, and detachView releases
 * the location helper.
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
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.HomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class HomePresenter<T extends HomeView> extends BasePaginationPresenter<T> {

    private ProductApi productApi;
    private SchoolApi schoolApi;
    private ConfigApi configApi;
    private SchoolApi apiService;

    /**
     * A separate Retrofit instance with a fixed base URL; only apiService is created from it,
     * while the other three clients come from getApi.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();

    private LocationHelper helper;
    /**
     * The chosen location read from LocationHelper.getCurrentLocation in fetchLocation or on a
     * City event; null means no city is chosen, which is what isCityChosen reports.
     */
    private LocationHelper.Location last;

    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        apiService = retrofit.create(SchoolApi.class);
        helper = LocationHelper.newInstance(getContext());
        // These subscriptions are set up at attach time, so the permission events that answer the
        // CheckPermissionEvent sent by fetchLocation already have a receiver.
        registerPermissionGrantedEvent();
        registerPermissionDeniedEvent();
        registerSwitchCityEvent();
        registerUserUpdatedEvent();
    }

    @Override
    public void onStart() {
        // Each call starts its own asynchronous request or event post, and none waits for another;
        // onPaySuccess only subscribes to the pay-success event.
        getAds();
        fetchLocation();
        getVideoData();
        onPaySuccess();
        refreshSchoolData();
    }

    @Override
    protected void onViewResume() {
        // Re-run on every resume so that a login or logout made on another screen is reflected
        // here.
        checkLoginStatus();
    }

    public void checkLoginStatus() {
        if (AuthorityContext.get().isLoggedIn()) {
            // Notices are fetched only in the logged-in branch, and renderLogin is told whether
            // the saved user has a school.
            view.renderLogin(hasSchool());
            getNotices();
        } else {
            view.renderLogout();
        }
    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        // Reads the saved user directly; getNotices calls it only after confirming the user is
        // logged in.
        return UserHelper.getSavedUser().schoolId;
    }

    /**
     * 获取广告
     */
    public void getAds() {
        // Requests banner type 0, and autoHideLoading is overridden to return false for this
        // subscriber.
        configApi.getBanner(0)
                .compose(new ResponseTransformer<BaseData<MapData<Ad>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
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

    /**
     * 获取通知消息
     */
    public void getNotices() {
        if (AuthorityContext.get().isLoggedIn()) {
            // The login check is repeated because getNotices is public and can be called outside
            // checkLoginStatus; it always asks for page 1 with 15 items.
            schoolApi.getNotices(getSchoolId(), UserHelper.getUserId(), 1, 15)
                    .compose(new ResponseTransformer<BaseData<MapData<Notice>>>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                               @Override
                               public void success(BaseData<MapData<Notice>> data) {
                                   // The list is passed to the view once the data wrapper is present.
                                   if (checkDataNotNull(data)) {
                                       // Only the wrapper is checked, so the view may receive a
                                       // null or empty list.
                                       view.renderNotice(data.data.list);
                                   }
                               }

                               @Override
                               public boolean operationError(BaseData<MapData<Notice>> listBaseData, int status, String message) {
                                   // Returns true for every failure status without taking any
                                   // other action.
                                   return true;
                               }

                               @Override
                               public boolean autoHideLoading() {
                                   return false;
                               }
                           }
                    );
        }
    }

    /**
     * A saved chosen location is shown immediately; the permission check is posted in every case,
     * and its answer arrives as PermissionGrantedEvent, which triggers getLatAndLng, or
     * PermissionDeniedEvent, which triggers localeFailed.
     */
    public void fetchLocation() {
        last = LocationHelper.getCurrentLocation();
        if (isCityChosen()) {
            renderLocation(last);
        }
        RxBus.getDefault().send(new Constant.CheckPermissionEvent());
    }

    public void getLatAndLng() {
        // Each emitted fix is routed three ways: while isDuringLocating is set it goes to
        // duringLocale, a finished success goes to localeSucceed, and a finished failure goes to
        // localeFailed. A stream error also ends in localeFailed.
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
     * The first open city whose name contains the located city name wins: its id is copied into
     * the result, which is saved as the current location and rendered. Example: located "Hangzhou"
     * matches the open city "Hangzhou City". A null or empty list, or no match, renders the
     * not-open state. The field last is not updated here, so isCityChosen stays false until
     * fetchLocation or a City event runs.
     */
    private void checkCityIsOpen(final LocationHelper.Location result) {
        view.showLoading();
        configApi.getOpenCities()
                .compose(new ResponseTransformer<BaseData<MapData<City>>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            List<City> cities = data.data.list;
                            for (City c : cities) {
                                // The match runs one way only: the open city's name must contain
                                // the located name, not the reverse.
                                if (c.city.contains(result.city)) {
                                    result.id = c.id;
                                    LocationHelper.saveCurrentLocation(result);
                                    renderLocation(result);
                                    return;
                                }
                            }
                            renderCityNotOpen(result);
                        } else {
                            renderCityNotOpen(result);
                        }
                    }
                });
    }

    private void renderCityNotOpen(LocationHelper.Location result) {
        view.renderCurrentLocation(result);
        view.renderCityNotOpen();
    }

    private void duringLocale(LocationHelper.Location result) {
        // Intermediate fixes are saved as the located location even when a city is chosen; they
        // are shown only when none is.
        saveLocation(result);
        if (!isCityChosen()) {
            view.renderCurrentLocation(result);
        }
    }

    private void localeSucceed(LocationHelper.Location result) {
        saveLocation(result);
        // The success event is posted even when a city is already chosen; only the open-city check
        // is skipped in that case.
        RxBus.getDefault().send(new Constant.LocaleSuccessEvent());
        if (!isCityChosen()) {
            checkCityIsOpen(result);
        }
    }

    private void localeFailed() {
        // The failure placeholder comes from the helper and is saved, so the located slot always
        // reflects the latest outcome.
        LocationHelper.Location fail = helper.createFailedLocation();
        saveLocation(fail);
        RxBus.getDefault().send(new Constant.LocaleFailedEvent());
        if (!isCityChosen()) {
            view.renderCurrentLocation(fail);
            view.renderLocaleError();
        }
    }

    private void saveLocation(LocationHelper.Location result) {
        // Writes the located slot, which is kept apart from the current-location slot that
        // getCurrentLocation reads and checkCityIsOpen writes.
        LocationHelper.saveLocatedLocation(result);
    }

    private void renderLocation(LocationHelper.Location location) {
        view.renderCurrentLocation(location);
    }

    public boolean isCityChosen() {
        return last != null;
    }

    public void refreshSchoolData() {
        RxBus.getDefault().send(new Constant.RefreshSchoolEvent());
    }

    private void registerPermissionGrantedEvent() {
        RxBus.getDefault().toObservable(Constant.PermissionGrantedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.PermissionGrantedEvent>() {
                    @Override
                    public void receive(Constant.PermissionGrantedEvent data) {
                        // A granted permission starts a single location request through the
                        // helper.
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
                        // A denied permission takes the same path as a failed fix.
                        localeFailed();
                    }
                });
    }

    private void registerSwitchCityEvent() {
        RxBus.getDefault().toObservable(City.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<City>() {
                    // The City payload is ignored: the current location is re-read from
                    // LocationHelper, so the sender must have saved it beforehand. Setting last
                    // marks a city as chosen from then on.
                    @Override
                    public void receive(City data) {
                        LocationHelper.Location current = LocationHelper.getCurrentLocation();
                        last = current;
                        renderLocation(current);
                    }
                });
    }

    private void registerUserUpdatedEvent() {
        RxBus.getDefault().toObservable(Constant.UserInfoUpdatedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.UserInfoUpdatedEvent>() {
                    @Override
                    public void receive(Constant.UserInfoUpdatedEvent data) {
                        // Only the login view is refreshed with the updated hasSchool value;
                        // notices are not refetched.
                        view.renderLogin(hasSchool());
                    }
                });
    }

    @Override
    public void detachView() {
        super.detachView();
        // The location helper created in onViewAttach is released after the base detach logic.
        helper.destroy();
    }

    /**
     * 按类型 1、2、3 分别获取视频列表
     */
    public void getVideoData() {
        // Type "1" always requests page 1 with 8 items, while types "2" and "3" use the shared
        // pagination state. All three handlers can call markAsLastPage on that same state and show
        // the empty hint when getPageNo() is 1.
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "1", 1, 8)
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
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
                                       if (getPageNo() == 1) {
                                           view.showEmptyHint();
                                       }
                                   }
                               }
                           }

                );
        // Type "2" results go to renderKeJian.
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "2", getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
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
                                       if (getPageNo() == 1) {
                                           view.showEmptyHint();
                                       }
                                   }
                               }
                           }

                );
        // Type "3" results go to renderPaper.
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "3", getPageNo(), getPageSize())
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(bindToLifeCycle()))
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
                                       if (getPageNo() == 1) {
                                           view.showEmptyHint();
                                       }
                                   }
                               }
                           }

                );
    }

    /**
     * 创建付款订单
     */
    public void createPayOrder(ClassVideo video) {
        view.showLoading();
        // The price is sent as a string built by concatenation and the id through String.valueOf,
        // followed by the constant 2; on success the order number from the response goes to
        // paySuccess with the video's own id, price and title.
        schoolApi.pay(UserHelper.getUserId(), video.price + "", String.valueOf(video.id), 2)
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
     * 检查视频是否购买
     */
    public void forceCheckVideoIsPaid(final long id) {
        view.showLoading();
        // Fetches a fresh record so that the free and bought flags reflect the server, rather than
        // a possibly stale list item.
        schoolApi.getClassVideo(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            ClassVideo video = data.data.video;
                            // The requested id is copied onto the returned video, so payOrDetail
                            // and toDetail use it regardless of what the response carries.
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }

    /**
     * 免费、购买，则跳转详情，否则弹出付款框
     *
     * @param video
     */
    public void payOrDetail(ClassVideo video) {
        // A free or already bought video opens its detail page; any other video shows the pay
        // dialog.
        if (video.isFree() || video.isBuy()) {
            view.toDetail(video.id);
        } else {
            view.showPayDialog(video);
        }
    }

    /**
     * 视频购买成功接受
     */
    private void onPaySuccess() {
        // Listens for the tagged "EVENT_VIDEO_PAY_SUCCESS" event; its Long payload is ignored and
        // all three video lists are reloaded with the current page state.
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
