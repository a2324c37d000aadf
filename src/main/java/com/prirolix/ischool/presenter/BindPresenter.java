/*
 * Links a third-party login to a phone number and logs the user in. bind registers a new account
 * from the third-party profile with a random hashed password. checkPhoneBind sends the phone and
 * verification code and branches on the returned account status. Both paths that succeed end in
 * loginComplete, which stamps the phone on the user, saves the login and tells the view. Both
 * requests also carry the push registration id of the device.
 */
package com.prirolix.ischool.presenter;

import cn.jpush.android.api.JPushInterface;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.Md5Util;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.BindView;

import java.math.BigInteger;
import java.security.SecureRandom;

public class BindPresenter extends GetCodePresenter<BindView> {
    private AccountApi api;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        // The API handle is set only here, so bind and checkPhoneBind need the view attached
        // first.
        api = getApi(AccountApi.class);
    }

    public void bind(final String account) {
        // No loading indicator is shown and no request is made when checkPhone rejects the
        // account.
        if (checkPhone(account)) {
            ThirdPartyLogin.ThirdPartUser thirdPartUser = view.getThirdPartUser();
            view.showLoading();
            // The user never sees this password; it is random and MD5-encoded before sending, so
            // the account is reached through the third-party id.
            api.thirdPartyReg(account, Md5Util.encode(randomPassword()), thirdPartUser.name, thirdPartUser.avatar,
                    thirdPartUser.userId, JPushInterface.getRegistrationID(getContext()))
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> baseData) {
                            if (checkDataNotNull(baseData)) {
                                loginComplete(account, baseData.data.userinfo);
                            }
                        }
                    });
        }
    }

    public void checkPhoneBind(final String account, String code) {
        // Both the account and a non-empty code must pass before anything is sent.
        if (checkAccount(false, account) &&
                checkCodeNotNull(code)) {
            final ThirdPartyLogin.ThirdPartUser thirdPartUser = view.getThirdPartUser();
            view.showLoading();
            api.checkPhoneBind(thirdPartUser.userId, account, code, JPushInterface.getRegistrationID(getContext()))
                    .compose(new ResponseTransformer<>(bindToLifeCycle()))
                    .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                        @Override
                        public void success(BaseData<MapData> baseData) {
                            if (checkDataNotNull(baseData)) {
                                // Status 0 asks the view to set a password, 1 logs in, 2 reports a
                                // disabled account and 3 reports that the phone is already bound;
                                // any other value does nothing here.
                                switch (baseData.data.userinfo.status) {
                                    case 0:
                                        view.setPwd(account, thirdPartUser);
                                        break;
                                    case 1:
                                        loginComplete(account, baseData.data.userinfo);
                                        break;
                                    case 2:
                                        view.showToastMessage("该账户已被禁用");
                                        break;
                                    case 3:
                                        view.showToastMessage("手机号已被绑定");
                                        break;
                                }
                            }
                        }
                    });
        }
    }

    private static String randomPassword() {
        // 130 random bits from SecureRandom written in base 32 give at most 26 characters (130 /
        // 5), fewer when the top digits are zero.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    private void loginComplete(String account, User userinfo) {
        // The phone is set before UserHelper.login so the saved user carries the account just
        // entered.
        userinfo.phone = account;
        UserHelper.login(getContext(), userinfo);
        view.bindComplete();
    }
}
