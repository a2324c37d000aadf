/*
 * Sets a new password for an account and binds a third-party login by registering it with a
 * password. Both paths run checkPwd first, show loading, send the password only as its MD5 hash
 * through AccountApi, and report back to the view. bind also sends the device's JPush registration
 * id and, when the response is not null, saves the returned user through UserHelper before telling
 * the view. The api field is assigned in onViewAttach after the base class has run its own attach
 * step.
 */
package com.prirolix.ischool.presenter;

import cn.jpush.android.api.JPushInterface;

import com.calmeto.api.ResponseTransformer;
import com.calmeto.base.BasePresenter;
import com.calmeto.subscriber.ResponseSubscriber;
import com.calmeto.utils.Md5Util;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.api.AccountApi;
import com.prirolix.ischool.model.bean.BaseData;
import com.prirolix.ischool.model.bean.MapData;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.util.ValidationUtil;
import com.prirolix.ischool.view.SetPwdView;

public class SetPwdPresenter extends BasePresenter<SetPwdView> {

    private AccountApi api;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        api = getApi(AccountApi.class);
    }

    @Override
    public void onStart() {

    }

    public void set(String pwd) {
        if (!checkPwd(pwd)) return;
        String account = view.getAccount();
        // An account that passes the email check is sent with type 1; anything else is sent with
        // type 0.
        int type = ValidationUtil.validateEmail(account) ? 1 : 0;
        view.showLoading();
        api.findPwd(account, Md5Util.encode(pwd), type)
                .compose(new ResponseTransformer<BaseData>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData>(view) {
                    @Override
                    public void success(BaseData data) {
                        view.setComplete();
                    }
                });
    }

    public void bind(String pwd){
        if (!checkPwd(pwd)) return;
        ThirdPartyLogin.ThirdPartUser user = view.getThirdPartUser();
        view.showLoading();
        // The third-party user's name, avatar and id come from the view, along with the account
        // and the hashed password.
        api.thirdPartyReg(view.getAccount(), Md5Util.encode(pwd), user.name, user.avatar, user.userId,
                JPushInterface.getRegistrationID(getContext()))
                .compose(new ResponseTransformer<BaseData<MapData>>(bindToLifeCycle()))
                .subscribe(new ResponseSubscriber<BaseData<MapData>>(view) {
                    @Override
                    public void success(BaseData<MapData> data) {
                        // A null response skips loginComplete, so the view gets no bindComplete in
                        // that case.
                        if(checkDataNotNull(data)){
                            loginComplete(data.data.userinfo);
                        }
                    }
                });
    }

    /**
     * Saves the user through UserHelper first, then calls bindComplete.
     */
    private void loginComplete(User user) {

        UserHelper.login(getContext(), user);
        view.bindComplete();
    }



    /**
     * The four character classes counted by checkPwd; each pattern matches when its class occurs
     * anywhere in the string.
     */
    public static final String REG_NUMBER = ".*\\d+.*";
    public static final String REG_LOWERCASE = ".*[a-z]+.*";
    public static final String REG_UPPERCASE = ".*[A-Z]+.*";
    public static final String REG_SYMBOL = ".*[~!@#$%^&*()_+|<>,.?/:;'\\[\\]{}\"]+.*";

    /**
     * Accepts 8 to 14 characters that contain at least three of the four classes digit, lowercase,
     * uppercase and symbol. Example: "abcDEF12" scores 3 and passes, while "abcdefg1" scores 2 and
     * fails with the second message. Null or a wrong length fails with the first message before
     * any class is counted.
     */
    protected boolean checkPwd(String password) {
        if (password == null || password.length() < 8 || password.length() > 14) {
            view.showToastMessage(getString(R.string.pwd_err));
            return false;
        }

        int typeValue = 0;
        if (password.matches(REG_NUMBER)) {
            typeValue++;
        }
        if (password.matches(REG_LOWERCASE)) {
            typeValue++;
        }
        if (password.matches(REG_UPPERCASE)) {
            typeValue++;
        }
        if (password.matches(REG_SYMBOL)) {
            typeValue++;
        }
        if (typeValue < 3) {
            view.showToastMessage(getString(R.string.pwd_err1));
            return false;
        }
        return true;
    }
}
