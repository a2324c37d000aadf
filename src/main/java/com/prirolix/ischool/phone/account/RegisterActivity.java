/*
 * Registration screen that collects a phone number, an SMS code and a password and hands them to
 * RegPresenter. Clicks wired by the view binder call into the presenter through getCode, agreement
 * and reg. The presenter answers through the RegView callbacks. countDown and countDownComplete
 * drive the get-code button, and registerComplete moves on to the main screen. The presenter field
 * is supplied by BaseActivity from createPresenter.
 */
package com.prirolix.ischool.phone.account;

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
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.WebActivity;
import com.prirolix.ischool.presenter.RegPresenter;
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
        // Links the visibility toggle to the password field so it can switch that field's masking.
        pvv.setEditText(etPwd);
    }

    @Override
    protected RegPresenter createPresenter() {
        return new RegPresenter();
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // Sends the phone text as entered; no check of its format is made in this class.
        presenter.getRegisterCode(getText(etPhone));
    }

    @OnClick(R.id.tv_agreement)
    public void agreement() {
        presenter.getUserAgreement();
    }

    @OnClick(R.id.btn_sure)
    public void reg() {
        // Passes all three fields as read at the moment of the click; empty fields are passed on
        // unchanged.
        presenter.reg(getText(etPhone), getText(etCode), getText(etPwd));
    }

    @OnClick(R.id.tv_login)
    public void onViewClicked() {
        startActivity(LoginActivity.getLaunchIntent(getViewContext(),null));
        // finish removes this screen, so pressing back from login does not return to registration.
        finish();
    }

    @Override
    public void registerComplete() {
        // This screen is finished before MainActivity starts. SwitchToHomeEvent is then posted on
        // the default RxBus for any subscriber.
        finish();
        startActivity(MainActivity.getLaunchIntent(this));
        RxBus.getDefault().send(new Constant.SwitchToHomeEvent());
    }

    @Override
    public void checkCodeSuccess() {
    }

    @Override
    public void renderUserAgreement(String content) {
        startActivity(WebActivity.getLaunchIntent(this, "用户协议和隐私政策", "", content, false));
    }

    @Override
    public void getCodeSuccess(String code) {
        showToast(R.string.reg_get_code_ok);
    }

    @Override
    public void countDown(int time) {
        // The button stays disabled while the presenter keeps calling countDown. For example, time
        // 59 is formatted into reg_get_code_hint as the remaining count.
        tvGetCode.setEnabled(false);
        tvGetCode.setText(String.format(getString(R.string.reg_get_code_hint), time));
    }

    @Override
    public void countDownComplete() {
        // Re-enables the button and restores its normal label once the countdown ends.
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.reg_get_code);
    }
}
