/*
 * Backs the school home screen. onStart loads banner ads, the teacher's classes and three
 * video-type lists, subscribes to video payment events and broadcasts a school refresh event. The
 * chosen class is stored through PreferencesHelper as a SavedClass, and the video lists share the
 * base class's page number and last-page flag. Paying for a video goes through
 * forceCheckVideoIsPaid and payOrDetail, which open either the detail screen or the pay dialog,
 * and a pay-success event on the RxBus reloads the video lists. The API fields and the location
 * helper are created in onViewAttach, which must run before onStart.
 */
package com.prirolix.ischool.presenter;

import android.util.Log;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.ConfigApi;
import com.prirolix.ischool.model.api.ProductApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolHomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Generic over the view type, so a view type extending SchoolHomeView can be used with the same
 * loading logic.
 */
public class SchoolHomePresenter<T extends SchoolHomeView> extends BasePaginationPresenter<T> {
    private ConfigApi configApi;
    private AccountApi accountApi;
    private ProductApi productApi;
    private SchoolApi schoolApi;

    /**
     * Filled by getClasses on a non-empty result. It is null before that, or when the user is not
     * a teacher.
     */
    private List<OwnedClass> ownedClasses;
    private LocationHelper.Location last;
    private LocationHelper helper;
    private SchoolApi apiService;
    /**
     * Built with a Gson converter and an RxJava call adapter; onViewAttach creates apiService from
     * it.
     */
    Retrofit retrofit= new Retrofit.Builder().baseUrl("https://www.campus-service.example/smartcampus/service/").addConverterFactory(GsonConverterFactory.create()).addCallAdapterFactory(RxJavaCallAdapterFactory.create()).build();
    @Override
    protected void onViewAttach() {
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        accountApi = getApi(AccountApi.class);
        apiService= retrofit.create(SchoolApi.class);
        helper = LocationHelper.newInstance(getContext());
    }
    @Override
    public void onStart() {
        // These calls start independently, and their responses may arrive in any order.
        getAds();
        getClasses();
        getVideoData();
        onPaySuccess();
        refreshSchoolData();
    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        return UserHelper.getSavedUser().schoolId;
    }

    public List<OwnedClass> getOwnedClasses() {
        return ownedClasses;
    }

    public void getAds() {
        // Requests banners with argument 0 and renders only a non-empty list; an empty one is
        // ignored.
        configApi.getBanner(0).compose(new ResponseTransformer<BaseData<MapData<Ad>>>(this.<BaseData<MapData<Ad>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.renderAds(data.data.list);
                        }
                    }

                    // This is the only request here that overrides autoHideLoading to return
                    // false.
                    @Override
                    public boolean autoHideLoading() {
                        return false;
                    }
                });
    }

    public void getClasses() {
        // Non-teachers get no request, and the chosen-class label is left as it is.
        if (UserHelper.isTeacher()) {
            // Classes are looked up by the user's phone number.
            accountApi.getOwnedClasses(UserHelper.getUserPhone()).compose(new ResponseTransformer<BaseData<MapData<OwnedClass>>>(this.<BaseData<MapData<OwnedClass>>>bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<OwnedClass>>>(view) {
                        @Override
                        public void success(BaseData<MapData<OwnedClass>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                ownedClasses = data.data.list;
                                // A negative saved position, e.g. -1 when nothing is saved, falls
                                // back to the first class. A saved position past the end of a
                                // shorter new list also falls back to the first class.
                                int position = UserHelper.getClassPosition();
                                if (position < 0 || position >= ownedClasses.size()) position = 0;
                                OwnedClass ownedClass = ownedClasses.get(position);
                                String hint = ownedClass.gradeName + ownedClass.className;
                                // Saving the chosen class again writes back the corrected
                                // position. For example, a saved 5 with only 3 classes is stored
                                // back as 0.
                                SchoolHomePresenter.this.chooseClass(position, ownedClass.classId, ownedClass.ctype, hint);
                                view.renderChosenClass(hint, true);
                            } else {
                                renderNoClass();
                            }
                        }

                        // A failed request shows the same no-class label as an empty list.
                        @Override
                        public boolean operationError(BaseData<MapData<OwnedClass>> data, int status, String message) {
                            renderNoClass();
                            return false;
                        }
                    });
        }
    }

    private void renderNoClass(){
        view.renderChosenClass("暂无班级信息", false);
    }

    /**
     * Updates the stored SavedClass in place, or starts a new one when none is stored, then saves
     * it. The ctype argument goes into the ttype field.
     */
    public void chooseClass(int position, long classId, long ctype, String name) {
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
        if (savedClass == null) savedClass = new SavedClass();
        savedClass.position = position;
        savedClass.classId = classId;
        savedClass.ttype= ctype;
        savedClass.name = name;
        PreferencesHelper.saveData(savedClass);
        if(!UserHelper.isManager()&&UserHelper.isFactor()){
        }
    }

    public boolean isCityChosen() {
        return last != null;
    }
    /**
     * Posts a RefreshSchoolEvent on the default RxBus; this presenter does not subscribe to it
     * itself.
     */
    public void refreshSchoolData(){
        RxBus.getDefault().send(new Constant.RefreshSchoolEvent());
    }

    @Override
    public void detachView() {
        super.detachView();
        // super.detachView runs first, and then the LocationHelper created in onViewAttach is
        // destroyed.
        helper.destroy();
    }

    /**
     * Loads three video types, "1", "2" and "3", rendered through renderVideos, renderKeJian and
     * renderPaper, all for the same page number. The first request uses a page size of 8 and the
     * other two use getPageSize.
     */
    public void getVideoData() {
    schoolApi.getClassVideos(UserHelper.getUserId(),null,"1",getPageNo(),8 )
            .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(this.<BaseData<MapData<ClassVideo>>>bindToLifeCycle()))
            .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                @Override
                public void success(BaseData<MapData<ClassVideo>> data) {
                    if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                        view.hideEmptyHint();
                        Log.i("MSG",">>>>>>>>>youzhi`");
                        view.renderVideos(data.data.list);
                        if (isLastPage(data.data.list)) {
                            // markAsLastPage acts on the single pagination state, so any one of
                            // the three lists reaching its last page marks it.
                            markAsLastPage();
                        }
                    }else{
                        Log.i("MSG",">>>>>>>>>mingshi");
                        // All three lists share one empty hint, so the hint ends up as the last
                        // response to arrive sets it. An empty type-1 result followed by a
                        // non-empty type-2 result leaves the hint hidden.
                        view.showEmptyHint();
                    }
                }
            });
        schoolApi.getClassVideos(UserHelper.getUserId(),null,"2",getPageNo(),getPageSize() )
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(this.<BaseData<MapData<ClassVideo>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG",">>>>>>>>>youzhi`");
                            view.renderKeJian(data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }
                        }else{
                            Log.i("MSG",">>>>>>>>>mingshi");
                            view.showEmptyHint();
                        }
                    }
                });
        schoolApi.getClassVideos(UserHelper.getUserId(),null,"3",getPageNo(),getPageSize() )
                .compose(new ResponseTransformer<BaseData<MapData<ClassVideo>>>(this.<BaseData<MapData<ClassVideo>>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data)&&checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG",">>>>>>>>>youzhi`");
                            view.renderPaper(data.data.list);
                            if (isLastPage(data.data.list)) {
                                markAsLastPage();
                            }
                        }else{
                            Log.i("MSG",">>>>>>>>>mingshi");
                            view.showEmptyHint();
                        }
                    }
                });
    }
    /**
     * Uses order type 2 with the video id as the reference. The price is sent as a string through
     * concatenation with an empty string.
     */
    public void createPayOrder(final ClassVideo video) {
        view.showLoading();
        schoolApi.pay(UserHelper.getUserId(), "" + video.price, String.valueOf(video.id),2)
                .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view){
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            // paySuccess takes the video's id, price and title from the argument,
                            // and only the order number from the response.
                            view.paySuccess(video.id,video.price,data.data.orders.ordersnum,video.title);
                        }
                    }
                });
    }
    /**
     * Fetches the video again for the current user to get its current paid status, then routes it
     * through payOrDetail.
     */
    public void forceCheckVideoIsPaid(final long id) {
        view.showLoading();
        schoolApi.getClassVideo(id,UserHelper.getUserId())
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if(checkDataNotNull(data)){
                            ClassVideo video = data.data.video;
                            // The requested id is copied onto the returned video, so payOrDetail
                            // and the view get the id that was asked for.
                            video.id = id;
                            payOrDetail(video);
                        }
                    }
                });
    }
    public void payOrDetail(ClassVideo video) {
        // Free or already bought videos open the detail screen by id; any other video shows the
        // pay dialog.
        if (video.isFree()||video.isBuy()) {
            view.toDetail(video.id);
        } else {
            view.showPayDialog(video);
        }
    }
    private void onPaySuccess() {
        // Any Long posted under this tag reloads all three video lists; the value itself is not
        // used.
        RxBus.getDefault().toObservable(Long.class, "EVENT_VIDEO_PAY_SUCCESS")
                .compose(this.<Long>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Long>() {
                    @Override
                    public void receive(Long data) {
                        getVideoData();
                    }
                });
    }
}
