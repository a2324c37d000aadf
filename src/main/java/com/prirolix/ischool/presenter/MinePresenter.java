/*
 * Drives the profile screen. onStart obtains the API and subscribes to logout and user-updated
 * events. Every view resume and every user-updated event re-renders the login state from
 * AuthorityContext and the saved user. A LogoutEvent on the bus ends in view.logoutSuccess. Of the
 * two logout methods, logout only clears local state, while logoutin also notifies the server.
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
import com.prirolix.ischool.view.MineView;

public class MinePresenter extends BasePresenter2<MineView> {

    private SchoolApi api;

    @Override
    public void onStart() {
        api = getApi(SchoolApi.class);
        registerLogoutEvent();
        registerUserUpdatedEvent();
    }

    /**
     * Re-checks on every resume, so a login or logout made on another screen shows up when the
     * user returns.
     */
    @Override
    protected void onViewResume() {
        checkLoginStatus();
    }

    public boolean isLogin() {
        return AuthorityContext.get().isLoggedIn();
    }

    /**
     * A logged-in user with no saved user still gets the logged-in layout, only without user
     * details.
     */
    public void checkLoginStatus() {
        if (isLogin()) {
            User user = UserHelper.getSavedUser();
            view.renderLoginStatus();
            if (user != null) {
                view.renderUserInfo(user);
            }
        } else {
            view.renderUnLoginStatus();
        }
    }

    private void registerUserUpdatedEvent() {
        RxBus.getDefault().toObservable(Constant.UserInfoUpdatedEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.UserInfoUpdatedEvent>() {
                    @Override
                    public void receive(Constant.UserInfoUpdatedEvent data) {
                        checkLoginStatus();
                    }
                });
    }

    /**
     * Clears local state only; no server request is made.
     */
    public void logout() {
        UserHelper.logout();
    }

    private void registerLogoutEvent() {
        RxBus.getDefault().toObservable(Constant.LogoutEvent.class)
                .compose(bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.LogoutEvent>() {
                    @Override
                    public void receive(Constant.LogoutEvent data) {
                        view.logoutSuccess();
                    }
                });
    }

    /**
     * Local logout runs before the request, so the user's id is read before UserHelper.logout
     * clears the saved user.
     */
    public void logoutin() {
        view.showLoading();
        long userId = UserHelper.getUserId();
        UserHelper.logout();
        api.senLoginOut(userId)
                .compose(new ResponseTransformer<>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {

                    // Runs only when the server call succeeds. The local logout has already
                    // happened either way.
                    @Override
                    public void success(BaseData data) {
                        view.logoutedSuccess();
                    }
                });
    }
}
