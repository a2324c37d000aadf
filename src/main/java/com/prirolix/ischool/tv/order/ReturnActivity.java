/*
 * Collects free-text advice about an order passed in as EXTRA_ORDER_ITEM and hands it to
 * ReturnPresenter. The submit button's enabled state follows the text field, and submit forwards
 * the text to the presenter. The presenter reports back through renderError, which shows a toast,
 * or through success, which closes the screen.
 */
package com.prirolix.ischool.tv.order;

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

    public static Intent getLaunchIntent(Context context, Order item){
        return new Intent(context, ReturnActivity.class)
                .putExtra("EXTRA_ORDER_ITEM", item);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_return;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.rr);

        // Enables submit only when the trimmed text is non-empty. For example, "  " trims to
        // length 0 and leaves the button disabled. The watcher fires only after an edit, so the
        // button keeps its layout state until the first change.
        etAdvice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String result = s.toString().trim();
                btnSubmit.setEnabled(result.length() > 0);
            }
        });
    }

    @Override
    protected ReturnPresenter createPresenter() {
        return new ReturnPresenter();
    }

    @OnClick(R.id.btn_submit)
    public void submit(){
        // The text is passed as entered; the watcher's trim only gates the button and does not
        // change what is sent.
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
