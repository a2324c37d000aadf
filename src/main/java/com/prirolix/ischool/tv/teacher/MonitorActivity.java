/*
 * Shows the ac_monitor_teacher_tv layout and sets the nav bar title from a string resource; the
 * screen has no other behaviour and no presenter.
 */
package com.prirolix.ischool.tv.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class MonitorActivity extends BaseActivity {

    public static  Intent getLaunchIntent(Context context) {
        return new Intent(context,MonitorActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor_teacher_tv;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.monitor);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Returning null leaves the screen without a presenter, and nothing in this class calls
        // one.
        return null;
    }
}
