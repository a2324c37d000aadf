/*
 * Password screen that works in one of two modes, chosen by the launch intent: setting a password
 * for an account, or binding a third-party login user with a new password. Both launch overloads
 * store the account. Only the three-argument overload adds the user and sets EXTRA_TYPE to true,
 * which init reads into isBindPhone. sure then calls presenter.bind or presenter.set. getAccount
 * and getThirdPartUser expose the intent extras through SetPwdView, and the results come back
 * through setComplete or bindComplete.
 */
package com.prirolix.ischool.phone.account;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.SetPwdPresenter;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SetPwdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class SetPwdActivity extends BaseActivity<SetPwdView, SetPwdPresenter> implements SetPwdView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.pvv)
    PasswordVisibleView pvv;

    /**
     * Stays false unless the intent carries EXTRA_TYPE true, so the two-argument launch always
     * means set mode.
     */
    private boolean isBindPhone = false;

    public static Intent getLaunchIntent(Context context, String account) {
        return new Intent(context, SetPwdActivity.class).putExtra("EXTRA_ACCOUNT", account);
    }

    public static Intent getLaunchIntent(Context context, String account, ThirdPartyLogin.ThirdPartUser user) {
        return new Intent(context, SetPwdActivity.class).putExtra("EXTRA_ACCOUNT", account)
                .putExtra("EXTRA_THIRD_PART_USER", user).putExtra("EXTRA_TYPE", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_set_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isBindPhone = getIntent().getBooleanExtra("EXTRA_TYPE", false);
        nav.setTitle(R.string.set_pwd);
        pvv.setEditText(etPwd);
    }

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // The mode picks which presenter call receives the password text.
        if (isBindPhone) presenter.bind(getText(etPwd));
        else presenter.set(getText(etPwd));
    }

    @Override
    public String getAccount() {
        return getIntent().getStringExtra("EXTRA_ACCOUNT");
    }

    @Override
    public void setComplete() {
        // The dialog cannot be cancelled, so its button is the only way out. That button logs the
        // user out and closes this screen.
        new AlertDialog.Builder(this)
                .setTitle("修改成功")
                .setMessage(R.string.set_pwd_success)
                .setPositiveButton(R.string.cxdl, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        UserHelper.logout();
                        finish();
                    }
                })
                .setCancelable(false)
                .show();
    }

    @Override
    public ThirdPartyLogin.ThirdPartUser getThirdPartUser() {
        // Returns null when the screen was started through the two-argument overload, because that
        // intent carries no user extra.
        return (ThirdPartyLogin.ThirdPartUser) getIntent().getSerializableExtra("EXTRA_THIRD_PART_USER");
    }

    @Override
    public void bindComplete() {
        showToast(R.string.bind_success);

        // Unlike setComplete, this path does not call finish directly. It calls AppManager's
        // finishActivity twice in a row instead.
        for (int i = 0; i < 2; i++) {
            AppManager.getAppManager().finishActivity();
        }
    }
}
