/*
 * Drives the home screen: onViewAttach creates the account and school APIs, and onStart loads the
 * teacher's classes and a page of notices. The owned-class list loaded by getClasses is kept on
 * the presenter, and the chosen class is written to preferences as a SavedClass that chooseClass
 * creates or updates. A saved class position is reused across loads and clamped into the current
 * list.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePaginationPresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.model.bean.OwnedClass;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.util.LogUtil;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.BlankView;

import java.util.List;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class BlankPresenter<T extends BlankView> extends BasePaginationPresenter<T> {

    /**
     * Stays null until getClasses succeeds; chooseClass loops over it, so it must be loaded before
     * that method is called.
     */
    private List<OwnedClass> ownedClasses;
    private AccountApi accountApi;
    private SchoolApi schoolApi;
    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl("https://campus.example/smartcampus/service/")
            .addConverterFactory(GsonConverterFactory.create())// 添加Gson转换器
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())// 添加RxJavaCallAdapterFactory
            .build();
    @Override
    protected void onViewAttach() {
        accountApi = getApi(AccountApi.class);

        schoolApi = getApi(SchoolApi.class);
    }

    @Override
    public void onStart() {

        getClasses();

        getNotices2();

    }

    public boolean hasSchool() {
        return UserHelper.hasSchool();
    }

    public long getSchoolId() {
        // Reads the school id from the saved user rather than from the server.
        return UserHelper.getSavedUser().schoolId;
    }

    public List<OwnedClass> getOwnedClasses() {
        return ownedClasses;
    }


    /**
     * 获取通知，不自动隐藏Loading框
     *
     */
    public void getNotices2() {
            // With no logged-in user no request is made and nothing is rendered.
            if (AuthorityContext.get().isLoggedIn()) {
                LogUtil.i(this, "UserHelper.getClassId(): " + UserHelper.getClassId());
                // Page number and size come from the pagination state of BasePaginationPresenter.
                schoolApi.getNotices2(UserHelper.getSavedUser().schoolId, UserHelper.getUserId(), UserHelper.getClassId(), UserHelper.getGtitleId(), getPageNo(), getPageSize())
                        .compose(new ResponseTransformer<>(bindToLifeCycle()))
                        .subscribe(new ResponseSubscriber<BaseData<MapData<Notice>>>(view) {
                            @Override
                            public void success(BaseData<MapData<Notice>> data) {
                                view.renderNotice(data.data.list);
                            }

                            @Override
                            public boolean operationError(BaseData<MapData<Notice>> baseData, int errCode, String errText) {
                                return true;
                            }

                            @Override
                            public boolean autoHideLoading() {
                                return false;
                            }
                        });

            }
    }


    public void getClasses() {
        // Only teachers request classes; for other roles neither a class nor the no-class
        // placeholder is rendered.
        if (UserHelper.isTeacher()) {
            accountApi.getOwnedClasses(UserHelper.getUserPhone())
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData<OwnedClass>>>(view) {
                        @Override
                        public void success(BaseData<MapData<OwnedClass>> data) {
                            // A missing or empty list is treated like having no class.
                            if (checkDataNotNull(data) && checkListNotNull(data.data.list)) {
                                ownedClasses = data.data.list;
                                // The saved position is reused; a negative value, meaning nothing
                                // saved, or a position past the end of a shorter new list falls
                                // back to the first class.
                                int position = UserHelper.getClassPosition();
                                if (position < 0 || position >= ownedClasses.size()) position = 0;
                                OwnedClass ownedClass = ownedClasses.get(position);
                                // Grade name and class name are joined with no separator.
                                String name = ownedClass.gradeName + ownedClass.className;
                                // The choice is saved before the view is told, so saved
                                // preferences already match what is shown.
                                chooseClass(position, ownedClass.classId, ownedClass.ctype, name);
                                view.renderChosenClass(name, position, true);
                            } else {
                                renderNoClass();
                            }
                        }

                        @Override
                        public boolean operationError(BaseData<MapData<OwnedClass>> baseData, int errCode, String errText) {
                            // A server error also shows the no-class placeholder and returns
                            // false.
                            renderNoClass();
                            return false;
                        }
                    });
        }
    }

    private void renderNoClass() {
        // Position -1 with false marks that no class is selected.
        view.renderChosenClass("暂无班级信息", -1, false);
    }

    public void chooseClass(int position, long classId, long ctype, String name) {
        // An existing saved record is updated in place so any fields not set below keep their
        // values.
        SavedClass savedClass = PreferencesHelper.getData(SavedClass.class);

        if (savedClass == null) {
            savedClass = new SavedClass();
        }

        savedClass.position = position;
        savedClass.classId = classId;
        savedClass.ttype = ctype;
        savedClass.name = name;

        // The ctype argument is only a default: a class in the loaded list with the same id
        // overrides it and also updates the in-memory saved user; if several match, the last one
        // wins.
        for (OwnedClass temp : getOwnedClasses()) {
            if (temp.classId == classId) {
                savedClass.ttype = temp.ctype;
                UserHelper.getSavedUser().ttype = temp.ctype;
            }
        }

        // Written once, after the loop, so the saved ttype reflects any override.
        PreferencesHelper.saveData(savedClass);


        if (!UserHelper.isManager() && UserHelper.isFactor()) {
        }

    }


}
