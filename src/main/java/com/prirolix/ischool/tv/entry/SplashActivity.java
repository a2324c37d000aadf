/*
 * Splash screen that waits two seconds and then asks its presenter whether this is the first
 * launch. The presenter answers through the SplashView callbacks: toGuilder opens a guide screen
 * and toMain opens a main screen. Each callback uses DecidePhone.CheckOperatorNameAndroid to pick
 * the phone or the TV variant, then closes the splash.
 */
package com.prirolix.ischool.tv.entry;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.SplashPresenter;
import com.prirolix.ischool.view.SplashView;
import com.prirolix.ischool.widget.DecidePhone;

public class SplashActivity extends BaseActivity<SplashView, SplashPresenter> implements SplashView {

    private java.lang.Runnable start = new Runnable() {
        @Override
        public void run() {
            start();
        }
    };
    private Handler handler;
    /**
     * The activity itself, passed to the phone-or-TV check.
     */
    Activity activity=this;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_splash;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setLightStatusBar();
        handler = new Handler();
        // The delayed start keeps the splash visible for 2000 ms before any routing happens.
        handler.postDelayed(start, 2000);
    }

    @Override
    protected SplashPresenter createPresenter() {
        return new SplashPresenter();
    }

    private void start() {
        presenter.isFirstOpen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending runnable stops it from reaching the presenter after the activity
        // has been destroyed, for example when the user leaves within the two seconds.
        handler.removeCallbacks(start);
    }


    @Override
    public void toMain() {
        // A true result selects the phone main screen; otherwise the TV main screen opens.
        if(DecidePhone.CheckOperatorNameAndroid(activity))
            startActivity(MainActivity.getLaunchIntent(this));
        else
            startActivity(com.prirolix.ischool.tv.MainActivity.getLaunchIntent(this));
        // Finishing means Back from the next screen does not return to the splash.
        finish();
    }

    @Override
    public void toGuilder() {
        if(DecidePhone.CheckOperatorNameAndroid(activity))
            startActivity(com.prirolix.ischool.phone.entry.GuilderActivity.getLaunchIntent(this));
        else
            startActivity(GuilderActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void renderUserAgreement(String content) {
    }
}
