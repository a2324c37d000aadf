/*
 * Lets the user send written advice: the submit button is enabled only while the trimmed text is
 * non-empty, and a tap hands the text to AdvicePresenter. The presenter answers through the
 * AdviceView callbacks, either with an error toast or with a success toast followed by closing the
 * screen.
 */
package com.prirolix.ischool.tv.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.AdvicePresenter;
import com.prirolix.ischool.view.AdviceView;
import com.prirolix.ischool.widget.NavBar;

public class AdviceActivity extends BaseActivity<AdviceView, AdvicePresenter> implements AdviceView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_advice)
    EditText etAdvice;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Builds an explicit intent with no extras, and the caller starts it.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AdviceActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_advice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setTranslucentStatusBar();
        nav.setTitle(R.string.advice);
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Runs after every edit. Trimming means input of only spaces, such as "   ", has
            // length 0 and leaves the button disabled.
            @Override
            public void afterTextChanged(Editable s) {
                String advice = s.toString().trim();
                btnSubmit.setEnabled(advice.length() > 0);
            }
        });
    }

    @Override
    protected AdvicePresenter createPresenter() {
        return new AdvicePresenter();
    }

    /**
     * The text sent is whatever getText reads from the field at the moment of the tap.
     */
    @OnClick(R.id.btn_submit)
    public void submit() {
        presenter.advice(getText(etAdvice));
    }

    @Override
    public void renderAdviceError() {
        showToast(R.string.advice_err);
    }

    /**
     * The toast is queued before finish, so the confirmation is still shown while the screen
     * closes.
     */
    @Override
    public void success() {
        showToast(R.string.advice_success);
        finish();
    }
}
