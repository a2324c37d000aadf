/*
 * One screen serves two flows, chosen by the EXTRA_TYPE intent extra: recovering a forgotten
 * password, or binding a phone number to a third-party login. The type read in init sets the
 * title, hint, button text and input rules. It also decides which BindPresenter call getCode and
 * next make. Results come back through the BindView callbacks: a countdown on the get-code text, a
 * verified code that leads to SetPwdActivity, or a finished binding that returns RESULT_OK to the
 * caller.
 */
package com.prirolix.ischool.tv.account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.BindPresenter;
import com.prirolix.ischool.util.ThirdPartyLogin;
import com.prirolix.ischool.view.BindView;
import com.prirolix.ischool.widget.NavBar;

public class ForgotActivity extends BaseActivity<BindView, BindPresenter> implements BindView {
    /**
     * These are the values of the EXTRA_TYPE extra. Every branch below tests only for
     * TYPE_FORGOT_PWD, so any other value is handled as phone binding.
     */
    public static final int TYPE_FORGOT_PWD = 0;
    public static final int TYPE_BIND_PHONE = 1;
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_sure)
    Button btnSure;

    private int type;

    /**
     * Without an extra, init falls back to 0, which is TYPE_FORGOT_PWD.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ForgotActivity.class);
    }

    public static Intent getLaunchIntent(Context context, int type) {
        return new Intent(context, ForgotActivity.class).putExtra("EXTRA_TYPE", type);
    }

    /**
     * The user travels as an extra and is read back by getThirdPartUser with getSerializableExtra.
     * The type is always phone binding here.
     */
    public static Intent getLaunchIntent(Context context, ThirdPartyLogin.ThirdPartUser thirdPartUser) {
        return new Intent(context, ForgotActivity.class)
                .putExtra("EXTRA_TYPE", TYPE_BIND_PHONE)
                .putExtra("EXTRA_THIRD_PART_USER", thirdPartUser);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_forgot;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The type is kept in a field because the click handlers and checkCodeSuccess branch on it
        // later.
        type = getIntent().getIntExtra("EXTRA_TYPE", 0);
        nav.setTitle(type == TYPE_FORGOT_PWD ? R.string.forgot : R.string.bind);
        etAccount.setHint(type == TYPE_FORGOT_PWD ? R.string.forgot_account : R.string.login_phone);
        btnSure.setText(type == TYPE_FORGOT_PWD ? R.string.next : R.string.sure);

        int maxLength;
        // In phone mode the field gets the phone keypad and at most 11 characters. In password
        // mode it takes plain text, and Integer.MAX_VALUE makes the length filter impose no
        // practical cap.
        if (type == TYPE_FORGOT_PWD) {
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
            maxLength = Integer.MAX_VALUE;
        } else {
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
            maxLength = 11;
        }
        // setFilters replaces any filters the field already has rather than adding to them.
        etAccount.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }

    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // Both requests send only the account text. Which endpoint is used depends solely on type.
        if (type == TYPE_FORGOT_PWD) {
            presenter.getFindPwdCode(getText(etAccount));
        } else {
            presenter.getBindPhoneCode(getText(etAccount));
        }
    }

    @OnClick(R.id.btn_sure)
    public void next() {
        if (type == TYPE_FORGOT_PWD) {
            // In password mode checkCodeSuccess below is the step that moves on. In phone mode
            // that callback does nothing, and the screen leaves through bindComplete or setPwd.
            presenter.checkCode(true, getText(etAccount), getText(etCode));
        } else {
            presenter.checkPhoneBind(getText(etAccount), getText(etCode));
        }
    }

    @Override
    public void getCodeSuccess(String code) {
        showToast(R.string.reg_get_code_ok);

    }

    @Override
    public void countDown(int time) {
        tvGetCode.setEnabled(false);
        // The resource is a format pattern filled with the remaining time. A disabled view
        // receives no clicks, so no new code can be requested until countDownComplete re-enables
        // it and restores the label.
        tvGetCode.setText(String.format(getString(R.string.reg_get_code_hint), time));
    }

    @Override
    public void countDownComplete() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.reg_get_code);
    }

    @Override
    public void checkCodeSuccess() {
        // Only password mode acts here; in phone mode a verified code leaves the screen open.
        if (type == TYPE_FORGOT_PWD) {
            // The account text is read again at this moment, so an edit made after the code was
            // requested is what SetPwdActivity receives.
            startActivity(SetPwdActivity.getLaunchIntent(this, getText(etAccount)));
            finish();
        }
    }

    @Override
    public ThirdPartyLogin.ThirdPartUser getThirdPartUser() {
        return (ThirdPartyLogin.ThirdPartUser) getIntent().getSerializableExtra("EXTRA_THIRD_PART_USER");
    }

    @Override
    public void bindComplete() {
        showToast(R.string.bind_success);
        // LoginActivity closes itself when it receives RESULT_OK from this screen.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPwd(String account, ThirdPartyLogin.ThirdPartUser thirdPartUser) {
        // The account and the third-party user are passed on to SetPwdActivity, and this screen
        // finishes so that back does not return to it.
        startActivity(SetPwdActivity.getLaunchIntent(this, account, thirdPartUser));
        finish();
    }
}
