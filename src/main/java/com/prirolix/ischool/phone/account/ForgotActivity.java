/*
 * One screen serves two flows, chosen by the EXTRA_TYPE intent extra: recovering a password, which
 * is the default, and binding a phone to a third-party login. The type read in init decides the
 * title, hint, button text and account input rules, and which presenter calls getCode and next
 * make. The presenter answers through the BindView callbacks. Countdown calls drive the get-code
 * text, checkCodeSuccess moves recovery on to SetPwdActivity, and bindComplete or setPwd end the
 * binding flow.
 */
package com.prirolix.ischool.phone.account;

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

/**
 * com.prirolix.ischool.phone.account.ForgotActivity
 */
public class ForgotActivity extends BaseActivity<BindView, BindPresenter> implements BindView {

    /**
     * Values for EXTRA_TYPE. Every branch tests only for TYPE_FORGOT_PWD, so any other value
     * behaves as binding.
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

    /**
     * Read once in init and consulted by every click and callback afterward.
     */
    private int type;

    /**
     * Carries no extra, so init falls back to TYPE_FORGOT_PWD.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ForgotActivity.class);
    }

    public static Intent getLaunchIntent(Context context, int type) {
        return new Intent(context, ForgotActivity.class).putExtra("EXTRA_TYPE", type);
    }

    /**
     * Stores the third-party user as a Serializable extra, which getThirdPartUser reads back for
     * the presenter.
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
        // A missing extra defaults to password recovery.
        type = getIntent().getIntExtra("EXTRA_TYPE", TYPE_FORGOT_PWD);
        nav.setTitle(type == TYPE_FORGOT_PWD ? R.string.forgot : R.string.bind);
        etAccount.setHint(type == TYPE_FORGOT_PWD ? R.string.forgot_account : R.string.login_phone);
        btnSure.setText(type == TYPE_FORGOT_PWD ? R.string.next : R.string.sure);

        // 忘记密码输入账号类型不限制，绑定手机只能输入手机号
        int inputLength;
        if (type == TYPE_FORGOT_PWD) {
            // Integer.MAX_VALUE makes the LengthFilter effectively unlimited. Binding caps the
            // field at 11 characters and switches it to a phone keypad.
            inputLength = Integer.MAX_VALUE;
            etAccount.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            inputLength = 11;
            etAccount.setInputType(InputType.TYPE_CLASS_PHONE);
        }
        // setFilters replaces any filters already on the field with just the length limit.
        etAccount.setFilters(new InputFilter[] {new InputFilter.LengthFilter(inputLength)});
    }

    @Override
    protected BindPresenter createPresenter() {
        return new BindPresenter();
    }


    @OnClick(R.id.tv_get_code)
    public void getCode() {
        // 忘记密码获取验证码
        if (type == TYPE_FORGOT_PWD) {
            presenter.getFindPwdCode(getText(etAccount));
            // 绑定手机获取绑定验证码
        } else {
            presenter.getBindPhoneCode(getText(etAccount));
        }
    }

    @OnClick(R.id.btn_sure)
    public void next() {
        // 忘记密码检查验证码
        if (type == TYPE_FORGOT_PWD) {
            presenter.checkCode(true, getText(etAccount), getText(etCode));
            // 绑定手机检查绑定获取验证码
        } else {
            presenter.checkPhoneBind(getText(etAccount), getText(etCode));
        }
    }

    /**
     * 获取验证码成功
     * @param code 验证码
     */
    @Override
    public void getCodeSuccess(String code) {
        showToast(R.string.reg_get_code_ok);
    }


    @Override
    public void countDown(int secondNum) {
        tvGetCode.setEnabled(false);
        // The hint string is formatted with secondNum, so a call with 60 shows that number. The
        // view stays disabled until countDownComplete re-enables it.
        tvGetCode.setText(String.format(getString(R.string.reg_get_code_hint), secondNum));
    }

    @Override
    public void countDownComplete() {
        tvGetCode.setEnabled(true);
        tvGetCode.setText(R.string.reg_get_code);
    }


    @Override
    public void checkCodeSuccess() {
        // In binding mode this does nothing. That flow ends through bindComplete or setPwd
        // instead.
        if (type == TYPE_FORGOT_PWD) {
            startActivity(SetPwdActivity.getLaunchIntent(this, getText(etAccount)));
            finish();
        }
    }

    @Override
    public ThirdPartyLogin.ThirdPartUser getThirdPartUser() {
        // Returns null when the screen was opened without a third-party user, for example through
        // either type-only launch intent.
        return (ThirdPartyLogin.ThirdPartUser) getIntent().getSerializableExtra("EXTRA_THIRD_PART_USER");
    }

    @Override
    public void bindComplete() {
        showToast(R.string.bind_success);
        // RESULT_OK is what LoginActivity.onActivityResult checks before closing itself as well.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void setPwd(String account, ThirdPartyLogin.ThirdPartUser thirdPartUser) {
        // Hands the account and third-party user on to SetPwdActivity and removes this screen from
        // the back stack.
        startActivity(SetPwdActivity.getLaunchIntent(this, account, thirdPartUser));
        finish();
    }
}
