/*
 * Shows an attendance page for the user's school inside a WebView under a titled nav bar. init
 * builds the page address from a fixed base plus the school id from UserHelper, turns on
 * JavaScript and automatic image loading, clears the cache and then loads the page.
 */
package com.prirolix.ischool.phone.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.presenter.LookAttenPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.LookAttenView;
import com.prirolix.ischool.widget.NavBar;

public class LookAttenActivity extends BaseActivity2<LookAttenView, LookAttenPresenter> implements LookAttenView {


    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, LookAttenActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.wv_attend)
    WebView wvAttend;
    private String url;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_look_attend;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("考勤管理");
        url = "https://www.school-portal.example/smartcampus/service/attendancePage/review?schoolid=" + UserHelper.getSchoolId();
        WebSettings webSettings = wvAttend.getSettings();
        webSettings.setJavaScriptEnabled(true);
        wvAttend.getSettings().setLoadsImagesAutomatically(true);
        // Passing true also drops cached disk files, so each opening fetches the page again
        // instead of showing a stored copy.
        wvAttend.clearCache(true);
        wvAttend.loadUrl(url);
        // Returning false lets the WebView load followed links itself, so navigation stays inside
        // this view rather than going to another app.
        wvAttend.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
    }

    @Override
    protected LookAttenPresenter createPresenter() {
        return new LookAttenPresenter();
    }

    @Override
    public void Success() {

    }


}
