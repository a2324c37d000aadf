/*
 * Collects a free-text message for an Order passed in through the launch Intent and submits it
 * through ReturnPresenter. The presenter reads the order back via getOrderItem. It reports the
 * outcome through renderError, which shows a toast, or through success, which closes the screen.
 * The submit button is enabled only while the text field holds something other than whitespace.
 */
package com.prirolix.ischool.phone.order;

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
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.presenter.ReturnPresenter;
import com.prirolix.ischool.view.ReturnView;
import com.prirolix.ischool.widget.NavBar;

public class ReturnActivity extends BaseActivity<ReturnView, ReturnPresenter> implements ReturnView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.et_advice)
    EditText etAdvice;
    @Bind(R.id.btn_submit)
    Button btnSubmit;

    public static Intent getLaunchIntent(Context context, Order order) {
        // The Order travels as an extra under EXTRA_ORDER_ITEM, and getOrderItem reads it back
        // with getSerializableExtra.
        return new Intent(context, ReturnActivity.class).putExtra("EXTRA_ORDER_ITEM", order);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_return;
    }

    @Override
    protected ReturnPresenter createPresenter() {
        return new ReturnPresenter();
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.rr);
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String advice = s.toString().trim();
                // Enabled only while the trimmed text is non-empty, so text made only of spaces
                // keeps the button disabled: for example, "  " trims to length 0.
                btnSubmit.setEnabled(advice.length() > 0);
            }
        });
    }

    @OnClick(R.id.btn_submit)
    public void submit() {
        presenter.advice(getText(etAdvice));
    }

    @Override
    public Order getOrderItem() {
        return (Order) getIntent().getSerializableExtra("EXTRA_ORDER_ITEM");
    }

    @Override
    public void renderError() {
        showToast(R.string.rr_err);
    }

    @Override
    public void success() {
        finish();
    }
}
