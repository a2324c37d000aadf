/*
 * Presents a teacher's home screen: on start it loads banner ads, three lists of class videos
 * (basic videos, courseware and papers), the teacher's classes, and it listens for video payments.
 * Network calls go through API interfaces obtained in onViewAttach, so onStart must run after
 * attachment. Each response is checked and then passed to a TeacherHomeView render method. The
 * fetched class list is kept in ownedClasses, and the chosen class is stored in preferences.
 * Paid-video checks lead to either the detail page or a pay dialog, and a payment event on RxBus
 * reloads the video lists.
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
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherHomeView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class TeacherHomePresenter<T extends TeacherHomeView> extends BasePaginationPresenter<T> {

    private ProductApi productApi;
    private ConfigApi configApi;
    private AccountApi accountApi;
    private SchoolApi schoolApi;


    /**
     * Stays null until getClasses gets a non-empty list, then holds the last list received.
     */
    private List<OwnedClass> ownedClasses;


    /**
     * A Retrofit instance built here, with Gson conversion and RxJava call adapters, separate from
     * the base presenter's getApi; apiService is created from it in onViewAttach.
     */
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://www.campus-service.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .build();
private SchoolApi apiService;

    @Override
    protected void onViewAttach() {
        // These assignments must happen before onStart, because every loader below dereferences
        // these fields directly.
        productApi = getApi(ProductApi.class);
        schoolApi = getApi(SchoolApi.class);
        configApi = getApi(ConfigApi.class);
        accountApi = getApi(AccountApi.class);


        apiService = retrofit.create(SchoolApi.class);
    }

    @Override
    public void onStart() {
        // The three loads are fired without waiting for each other, so their responses can arrive
        // in any order; the pay listener is registered last.
        getAds();
        getVideoData();
        getClasses();
        onPaySuccess();
    }

    public boolean hasSchool() {
        // Delegates to UserHelper, so the answer reflects the locally saved user rather than any
        // response from this presenter.
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        // Reads schoolId from the saved user at call time, so it changes after getUserInfo saves a
        // refreshed user.
        return UserHelper.getSavedUser().schoolId;
    }


    /**
     * May return null before getClasses has succeeded.
     */
    public List<OwnedClass> getOwnedClasses() {
        return ownedClasses;
    }


    /**
     * 加载广告位
     */
    public void getAds() {

        configApi.getBanner(0)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<Ad>>>(view) {
                    @Override
                    public void success(BaseData<MapData<Ad>> data) {
                        // Renders only when both the wrapper and its list pass the checks; an
                        // empty banner list leaves the view unchanged.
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
     * 教师查询所带班级
     */
    public void getClasses() {
        // Non-teachers skip the request entirely, so for them ownedClasses stays null and no class
        // is rendered.
        if (UserHelper.isTeacher()) {
            accountApi.getOwnedClasses(UserHelper.getUserPhone())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<OwnedClass>>>(view) {
                        @Override
                        public void success(BaseData<MapData<OwnedClass>> data) {
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                ownedClasses = data.data.list;

                                // The saved position is clamped to the list. For example, a saved
                                // position of 3 with two classes falls back to 0, which selects
                                // the first class.
                                int index = UserHelper.getClassPosition();
                                if (index < 0 || index >= ownedClasses.size()) {
                                    index = 0;
                                }
                                OwnedClass ownedClass = ownedClasses.get(index);
                                // The display name is the grade name and class name joined with no
                                // separator.
                                String gname = ownedClass.gradeName + ownedClass.className;
                                chooseClass(index, ownedClass.classId, ownedClass.ctype, gname);
                                view.renderChosenClass(gname, true);

                            } else {
                                renderNoClass();
                            }
                        }

                        @Override
                        public boolean operationError(BaseData<MapData<OwnedClass>> data, int code, String msg) {
                            // A server-side error is treated the same way as an empty list, so the
                            // view always ends up with either a class or the no-class text.
                            renderNoClass();
                            return false;
                        }
                    });
        }
    }

    private void renderNoClass() {
        view.renderChosenClass("\u6682\u65e0\u73ed\u7ea7\u4fe1\u606f", false);
    }

    /**
     * 教师切换班级
     */
    public void chooseClass(int position, long classId, long ctype, String name) {
        // Reuses the stored SavedClass when one exists, so fields this method does not set keep
        // their earlier values.
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);
        if (savedClass == null) {
            savedClass = new SavedClass();
        }

        savedClass.position = position;
        savedClass.classId = classId;
        // ttype starts as the ctype passed in, and it is overwritten below if the class id is
        // found in ownedClasses.
        savedClass.ttype = ctype;
        savedClass.name = name;

        // Expects getClasses to have filled ownedClasses first, because this loop reads that list
        // directly. A match also updates ttype on the saved user object and records the grade
        // name.
        for (OwnedClass ownedClass : getOwnedClasses()) {
            if (ownedClass.classId == classId) {
                savedClass.ttype = ownedClass.ctype;
                UserHelper.getSavedUser().ttype = ownedClass.ctype;
                savedClass.gname = ownedClass.gradeName;
                break;
            }
        }

        // The class is saved even when no entry in ownedClasses matched; in that case gname keeps
        // whatever the stored object already had.
        PreferencesHelper.saveData(savedClass);
        if (UserHelper.isManager()) {
        } else if (UserHelper.isFactor()) {
        }
    }

    /**
     * 重新获取用户信息（主要班级）
     */
    public void getUserInfo(long classid) {
        // The request is made with the user id, the given class id and the saved token. A
        // successful response replaces the saved user.
        accountApi.getUserInfo(UserHelper.getUserId(), classid, UserHelper.getToken())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            User user = data.data.userinfo;
                            // phone 和 token 沿用本地保存的值
                            user.phone = UserHelper.getUserPhone();
                            user.token = UserHelper.getToken();

                            UserHelper.saveUser(user);
                            // TeacherMinePresenter listens for this event and re-renders its login
                            // status and user info.
                            RxBus.getDefault().send(new Constant.UserInfoUpdatedEvent());//这里通知更新了用户信息
                        }
                    }

                    @Override
                    public boolean error(Throwable e) {
                        return true;
                    }
                });
    }


    public void getVideoData() {

//基础视频1
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "1", 1, 8)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderVideos(data.data.list);
                            // All three requests share the inherited pagination state, so a last
                            // page in any one list marks the presenter as being on its last page.
                            if (isLastPage(data.data.list)){
                                markAsLastPage();
                            }
                        } else {
                            Log.i("MSG", ">>>>>>>>>mingshi");
                            // For all three types, the empty hint is shown only on page 1.
                            if (getPageNo() == 1) {
                                // The hint is shared by all three lists: a later success from
                                // another type hides it again, so the final state depends on which
                                // response arrives last.
                                view.showEmptyHint();
                            }
                        }
                    }
                } );
//课件
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "2", getPageNo(), this.getPageSize())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderKeJian(data.data.list);
                            if (isLastPage(data.data.list)){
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

        //试卷
        schoolApi.getClassVideos(UserHelper.getUserId(), null, "3", getPageNo(), this.getPageSize())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData<ClassVideo>>>(view) {
                    @Override
                    public void success(BaseData<MapData<ClassVideo>> data) {
                        if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                            view.hideEmptyHint();
                            Log.i("MSG", ">>>>>>>>>youzhi`");
                            view.renderPaper(data.data.list);
                            if (isLastPage(data.data.list)){
                                markAsLastPage();
                            }
                        } else {
                            if (getPageNo() == 1) {
                                Log.i("MSG", ">>>>>>>>>mingshi");
                                view.showEmptyHint();
                            }
                        }
                    }
                });



    }

    /**
     * 创建支付订单
     *
     * @param video
     */
    public void createPayOrder(final ClassVideo video) {

        view.showLoading();

        // The price is sent as its string form and the video id as a decimal string; the last
        // argument is passed as a fixed value.
        schoolApi.pay(UserHelper.getUserId(), video.price + "", String.valueOf(video.id), 2)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            // The view receives the order number from the response together with
                            // the video's id, price and title.
                            view.paySuccess(video.id, video.price, data.data.orders.ordersnum, video.title);
                        }
                    }
                });
    }


    /**
     * 检查课程是否已经支付
     *
     * @param classId
     */
    public void forceCheckVideoIsPaid(long classId) {
        view.showLoading();
        // Copied into a final local so the anonymous subscriber below can read it.
        final long finalClassId = classId;
        schoolApi.getClassVideo(classId, UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            ClassVideo video = data.data.video;
                            // The id from the response is replaced with the requested id, so
                            // payOrDetail opens the detail page for the id the caller asked about.
                            video.id = finalClassId;
                            payOrDetail(video);
                        }
                    }
                });
    }


    /**
     * 点击课程如果没有购买 则提示购买 或 进入播放连接
     * 免费的直接播放
     *
     * @param video
     */
    public void payOrDetail(ClassVideo video) {
        // A free video or one already bought opens directly; anything else shows the pay dialog
        // with the full video object.
        if (video.isFree() || video.isBuy()) {
            view.toDetail(video.id);
        } else {
            view.showPayDialog(video);
        }
    }


    /**
     * 支付成功，刷新页面
     */
    private void onPaySuccess() {
        // Only Long events sent with this tag are received. The payload is ignored and all three
        // video lists are reloaded, and the subscription ends with the presenter's lifecycle.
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
