/*
 * Shows the ac_developing layout with a NavBar titled from the EXTRA_TITLE extra that
 * getLaunchIntent sets. The screen has no presenter.
 */
package com.prirolix.ischool.phone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class DevelopingActivity extends BaseActivity {

    @Bind(R.id.nav)
    NavBar nav;

    public static Intent getLaunchIntent(Context context, String title) {
        return new Intent(context, DevelopingActivity.class)
                .putExtra("EXTRA_TITLE", title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_developing;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A launch without the extra passes a null title to setTitle.
        nav.setTitle(getIntent().getStringExtra("EXTRA_TITLE"));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
