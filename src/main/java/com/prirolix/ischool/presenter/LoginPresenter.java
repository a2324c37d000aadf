/*
 * Drives the login screen: it validates phone and password, sends them to AccountApi with the
 * device's JPush registration ID, stores the returned user through UserHelper and tells the
 * LoginView which screen comes next. WeChat and QQ logins first authorize through ShareSDK, turn
 * the platform's stored account data into a ThirdPartUser, then reuse thirdPartLogin, where the
 * server's status decides between finishing login, binding a phone or refusing the account. The
 * api field is set in onViewAttach and each request method uses it, so requests need an attached
 * view. onStart also listens on RxBus for a finished registration and forwards it to the view.
 */
package com.prirolix.ischool.presenter;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter2;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.subscriber.RxBusSubscriber;
import com.calmeto.utils.Md5Util;
import com.calmeto.utils.ToastMgr;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.LoginView;

import java.util.HashMap;

/**
 * project : ischool
 */
public class LoginPresenter extends BasePresenter2<LoginView> {

    /**
     * Created in onViewAttach; null until then.
     */
    private AccountApi api;

    @Override
    protected void onViewAttach() {
        // Must happen before login or thirdPartLogin, which call api without a null check.
        api = getApi(AccountApi.class);
    }

    @Override
    public void onStart() {
        // Relays each RegisterCompletedEvent posted on RxBus to the view; the stream is passed
        // through bindToLifeCycle like every request here.
        RxBus.getDefault().toObservable(Constant.RegisterCompletedEvent.class)
                .compose(this.<Constant.RegisterCompletedEvent>bindToLifeCycle())
                .subscribe(new RxBusSubscriber<Constant.RegisterCompletedEvent>() {
                    @Override
                    public void receive(Constant.RegisterCompletedEvent data) {
                        view.registerComplete();
                    }
                });
    }

    /**
     * 用户登录
     *
     * @param phone    手机号
     * @param password 密码
     */
    public void login(final String phone, String password) {
        // Invalid input stops here: checkUserInput has already shown a toast, so no loading
        // indicator is started.
        if (checkUserInput(phone, password)) {
            view.showLoading();
            // Only the MD5 of the password is sent, together with this device's JPush registration
            // ID.
            api.login(phone, Md5Util.encode(password), JPushInterface.getRegistrationID(getContext()))
                    .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> data) {
                            if (checkDataNotNull(data)) {
                                User user = data.data.userinfo;
                                // The phone the user typed is copied onto the returned user before
                                // it is saved and logged in.
                                user.phone = phone;
                                UserHelper.saveUser(user);
                                UserHelper.login(getContext(), user);
                                // A first login sends the user on to change the password, passing
                                // the phone along; otherwise login is finished.
                                if (user.isfirstlogin()) {
                                    view.chagePwd(phone);
                                } else {
                                    view.loginComplete();
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Returns false and shows one toast for the first problem found, so an empty phone is reported
     * before any password fault. A password passes with 6 to 14 characters inclusive: 5 characters
     * fail, 14 pass. The phone's format is not checked here.
     */
    private boolean checkUserInput(String phone, String password) {
        boolean right = true;
        if (stringIsNull(phone)) {
            right = false;
            view.showToastMessage(getString(R.string.phone_err));
        } else if (stringIsNull(password) || password.length() < 6 || password.length() > 14) {
            right = false;
            view.showToastMessage(getString(R.string.pwd_err));
        }
        return right;
    }

    /**
     * 微信登录
     */
    public void weChatLogin() {
        view.showLoading();

        Platform wx = ShareSDK.getPlatform(getContext(), Wechat.NAME);
        wx.SSOSetting(true);
        // The result arrives later in this listener, after showUser below starts the platform
        // flow; only onComplete continues to the server login.
        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // thirdPartLogin shows loading again and sends only the platform user id to the
                // server.
                thirdPartLogin(createUser(platform));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Error and cancel both clear the loading indicator shown at the start; an error
                // also shows the throwable's message.
                view.hideLoading();
                ToastMgr.show(throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                view.hideLoading();
            }
        });
        wx.showUser(null);
    }

    /**
     * qq 登录
     */
    public void qqLogin() {
        // Same flow as weChatLogin, using the QQ platform.
        view.showLoading();

        Platform qq = ShareSDK.getPlatform(getContext(), QQ.NAME);
        qq.SSOSetting(true);
        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                thirdPartLogin(createUser(platform));
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                view.hideLoading();
                ToastMgr.show(throwable.getMessage());
                throwable.printStackTrace();
            }

            @Override
            public void onCancel(Platform platform, int i) {
                view.hideLoading();
            }
        });
        qq.showUser(null);
    }

    /**
     * 第三方登录
     *
     * @param user 第三方用户信息
     */
    public void thirdPartLogin(final ThirdPartyLogin.ThirdPartUser user) {
        view.showLoading();
        api.thirdPartyLogin(user.userId, JPushInterface.getRegistrationID(getContext()))
                .compose(new ResponseTransformer<BaseData<MapData>>(this.<BaseData<MapData>>bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        if (checkDataNotNull(data)) {
                            // The server status picks the next step: 1 logs in with the returned
                            // user, 0 hands the full ThirdPartUser (token, avatar, name, id) to
                            // the phone-binding screen, 2 shows a disabled-account message, and
                            // any other value does nothing.
                            int status = data.data.userinfo.status;
                            switch (status) {
                                case 1: //已经绑定了手机号
                                    UserHelper.login(getContext(), data.data.userinfo);
                                    view.loginComplete();
                                    break;
                                case 0:
                                    view.toBindPhone(user);
                                    break;
                                case 2:
                                    view.showToastMessage("账户已被禁用");
                                    break;
                                default:
                                    break;
                            }
                        }

                    }
                });
    }

    /**
     * Copies token, avatar, name and user id from the platform's stored authorization data, so the
     * result only has meaning after a completed authorization.
     */
    private ThirdPartyLogin.ThirdPartUser createUser(Platform platform) {
        ThirdPartyLogin.ThirdPartUser user = new ThirdPartyLogin.ThirdPartUser();
        user.accessToken = platform.getDb().getToken();
        user.avatar = platform.getDb().getUserIcon();
        user.name = platform.getDb().getUserName();
        user.userId = platform.getDb().getUserId();
        return user;
    }

}
