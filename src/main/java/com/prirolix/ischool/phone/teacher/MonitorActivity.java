/*
 * Shows the ac_monitor_teacher layout titled with R.string.monitor. createPresenter returns null,
 * so no presenter is attached, and getLaunchIntent carries no extras.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class MonitorActivity extends BaseActivity {
    @Bind(R.id.nav)
    NavBar nav;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MonitorActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor_teacher;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.monitor);
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
}
