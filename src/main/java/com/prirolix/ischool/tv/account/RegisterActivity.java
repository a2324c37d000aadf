/*
 * Registration screen. The user enters a phone number, a verification code and a password, can ask
 * RegPresenter for a code and open the user agreement, then submits all three values. The get-code
 * text counts down through countDown and countDownComplete. On success, registerComplete closes
 * this screen, opens MainActivity and sends a SwitchToHomeEvent on the default RxBus.
 */
package com.prirolix.ischool.tv.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.rxbus.RxBus;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.Constant;
import com.prirolix.ischool.presenter.RegPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.view.RegView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class RegisterActivity extends BaseActivity<RegView, RegPresenter> implements RegView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.pvv)
    PasswordVisibleView pvv;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, RegisterActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_reg;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.reg);
        // The toggle controls the password field only.
        pvv.setEditText(etPwd);
    }

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter();
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // Only the phone text is sent for a code. The code field is read later, in reg.
        presenter.getRegisterCode(getText(etPhone));
    }

    @OnClick(R.id.tv_agreement)
    public void agreement() {
        presenter.getUserAgreement();
    }

    @OnClick(R.id.btn_sure)
    public void reg() {
        presenter.reg(getText(etPhone), getText(etCode), getText(etPwd));
    }

    @Override
    public void checkCodeSuccess() {

    }

    @Override
    public void registerComplete() {
        // finish only schedules this activity to close, so the following startActivity still opens
        // MainActivity from it.
        finish();
        startActivity(MainActivity.getLaunchIntent(this));
        // The event is sent after both screen changes have been requested.
        RxBus.getDefault().send(new Constant.SwitchToHomeEvent());
    }

    @Override
    public void renderUserAgreement(String agreement) {
        // Opens WebActivity with a fixed label, an empty string, the agreement text received from
        // the presenter and false.
        startActivity(WebActivity.getLaunchIntent(this, "用户协议", "", agreement, false));
    }

    @Override
    public void getCodeSuccess(String code) {
        showToast(R.string.reg_get_code_ok);

    }

    @Override
    public void countDown(int time) {
        // Disabling the text blocks further code requests while time remains. countDownComplete
        // undoes both the disable and the label change.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(String.format(getString(R.string.reg_get_code_hint), time));
    }

    @Override
    public void countDownComplete() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.reg_get_code);
    }
}
