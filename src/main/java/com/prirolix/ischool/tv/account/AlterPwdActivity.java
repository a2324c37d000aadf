/*
 * Screen for changing the signed-in user's password. Two text fields take the old and the new
 * password, and each is paired with a visibility toggle. The confirm click hands both strings to
 * AlterPwdPresenter. When the presenter reports success through alterComplete, the screen requests
 * a logout, closes every activity tracked by AppManager and opens the login screen.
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
import com.prirolix.ischool.presenter.AlterPwdPresenter;
import com.prirolix.ischool.view.AlterPwdView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class AlterPwdActivity extends BaseActivity<AlterPwdView, AlterPwdPresenter> implements AlterPwdView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_old_pwd)
    EditText etOldPwd;
    @Bind(R.id.pvv_old)
    PasswordVisibleView pvvOld;
    @Bind(R.id.et_new_pwd)
    EditText etNewPwd;
    @Bind(R.id.pvv_new)
    PasswordVisibleView pvvNew;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AlterPwdActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_alter_pwd;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.alter);
        // Each toggle is handed the field it acts on, so the old and new password fields are shown
        // or hidden independently.
        pvvOld.setEditText(etOldPwd);
        pvvNew.setEditText(etNewPwd);
    }

    @Override
    protected AlterPwdPresenter createPresenter() {
        return new AlterPwdPresenter();
    }

    @OnClick(R.id.btn_sure)
    public void sure() {
        // Nothing is checked here; both values go to the presenter exactly as read from the
        // fields.
        presenter.alter(getText(etOldPwd), getText(etNewPwd));
    }

    @Override
    public void alterComplete() {
        showToast(R.string.set_pwd_success);
        // Only a changed password ends the session on the server.
        presenter.logoutin();
        // The login screen is started only after finishAllActivity has run, so that call runs
        // before the new screen exists.
        AppManager.getAppManager().finishAllActivity();
        startActivity(LoginActivity.getLaunchIntent(this));
    }
}
