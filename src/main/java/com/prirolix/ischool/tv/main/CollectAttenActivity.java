/*
 * Attendance-record screen built on BaseActivity2 with a CollectAttenPresenter. init only titles
 * the nav bar, and the presenter's Success callback has an empty body, so this class renders
 * nothing into the bound WebView.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.CollectAttenPresenter;
import com.prirolix.ischool.view.CollectAttenView;
import com.prirolix.ischool.view.CollectionView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 考勤记录
 */
public class CollectAttenActivity extends BaseActivity2<CollectionView, CollectAttenPresenter> implements CollectAttenView {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, CollectAttenActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.wv_attend)
    WebView wvAttend;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_collect_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("考勤记录");
    }

    /**
     * Success changes no screen state when the presenter reports it.
     */
    @Override
    public void Success() {

    }

    @Override
    protected CollectAttenPresenter createPresenter() {
        return new CollectAttenPresenter();
    }

}
