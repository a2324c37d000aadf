/*
 * Screen for attendance times. It sets its layout, puts a fixed title on the nav bar and creates a
 * SetAttenPresenter. Other screens start it through getLaunchIntent.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.SetAttenPresenter;
import com.prirolix.ischool.view.SetAttenView;
import com.prirolix.ischool.widget.NavBar;

public class SetAttenActivity extends BaseActivity2<SetAttenView, SetAttenPresenter> implements SetAttenView {

    /**
     * Needs no extras, so any Context can build the intent.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SetAttenActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_set_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("考勤时间");
    }

    @Override
    protected SetAttenPresenter createPresenter() {
        return new SetAttenPresenter();
    }


    @Override
    public void Success() {

    }
}
