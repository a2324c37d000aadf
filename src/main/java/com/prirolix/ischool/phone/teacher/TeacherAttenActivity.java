/*
 * Teacher check-in screen. On start it asks for location permission unless coarse location is
 * already granted, then locates once through LocationHelper and keeps the last successful fix in
 * location. The check-in button sends that fix's coordinates to AttenPresenter, or starts a new
 * attempt when there is none. The presenter reports the school's attendance range through
 * initSchoolLocation or showEmptyHint, uploadSuccess closes the screen, and onDestroy releases the
 * helper.
 */
package com.prirolix.ischool.phone.teacher;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.presenter.AttenPresenter;
import com.prirolix.ischool.util.LocationHelper;
import com.prirolix.ischool.view.AttenView;
import com.prirolix.ischool.widget.NavBar;

import rx.Subscriber;

/**
 * Teacher check-in: shows the school's attendance range, locates the device once and sends its
 * position.
 */
public class TeacherAttenActivity extends BaseActivity2<AttenView, AttenPresenter> implements AttenView {

    /**
     * Matched in onRequestPermissionsResult to pick out the answer to this screen's own request.
     */
    private static final int REQUEST_LOCATION = 1;

    NavBar nav;
    TextView tvRange;
    TextView tvLocation;

    /**
     * Lives from init until onDestroy; locate checks it for null, so a call after destruction does
     * nothing.
     */
    private LocationHelper helper;
    /**
     * Null until an attempt succeeds, and reset at the start of every attempt.
     */
    private LocationHelper.Location location;
    private Atten atten;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TeacherAttenActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_teacher_atten;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav = (NavBar) findViewById(R.id.nav);
        tvRange = (TextView) findViewById(R.id.tv_range);
        tvLocation = (TextView) findViewById(R.id.tv_location);
        nav.setTitle("考勤打卡");
        findViewById(R.id.btn_atten).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendAtten();
            }
        });
        helper = LocationHelper.newInstance(this);
        // Only coarse location is checked, but both coarse and fine are requested together when it
        // is missing.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_LOCATION) {
            // Locating without the permission only fails, and that failure is shown the same way.
            locate();
        }
    }

    private void locate() {
        if (helper == null) return;
        // Cleared first so that, while this attempt runs, sendAtten starts another one instead of
        // sending a fix from an earlier attempt.
        location = null;
        helper.onceLocateWithObservable()
                .compose(this.<LocationHelper.Location>bindToLifecycle())
                .subscribe(new Subscriber<LocationHelper.Location>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        locateFailed();
                    }

                    @Override
                    public void onNext(LocationHelper.Location result) {
                        // Interim results only show their city text; only a result marked
                        // successful is stored, and any other final result counts as a failure.
                        if (result.isDuringLocating) {
                            tvLocation.setText(result.city);
                        } else if (result.isLocateSuccess) {
                            location = result;
                            tvLocation.setText("当前位置：" + (result.city == null ? "" : result.city));
                        } else {
                            locateFailed();
                        }
                    }
                });
    }

    private void locateFailed() {
        // The label falls back to the helper's default city; location stays null, so the next tap
        // on the button retries.
        tvLocation.setText(LocationHelper.DEFAULT_CITY);
        showToast(R.string.home_locale_failed);
    }

    private void sendAtten() {
        // Without a fix there is nothing to send; a new attempt is started instead.
        if (location == null) {
            locate();
            return;
        }
        // Only latitude and longitude are sent; the range stored in atten is not compared against
        // them here.
        presenter.sendAtten(location.lat, location.lng);
    }

    @Override
    protected AttenPresenter createPresenter() {
        return new AttenPresenter();
    }

    @Override
    public void initSchoolLocation(Atten atten) {
        // A null atten is stored as well and gets the same hint as showEmptyHint. With attendrange
        // 500, the label shows the range text with 500 before the metre unit.
        this.atten = atten;
        if (atten == null) {
            showEmptyHint();
            return;
        }
        tvRange.setText("考勤范围：学校周围" + atten.attendrange + "米");
    }

    @Override
    public void showEmptyHint() {
        tvRange.setText("学校暂未设置考勤范围");
    }

    @Override
    public void uploadSuccess() {
        showToast("打卡成功");
        finish();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
    }

    @Override
    protected void onDestroy() {
        // Destroying and clearing the helper makes any later locate call return at once.
        if (helper != null) {
            helper.destroy();
            helper = null;
        }
        super.onDestroy();
    }
}
