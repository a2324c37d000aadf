/*
 * Post-payment screen for the TV app with two exits: one button opens the order list from this
 * same package, the other the TV home screen, and each then finishes this screen so the back key
 * does not return to it. It implements DoneView through DonePresenter but renders nothing itself;
 * the only callback with a visible effect is addToCartSuccess, which shows a toast.
 */
package com.prirolix.ischool.tv.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.presenter.DonePresenter;
import com.prirolix.ischool.view.DoneView;
import com.prirolix.ischool.widget.NavBar;

/**
 * Shown after a store payment succeeds; leads on to the order list or back to the home screen.
 */
public class DoneActivity extends BaseActivity<DoneView, DonePresenter> implements DoneView {

    NavBar nav;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, DoneActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_done;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        nav.setTitle(R.string.od_pay_success);
        findViewById(R.id.btn_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab 0 lists all orders.
                startActivity(OrderActivity.getLaunchIntent(getViewContext(), 0));
                // Finishing after the start keeps this screen out of the back stack behind the
                // order list.
                finish();
            }
        });
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The home screen is the TV package's MainActivity, imported explicitly.
                startActivity(MainActivity.getLaunchIntent(getViewContext()));
                finish();
            }
        });
    }

    @Override
    protected DonePresenter createPresenter() {
        return new DonePresenter();
    }

    @Override
    public void renderStandards(boolean black, Product product) {
        // The presenter hands no products to this screen, so no standards are ever requested.
    }

    @Override
    public void addToCartSuccess() {
        // Shows the shared cart-confirmation string; nothing else on screen changes.
        showToast(R.string.pd_cart_ok);
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
    }
}
