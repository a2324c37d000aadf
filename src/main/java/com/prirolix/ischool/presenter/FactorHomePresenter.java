/*
 * Drives the home screen: it loads the ad banner, pages through class videos, resolves the user's
 * city and handles paying for videos. onViewAttach builds the API services and the LocationHelper
 * and subscribes to RxBus events, and onStart then starts loading. Location runs as a chain:
 * fetchLocation shows any saved city and asks for a permission check, and the granted or denied
 * event leads to a one-shot locate or to the failure path. A located city is shown only after
 * matching it against the server's open-city list. The field last is shared state: once it holds a
 * chosen city, fresh location results stop changing what the view shows.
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
import com.prirolix.ischool.view.FactorHomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Subscriber;

public class FactorHomePresenter<T extends FactorHomeView> extends BasePaginationPresenter<T> {
    private LocationHelper helper;
    /**
     * Holds the saved current location read in fetchLocation or on a city switch; isCityChosen
     * tests it, and duringLocale, localeSucceed and localeFailed all check it before touching the
     * city display.
     */
    private LocationHelper.Location last;
    private SchoolApi schoolApi;
    private ProductApi productApi;
    private ConfigApi configApi;
    private AccountApi accountApi;
    /**
     * A second SchoolApi created from the local retrofit instance instead of getApi; getVideoData
     * is its only caller.
     */
    private SchoolApi apiService;

    /**
     * The Gson converter and RxJava call adapter make the SchoolApi methods created from this
     * instance return Observables of parsed beans, which getVideoData composes like the getApi
     * services.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus-app.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();


    /**
     * Every service and the location helper must exist before onStart issues any request or the
     * permission events call back. The three RxBus subscriptions are composed with
     * bindToLifeCycle, so they end with the view's lifecycle.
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
     * Starts the ad, first-page video and location loads without waiting on each other. It also
     * subscribes to the pay-success event, which reloads the first video page.
     */
    @Override
    public void onStart() {
        getAds();
        getVideoData(true);
        fetchLocation();
        onPaySuccess();
    }

    public boolean hasSchool(){
        return UserHelper.hasSchool();
    }

    public long getSchoolId(){
        return UserHelper.getSavedUser().schoolId;
    }

    /**
     * Requests banner 0 and renders the ad list only when both the response and its list are
     * non-empty; otherwise the view is left unchanged.
     */
    public void getAds(){
        configApi.getBanner(0)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                            view.renderAds(data.data.list);
                        }
                    }

                    // getAds never calls showLoading, and returning false here makes no further
                    // request of the loading indicator.
                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    /**
     * Does nothing for a guest; otherwise it asks for page 1 of notices, with the pagination page
     * size, for the saved user's school and id.
     */
    public void getNotices2(){
        if(!AuthorityContext.get().isLoggedIn()) return;
        LogUtil.i(this, "UserHelper.getClassId(): " + UserHelper.getClassId());
        schoolApi.getNotices(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), 1, getPageSize())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Notice>> data) {
                       if(checkDataNotNull(data)) view.renderNotice(data.data.list);
                    }

                    // Returns true for every error status from the notices call, whatever the
                    // status or message.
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

    /**
     * Reads the saved current location into last, so isCityChosen turns true as soon as a saved
     * city exists, and renders it at once. The CheckPermissionEvent then leads to getLatAndLng if
     * permission is granted, or to localeFailed if it is denied.
     */
    public void fetchLocation(){
        last = LocationHelper.getCurrentLocation();
        if(isCityChosen()) renderLocation(last);
        RxBus.getDefault().send(new Constant.CheckPermissionEvent());
    }


    /**
     * Subscribes once to the helper's locate stream, which may emit progress updates before a
     * final result. A stream error is handled the same way as a failed fix.
     */
    public void getLatAndLng(){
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
                        // A result still being located is saved and may be shown. A finished
                        // result goes to the success or failure path by its isLocateSuccess flag.
                        if(!result.isDuringLocating){
                            if(result.isLocateSuccess) localeSucceed(result);
                            else localeFailed();
                        }else duringLocale(result);
                    }
                });
    }

    /**
     * Matches the located city against the server's open-city list. The first match gets its
     * server id, is saved as the current location and is rendered. No match, or an empty or
     * missing list, shows the city as not open.
     */
    private void checkCityIsOpen(final LocationHelper.Location result){
        view.showLoading();
        configApi.getOpenCities()
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<City>>>(view) {
                    @Override
                    public void success(BaseData<MapData<City>> data) {
                        if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                            List<City> cities = data.data.list;
                            for (City c : cities){
                                // Substring match. An open city named "Hangzhou City" matches a
                                // located "Hangzhou", but not the reverse.
                                if(c.city.contains(result.city)){
                                    result.id = c.id;
                                    LocationHelper.saveCurrentLocation(result);
                                    renderLocation(result);
                                    return;
                                }
                            }
                            renderCityNotOpen(result);
                        }else{
                            renderCityNotOpen(result);
                        }
                    }
                });
    }

    private void renderCityNotOpen(LocationHelper.Location result){
        view.renderCurrentLocation(result);
        view.renderCityNotOpen();
        //提示用户该城市未开通
    }


    /**
     * Saves each in-progress fix as the located location. The view shows it only while no city is
     * chosen.
     */
    private void duringLocale(LocationHelper.Location result){
        saveLocation(result);
        if(!isCityChosen()) view.renderCurrentLocation(result);
    }

    /**
     * Saves the fix and broadcasts LocaleSuccessEvent on every success. The open-city lookup runs
     * only while no city is chosen, so a chosen city is never replaced.
     */
    private void localeSucceed(LocationHelper.Location result){
        saveLocation(result);
        RxBus.getDefault().send(new Constant.LocaleSuccessEvent());
        if(!isCityChosen()){
            checkCityIsOpen(result);
        }
    }

    /**
     * Stores a failed location from the helper as the located one so other readers see the
     * failure, and broadcasts LocaleFailedEvent. The error appears on screen only while no city is
     * chosen.
     */
    private void localeFailed(){
        LocationHelper.Location fail = helper.createFailedLocation();
        saveLocation(fail);
        RxBus.getDefault().send(new Constant.LocaleFailedEvent());
        if(!isCityChosen()){
            view.renderCurrentLocation(fail);
            view.renderLocaleError();
        }
    }

    private void saveLocation(LocationHelper.Location result){
        LocationHelper.saveLocatedLocation(result);
    }

    private void renderLocation(LocationHelper.Location location){
        view.renderCurrentLocation(location);
    }

    public boolean isCityChosen(){
        // Set in fetchLocation and by choosing a city through the switch event.
        return last != null;
    }

    public void refreshSchoolData(){
        RxBus.getDefault().send(new Constant.RefreshSchoolEvent());
    }


    /**
     * A granted location permission starts the one-shot locate. The denied counterpart below goes
     * straight to localeFailed.
     */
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
     * A City posted on the bus means the user picked a city. The picked City itself is not read:
     * the current location is reloaded from LocationHelper and stored in last, so later location
     * results no longer change the display.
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
     * Stops the location helper after the base detach, so any locating in progress ends with the
     * view.
     */
    @Override
    public void detachView() {
        super.detachView();
        helper.destroy();
    }


    /**
     * Pages through class videos with the base pagination state. Loading is shown only for the
     * first page, so later pages load quietly. The request runs only when doPagination returns
     * true for this call.
     */
    public void getVideoData(final boolean isFirstPage){
        if(doPagination(isFirstPage)){
            if(isFirstPage){
                view.showLoading();
            }
            apiService.getClassVideos(UserHelper.getUserId(),null ,"", getPageNo(), getPageSize())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                        @Override
                        public void success(BaseData<MapData<ClassVideo>> data) {
                            if(checkDataNotNull(data) && checkListNotNull(data.data.list)){
                                view.hideEmptyHint();
                                Log.i("MSG",">>>>>>>>>youzhi`");
                                view.renderVideos(isFirstPage, data.data.list);
                                // A page judged by isLastPage ends paging, so doPagination can
                                // stop later page requests.
                                if(isLastPage(data.data.list)) markAsLastPage();
                            }else{
                                Log.i("MSG",">>>>>>>>>mingshi");
                                // An empty or missing first page shows the empty hint; an empty
                                // later page ends paging.
                                if(isFirstPage) view.showEmptyHint();
                                else markAsLastPage();
                            }
                        }
                    });
        }
    }


    //创建视频产品订单
    public void createPayOrder(final ClassVideo video) {
        view.showLoading();

        // Sends the user id, the price as text, the video id and the fixed type 2 to the pay call.
        // On success the returned order number is handed to the view together with the video's id,
        // price and title.
        schoolApi.pay(UserHelper.getUserId(), video.price + "", String.valueOf(video.id), 2)
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data))
                            view.paySuccess(video.id,video.price, data.data.orders.ordersnum, video.title);
                    }
                });
    }

    //检查视频是否已付费
    public void forceCheckVideoIsPaid(final long id) {
        view.showLoading();
        schoolApi.getClassVideo(id, UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            ClassVideo video = data.data.video;
                            // Copies the requested id onto the returned video, so payOrDetail and
                            // toDetail use the id the caller asked about.
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }


    /**
     * A video that is free or already bought opens its detail page directly; any other video opens
     * the pay dialog first.
     */
    public void payOrDetail(ClassVideo video){
        if(video.isFree() || video.isBuy()){
            view.toDetail(video.id);
        }else{
            view.showPayDialog(video);
        }
    }

    /**
     * Listens on the bus for a Long tagged EVENT_VIDEO_PAY_SUCCESS and reloads the first video
     * page, so bought videos show their new state.
     */
    private void onPaySuccess(){
        RxBus.getDefault().toObservable(Long.class, "EVENT_VIDEO_PAY_SUCCESS")
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getVideoData(true);
                    }
                });
    }

}
