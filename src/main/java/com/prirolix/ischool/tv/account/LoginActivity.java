/*
 * Login screen. Phone and password go to LoginPresenter, and the two icons start the presenter's
 * third-party login calls. The presenter answers through LoginView callbacks: a finished login or
 * registration closes the screen, an error text is shown as a toast, a first login is sent to a
 * password-setting screen, and a third-party user is sent to ForgotActivity for a result. A
 * RESULT_OK from that screen closes this one too.
 */
package com.prirolix.ischool.tv.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.LoginPresenter;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.view.LoginView;

import java.util.Set;

public class LoginActivity extends BaseActivity2<LoginView, LoginPresenter> implements LoginView {
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    /**
     * This tag is used for the log lines written by mAliasCallback.
     */
    private String TAG = "MainActivity";

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    private void initNav() {

    }

    @Override
    public void loginComplete() {
        finish();
    }

    @Override
    public void toBindPhone(ThirdPartyLogin.ThirdPartUser thirdPartUser) {
        // onActivityResult does not check request code 1; any RESULT_OK closes the login screen.
        startActivityForResult(ForgotActivity.getLaunchIntent(this, thirdPartUser), 1);
    }


    @Override
    public void registerComplete() {
        finish();
    }

    @Override
    public void nologin(String logtext) {
        showToastMessage(logtext);
    }

    @Override
    public void chagePwd(String mobile) {
        showToastMessage("首次登陆，请修改密码");
        // This is the SetPwdActivity in the phone.account package, not the one beside this class
        // in tv.account that ForgotActivity opens.
        startActivity(com.prirolix.ischool.phone.account.SetPwdActivity.getLaunchIntent(this, mobile));
        finish();

    }

    @OnClick(R.id.btn_login)
    public void login() {
        presenter.login(getText(etPhone), getText(etPwd));


    }

    @OnClick(R.id.tv_forget)
    public void forgetPwd() {
        startActivity(ForgotActivity.getLaunchIntent(this));
    }


    @OnClick(R.id.iv_wx)
    public void wxLogin() {
        presenter.weChatLogin();
    }

    @OnClick(R.id.iv_qq)
    public void qqLogin() {
        presenter.qqLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // 绑定账号后 直接关闭页面
            finish();
        }
    }

    @OnClick(R.id.tv_reg)
    public void onViewClicked() {
        startActivity(RegisterActivity.getLaunchIntent(this));
        // Registration replaces login rather than stacking on it: this screen finishes, and
        // RegisterActivity opens MainActivity itself on success.
        finish();
    }

    /**
     * Receives the result of the alias request made in setAlias and only logs it. Code 0 is logged
     * at info level, 6002 at info level with a retry note, and any other code at error level with
     * the code in the text.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    String logs = "Set tag and alias success极光推送别名设置成功";
                    Log.i(TAG, logs);
                    break;
                case 6002:
                    logs = "Failed to set alias and tags due to timeout. Try again after 60s.极光推送别名设置失败，60秒后重试";
                    Log.i(TAG, logs);
                    break;

                default:
                    logs = "极光推送设置失败，Failed with errorCode = " + code;
                    Log.e(TAG, logs);
            }

        }

    };

    private void setAlias(String s) {
        // String.valueOf turns a null argument into the text "null" instead of passing null on.
        String alias = String.valueOf(s);
        // The outcome is handled only by mAliasCallback, so nothing on screen changes either way.
        JPushInterface.setAlias(getViewContext(), alias, mAliasCallback);

    }

}
