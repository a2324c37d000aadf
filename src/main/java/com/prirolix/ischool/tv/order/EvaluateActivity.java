/*
 * Collects a rating and a comment for one item of an order. The launch intent carries the Order
 * and OrderItem, which getOrder and getOrderItem read back. Tapping the nav bar's submit text
 * passes the two ratings and the comment to the presenter, and success shows a toast, returns
 * RESULT_OK and closes the screen. A text watcher keeps the remaining-character count current.
 */
package com.prirolix.ischool.tv.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.FlexibleRatingBar;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Order;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.presenter.EvaluatePresenter;
import com.prirolix.ischool.view.EvaluateView;
import com.prirolix.ischool.widget.NavBar;

public class EvaluateActivity extends BaseActivity<EvaluateView, EvaluatePresenter> implements EvaluateView {

    /**
     * Used only to compute the remaining-characters label.
     */
    public static final int MAX_LENGTH = 500;

    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.shop_rating) FlexibleRatingBar shopRating;
    @Bind(R.id.service_rating) FlexibleRatingBar serviceRating;
    @Bind(R.id.et_comment) EditText etComment;
    @Bind(R.id.tv_left) TextView tvLeft;

    /**
     * The OrderItem goes under "EXTRA_POSITION", the key getOrderItem reads, so the two must
     * change together.
     */
    public static Intent getLaunchIntent(Context context, Order order, OrderItem item) {
        return new Intent(context, EvaluateActivity.class).putExtra("EXTRA_ORDER", order).putExtra("EXTRA_POSITION", item);
    }

    protected int getLayoutId() {
        return R.layout.ac_evaluate;
    }

    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.ev);
        nav.showRightText(R.string.submit, new View.OnClickListener() {
            public void onClick(View v) {
                // The shop rating is cast to int, so 3.5 stars is sent as 3, while the service
                // rating stays a float.
                presenter.evaluate((int) shopRating.getRating(), serviceRating.getRating(), getText(etComment));
            }
        });
        etComment.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 480 typed characters give 20, and text longer than 500 characters
                // would give a negative number.
                int left = MAX_LENGTH - s.length();
                tvLeft.setText(String.format(getString(R.string.ev_left), left));
            }

            public void afterTextChanged(Editable s) {
            }
        });
    }

    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }


    public Order getOrder() {
        return (Order) getIntent().getSerializableExtra("EXTRA_ORDER");
    }

    public OrderItem getOrderItem() {
        return (OrderItem) getIntent().getSerializableExtra("EXTRA_POSITION");
    }

    public void success() {
        showToast(R.string.ev_success);
        setResult(RESULT_OK);
        finish();
    }
}
