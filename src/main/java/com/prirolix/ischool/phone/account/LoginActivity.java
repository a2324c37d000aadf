/*
 * Signs users in by phone and password, or through two third-party providers, all via
 * LoginPresenter, which answers through the LoginView callbacks. Password login requires the
 * agreement checkbox. On success the user's phone is registered as the JPush alias and the screen
 * closes. A first login is redirected to AlterPwdActivity, and a third-party user is sent to
 * ForgotActivity in binding mode, whose RESULT_OK also closes this screen. The reason for opening
 * the screen sits in a static field that getLaunchIntent sets and init reads, rather than
 * travelling on the intent.
 */
package com.prirolix.ischool.phone.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.base.BaseActivity2;
import com.calmeto.utils.ToastMgr;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.LoginPresenter;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.LoginView;

import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 登陆
 */
public class LoginActivity extends BaseActivity2<LoginView, LoginPresenter> implements LoginView {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.cb_agreement)
    CheckBox cbAgree;

    /**
     * Static, so it keeps its last value until getLaunchIntent sets it again, and every later
     * instance reads that value.
     */
    private static String logoutReason;
    private String TAG = "LoginActivity";
    /**
     * Receives the result of the alias request from setAlias. Code 0 is logged as success, 6002 as
     * a timeout, and anything else as an error. Nothing here retries the request.
     */
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs;
            switch (code) {
                case 0:
                    logs = "Set tag and alias success极光推送别名设置成功";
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
    /**
     * Same filter as AlterPwdActivity. Pasting "ab中" shows a toast and drops the whole insertion.
     */
    InputFilter inputFilter=new InputFilter() {
        Pattern pattern = Pattern.compile("[^a-zA-Z0-9`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher matcher = pattern.matcher(source);
            if(!matcher.find())return null;
            ToastMgr.show("只能输入英文，数字");
            return "";
        }
    };
    /**
     * @param logoutReason 打开本页面的方式
     * @return 打开登陆界面的intent
     */
    public static Intent getLaunchIntent(Context context, String logoutReason) {
        // Writes the shared static field before the intent is started. Two calls in a row
        // therefore leave the second reason in place.
        LoginActivity.logoutReason = logoutReason;
        return new Intent(context, LoginActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Calling equals on the literal keeps a null reason safe. Only "forceLogout" shows the
        // notice, and only then does the password field get the character filter.
        if ("forceLogout".equals(logoutReason)) {
            showDialog();
            etPwd.setFilters(new InputFilter[]{inputFilter});
        }
    }

    @Override
    protected LoginPresenter createPresenter() {
        return new LoginPresenter();
    }

    private void showDialog() {
        // Neither back nor an outside touch closes the dialog, so the positive button, which logs
        // out, is the only way to dismiss it.
        new MaterialDialog.Builder(this)
                .title("通知:强制下线")
                .content("您的账号已在别处登录，此处将被强制下线\n如非本人操作，请尽快修改密码")
                 .cancelable(false)
                .canceledOnTouchOutside(false)
                .positiveText(R.string.ok)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // 退出登录
                        UserHelper.logout();
                    }
                })
                .show();
    }

    /**
     * 登陆方法，成功直接关闭界面
     */
    @Override
    public void loginComplete() {
        // The alias result arrives later in mAliasCallback. The screen finishes without waiting
        // for it.
        setAlias(UserHelper.getUserPhone());
        finish();
    }

    /**
     * 跳转到手机绑定界面
     * @param thirdPartyUser 第三方用户信息
     */
    @Override
    public void toBindPhone(ThirdPartyLogin.ThirdPartUser thirdPartyUser) {
        // Request code 1 is passed, but onActivityResult ignores request codes.
        startActivityForResult(ForgotActivity.getLaunchIntent(this, thirdPartyUser), 1);
    }

    /**
     * 注册成功方法，成功关闭注册界面
     */
    @Override
    public void registerComplete() {
        finish();
    }

    @Override
    public void nologin(String logtext) {
        showToastMessage(logtext);
    }

    @Override
    public void chagePwd(String account) {
        // The account argument is not used. The user is sent to change the password and this
        // screen closes.
        showToastMessage("首次登陆，请修改密码");
        startActivity(AlterPwdActivity.getLaunchIntent(this));
        finish();
    }

    /**
     * 点击登录
     * 需求：验证正确，并且进行注册协议判断
     */
    @OnClick(R.id.btn_login)
    public void login() {
        // The presenter is only asked to log in once the agreement box is ticked. Otherwise a
        // toast explains why nothing happened.
        if (cbAgree.isChecked()) {
            presenter.login(getText(etPhone), getText(etPwd));
        } else {
            Toast.makeText(this, "请先同意《隐私政策和用户协议》", Toast.LENGTH_SHORT).show();
        }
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


    /**
     * 获取绑定结果，成功关闭界面
     * @param requestCode 请求码
     * @param resultCode 结果码
     * @param data 结果数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen, whatever the request code, for example after
        // ForgotActivity.bindComplete.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    @OnClick(R.id.tv_reg)
    public void onViewClicked() {
        startActivity(RegisterActivity.getLaunchIntent(this));
    }
    private void setAlias(String alias) {
        // String.valueOf turns a null phone into the text "null", which is then sent as the alias.
        String phone = String.valueOf(alias);
        JPushInterface.setAlias(getViewContext(), phone, mAliasCallback);
    }
}
