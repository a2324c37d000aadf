/*
 * Screen where the user enters a password for an account passed in by Intent. The launch intent
 * picks one of two modes. In set mode the text goes to the presenter's set, and setComplete shows
 * a toast and closes the screen. In bind mode, launched with a third-party user, the text goes to
 * bind, and bindComplete closes activities through AppManager. The presenter reads the account and
 * third-party user back through the SetPwdView getters, which read the Intent extras.
 */
package com.prirolix.ischool.tv.account;

import android.content.Context;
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
import com.prirolix.ischool.view.SetPwdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class SetPwdActivity extends BaseActivity<SetPwdView, SetPwdPresenter> implements SetPwdView {
    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.et_pwd) EditText etPwd;
    @Bind(R.id.pvv) PasswordVisibleView pvv;

    /**
     * Read from EXTRA_TYPE in init. Only the three-argument getLaunchIntent sets it to true, so
     * the two-argument form always gives set mode.
     */
    private boolean isBindPhone = false;

    public static Intent getLaunchIntent(Context context, String account) {
        return new Intent(context, SetPwdActivity.class)
                .putExtra("EXTRA_ACCOUNT", account);
    }

    public static Intent getLaunchIntent(Context context, String account, ThirdPartyLogin.ThirdPartUser thirdPartUser) {
        return new Intent(context, SetPwdActivity.class)
                .putExtra("EXTRA_ACCOUNT", account)
                .putExtra("EXTRA_THIRD_PART_USER", thirdPartUser)
                .putExtra("EXTRA_TYPE", true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_set_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        isBindPhone = getIntent().getBooleanExtra("EXTRA_TYPE", false);
        nav.setTitle(R.string.set_pwd);
        // Links the toggle to this field so it can show or hide the typed password.
        pvv.setEditText(etPwd);
    }

    @Override
    protected SetPwdPresenter createPresenter() {
        return new SetPwdPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Chooses set or bind by the launch mode. Both receive the same raw field text.
        if (isBindPhone) {
            presenter.bind(getText(etPwd));
        } else {
            presenter.set(getText(etPwd));
        }
    }

    @Override
    public String getAccount() {
        // getStringExtra returns null when the intent was built without an account.
        return getIntent().getStringExtra("EXTRA_ACCOUNT");
    }

    @Override
    public void setComplete() {
        showToast(R.string.set_pwd_success);
        finish();
    }

    @Override
    public ThirdPartyLogin.ThirdPartUser getThirdPartUser() {
        return (ThirdPartyLogin.ThirdPartUser) getIntent().getSerializableExtra("EXTRA_THIRD_PART_USER");
    }

    @Override
    public void bindComplete() {
        showToast(R.string.bind_success);
        // Calls AppManager's finishActivity twice instead of the single finish() used by
        // setComplete.
        for (int i = 0; i < 2; i++) {
            AppManager.getAppManager().finishActivity();
        }
    }
}
