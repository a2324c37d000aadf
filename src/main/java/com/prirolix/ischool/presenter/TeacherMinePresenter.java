/*
 * Drives the teacher's profile screen by showing either the logged-in state with the saved user's
 * details or the logged-out state. onStart obtains the API and registers two RxBus listeners bound
 * to the lifecycle: one re-renders when user info is updated, and one reports a logout to the
 * view. Each resume re-checks the login status. A logout can happen only locally through
 * UserHelper, or through a server call whose success the view is told about.
 */
package com.prirolix.ischool.presenter;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.SchoolApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.TeacherMineView;

public class TeacherMinePresenter extends BasePresenter2<TeacherMineView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        // The api is assigned here rather than on attach, so logoutin must not run before onStart.
        api = getApi(SchoolApi.class);
        registerLogoutEvent();
        registerUserUpdatedEvent();

    }


    @Override
    protected void onViewResume() {
        checkLoginStatus();
    }


    public boolean isLogin() {
        return AuthorityContext.get().isLoggedIn();
    }

    /**
     * 检查登录状态
     */
    public void checkLoginStatus() {
        // Login state comes from AuthorityContext, while the user rendered is the one saved by
        // UserHelper.
        if(isLogin()) {
            User user = UserHelper.getSavedUser();
            view.renderLoginStatus();
            view.renderUserInfo(user);
        } else {
            view.renderUnLoginStatus();
        }
    }

    /**
     * 刷新用户信息
     */
    private void registerUserUpdatedEvent() {
        // Fires whenever another presenter, such as TeacherHomePresenter.getUserInfo, saves a
        // refreshed user, so this screen shows the new data without reloading.
        RxBus.getDefault().toObservable(Constant.UserInfoUpdatedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.UserInfoUpdatedEvent>() {
                    @Override
                    public void receive(Constant.UserInfoUpdatedEvent data) {
                        checkLoginStatus();
                    }
                });
    }

    public void logout() {
        // Clears the session locally only; no request is sent.
        UserHelper.logout();
    }

    /**
     * 退出登录，不向服务器发出请求
     */

    private void registerLogoutEvent() {
        RxBus.getDefault().toObservable(Constant.LogoutEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.LogoutEvent>() {
                    @Override
                    public void receive(Constant.LogoutEvent data) {
                        // The view's logoutSuccess is driven only by this bus event, not by
                        // logout() itself.
                        view.logoutSuccess();
                    }

                });
    }



    //退出登录
    public void logoutin() {
        view.showLoading();
        // Only a successful response reaches logoutedSuccess, and the local session is not cleared
        // here.
        api.senLoginOut(UserHelper.getUserId())
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.logoutedSuccess();
                    }
                });
    }
}
