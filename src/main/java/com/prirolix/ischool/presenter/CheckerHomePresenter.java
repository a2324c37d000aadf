/*
 * Drives a home screen: onStart loads banner ads, the first page of notices for a logged-in user,
 * and a paged list of class videos, then starts the location flow. Location runs through RxBus:
 * fetchLocation reads the saved current city into `last` and posts a permission-check event, and
 * the granted and denied handlers wired in onViewAttach either start a one-shot locate or record a
 * failure. Each locate result is saved as the located location, but it drives the shown city only
 * while `last` is null, meaning no city has been chosen. Video taps go through payOrDetail, which
 * opens the detail or a pay dialog, and a pay-success bus event reloads the video list from the
 * first page. All bus and network subscriptions are bound to the presenter's lifecycle.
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
import com.prirolix.ischool.constants.Constant.CheckPermissionEvent;
import com.prirolix.ischool.constants.Constant.LocaleFailedEvent;
import com.prirolix.ischool.constants.Constant.LocaleSuccessEvent;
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
import com.prirolix.ischool.view.CheckerHomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class CheckerHomePresenter<T extends CheckerHomeView> extends BasePaginationPresenter<T> {
    private ProductApi productApi;
    private SchoolApi schoolApi;
    private ConfigApi configApi;
    private AccountApi accountApi;
    private LocationHelper helper;
    /**
     * Chosen-city location; null means no city is chosen, and then locate results may replace the
     * shown city.
     */
    private Location last;
    /**
     * Separate Retrofit client with Gson conversion and RxJava call adapters; apiService is built
     * from it and serves the video list, while every other API comes from getApi.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
    private SchoolApi apiService;
    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        accountApi = getApi(AccountApi.class);
         apiService = retrofit.create(SchoolApi.class);
        helper = LocationHelper.newInstance(getContext());
        // The permission handlers are wired here on attach, so they are already listening when
        // fetchLocation later posts its permission check.
        registerPermissionGrantedEvent();
        registerPermissionDeniedEvent();
        registerSwitchCityEvent();
    }

    @Override
    public void onStart() {
        getAds();
        getNotices2();
        // true restarts the video list from its first page.
        getVideoData(true);
        fetchLocation();
        onPaySuccess();
    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        // Reads the saved user without a null check, so a saved user must exist when this is
        // called.
        return UserHelper.getSavedUser().schoolId;
    }

    /* 获取广告列表 */
    public void getAds() {
        // autoHideLoading returns false, so this request never hides the loading indicator that
        // other requests control; when the checks fail nothing is rendered and earlier ads stay.
        configApi.getBanner(0)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list))
                            view.renderAds(data.data.list);
                    }

                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }
    public void getNotices2() {
        if (AuthorityContext.get().isLoggedIn()) {
            LogUtil.i(this, "UserHelper.getClassId(): " + UserHelper.getClassId());
            // Always asks for page 1 at the shared page size; it does not use or advance the
            // pagination state that the video list uses.
            schoolApi.getNotices(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), 1, getPageSize())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {

                        @Override
                        public void success(BaseData<MapData<Notice>> data) {
                            // The list is passed on once the data wrapper is present, so the view
                            // must accept a null or empty list.
                            if (checkDataNotNull(data)) view.renderNotice(data.data.list);
                        }


                        @Override
                        public boolean operationError(BaseData<MapData<Notice>> listBaseData, int statusCode, String message) {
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
     * Renders the saved chosen city straight away if there is one, and in every case asks for a
     * permission check, whose granted or denied reply leads to getLatAndLng or localeFailed.
     */
    public void fetchLocation() {
        last = LocationHelper.getCurrentLocation();
        if (isCityChosen())
            renderLocation(last);
        RxBus.getDefault().send(new CheckPermissionEvent());
    }

    /**
     * The locate observable can emit in-progress results flagged isDuringLocating before a final
     * one; in-progress results go to duringLocale, a final result goes to localeSucceed or
     * localeFailed according to isLocateSuccess, and a stream error also counts as a failure.
     */
    public void getLatAndLng() {
        helper.onceLocateWithObservable()
                .compose(this.<Location>bindToLifeCycle())
                .subscribe(new Subscriber<Location>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        localeFailed();
                    }

                    @Override
                    public void onNext(Location result) {
                        Log.e("locale", result.toString());
                        if (!result.isDuringLocating) {
                            if (result.isLocateSuccess)
                                localeSucceed(result);
                            else
                                localeFailed();
                        } else {
                            duringLocale(result);
                        }
                    }
                });
    }
    //判断城市是否已开启
    private void checkCityIsOpen(final Location result){
        view.showLoading();
        configApi.getOpenCities()
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            List<City> cities = data.data.list;
                            for (City c : cities) {
                                if (c.city.contains(result.city)) {
                                    result.id = c.id;
                                    // Saved as the current location, so the next fetchLocation
                                    // reads it into `last` and treats the city as chosen.
                                    LocationHelper.saveCurrentLocation(result);
                                    renderLocation(result);
                                    return;
                                }
                            }
                            // Reached when the list is loaded but nothing matches; the else branch
                            // covers a missing or failed list the same way.
                            renderCityNotOpen(result);
                        } else
                            renderCityNotOpen(result);
                    }
                });
    }
    //渲染城市未开启
    private void renderCityNotOpen(Location result){
        // Still shows the located place, then flags that it is not an open city.
        view.renderCurrentLocation(result);
        view.renderCityNotOpen();
    }

    /**
     * In-progress fixes are saved as well, so the stored located location always holds the latest
     * result; the view is touched only when no city is chosen, so a chosen city is never
     * overwritten.
     */
    private void duringLocale(Location result) {
        saveLocation(result);
        if(!isCityChosen())
            view.renderCurrentLocation(result);
    }

    private void localeSucceed(Location result) {
        saveLocation(result);
        // Sent whether or not a city is chosen, so bus listeners that show the located city
        // refresh either way; only the open-city check depends on having no chosen city.
        RxBus.getDefault().send(new LocaleSuccessEvent());
        if(!isCityChosen()) {
            checkCityIsOpen(result);
        }
    }

    private void localeFailed() {
        // The helper builds the failure placeholder, and it is saved like a real fix so readers of
        // the located location see the failure.
        Location fail = helper.createFailedLocation();
        saveLocation(fail);

        RxBus.getDefault().send(new LocaleFailedEvent());

        if(!isCityChosen()) {
            view.renderCurrentLocation(fail);
            view.renderLocaleError();
        }
    }


    private void saveLocation(Location result) {
        LocationHelper.saveLocatedLocation(result);
    }

    private void renderLocation(Location location) {
        view.renderCurrentLocation(location);
    }

    public boolean isCityChosen() {
        // Only `last` is checked; fetchLocation() and a city switch set it.
        return last != null;
    }

    public void refreshSchoolData() {
        // Only posts the event; the refresh itself is done by whatever subscribes to it.
        RxBus.getDefault().send(new RefreshSchoolEvent());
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
     * Reads the saved current location instead of using the City payload; this works because
     * CityPresenter.selectCity saves the location before sending the City, and setting `last`
     * marks a city as chosen.
     */
    private void registerSwitchCityEvent() {
        RxBus.getDefault().toObservable(City.class)
                .compose(bindToLifeCycle())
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
        // Stops the location helper after the base detach.
        helper.destroy();
    }

    //获取课程视频
    public void getVideoData(final boolean reload){
        // doPagination decides whether a page is fetched at all; when it returns false nothing is
        // requested or shown.
        if(doPagination(reload)){
            if(reload){
                view.showLoading();
            }
            // Null type and category are passed, so the list is not filtered by either.
            apiService.getClassVideos(UserHelper.getUserId(),null,null,getPageNo(),getPageSize())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                                view.hideEmptyHint();
                                Log.i("MSG",">>>>>>>>>youzhi");
                                view.renderVideos(reload,data.data.list);
                                // markAsLastPage runs when isLastPage judges the returned page to
                                // be the final one.
                                if(isLastPage(data.data.list)){
                                    markAsLastPage();
                                }
                            }else{
                                Log.i("MSG",">>>>>>>>>mingshi");
                                // An empty page shows the empty hint only on page 1; an empty
                                // later page leaves the rows already shown.
                                if(getPageNo()==1){
                                    view.showEmptyHint();
                                }
                            }
                        }
                    });
        }
    }
    //创建付款订单
    public void createPayOrder(final ClassVideo video){
        view.showLoading();
        // Price and id are sent as strings; the success callback passes the server's order number
        // together with the tapped video's id, price and title to the view.
        schoolApi.pay(UserHelper.getUserId(),video.price+"",video.id+"",2)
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
        schoolApi.getClassVideo(id,UserHelper.getUserId())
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
        // Free or already bought videos open the detail; any other video gets the pay dialog.
        if(video.isFree() || video.isBuy()){
            view.toDetail(video.id);
        }else{
            view.showPayDialog(video);
        }
    }

    private void onPaySuccess(){
        // Listens for Long events sent under the pay-success tag; the payload is ignored and the
        // list reloads from page 1 so bought state is refreshed.
        RxBus.getDefault().toObservable(Long.class,"EVENT_VIDEO_PAY_SUCCESS")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getVideoData(true);
                    }
                });
    }

}
