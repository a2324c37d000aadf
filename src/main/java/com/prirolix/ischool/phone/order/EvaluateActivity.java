/*
 * Collects a rating and comment for one ordered item and sends them through the presenter. The
 * launch intent carries the Order and OrderItem, and the presenter reads them back through
 * getOrder and getOrderItem. The nav bar's submit text starts the evaluation. A text watcher keeps
 * the remaining-characters label up to date. success shows a toast, returns RESULT_OK and closes
 * the screen.
 */
package com.prirolix.ischool.phone.order;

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
     * Character budget used by the counter under the comment box.
     */
    public static final int MAX_LENGTH = 500;

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.shop_rating)
    FlexibleRatingBar shopRating;
    @Bind(R.id.service_rating)
    FlexibleRatingBar serviceRating;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.tv_left)
    TextView tvLeft;

    /**
     * The OrderItem is stored under "EXTRA_POSITION". Both objects are read back with
     * getSerializableExtra and cast, so they must arrive as Serializable values.
     */
    public static Intent getLaunchIntent(Context context, Order o, OrderItem oi) {
        return new Intent(context, EvaluateActivity.class)
                .putExtra("EXTRA_ORDER", o)
                .putExtra("EXTRA_POSITION", oi);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_evaluate;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.ev);
        nav.showRightText(R.string.submit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shop rating is cut down to an int (4.5 becomes 4), while the service rating
                // is passed as returned.
                presenter.evaluate((int) shopRating.getRating(), serviceRating.getRating(), getText(etComment));
            }
        });

        etComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 120 typed characters give 500 - 120 = 380, which is formatted into
                // the ev_left string.
                int len = MAX_LENGTH - s.length();
                tvLeft.setText(String.format(getString(R.string.ev_left), len));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected EvaluatePresenter createPresenter() {
        return new EvaluatePresenter();
    }

    @Override
    public Order getOrder() {
        return (Order) getIntent().getSerializableExtra("EXTRA_ORDER");
    }

    @Override
    public OrderItem getOrderItem() {
        return (OrderItem) getIntent().getSerializableExtra("EXTRA_POSITION");
    }

    /**
     * RESULT_OK lets a caller that started this screen for a result know the evaluation went
     * through.
     */
    @Override
    public void success() {
        showToast(R.string.ev_success);
        setResult(RESULT_OK);
        finish();
    }
}
