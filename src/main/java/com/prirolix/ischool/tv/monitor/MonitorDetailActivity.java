/*
 * Plays one video stream on a detail page, taking everything it shows from the launch intent
 * instead of loading data. The static getLaunchIntent overloads pack either a MonitorInfo or a
 * TeachVideo into extras. init picks which extra to read by the current user's role, fills the
 * header texts and hands the URL to the player. The remaining overrides forward back presses,
 * lifecycle events and configuration changes to the player.
 */
package com.prirolix.ischool.tv.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.widget.NavBar;

public class MonitorDetailActivity extends BaseActivity {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_school)
    TextView tvSchool;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.player)
    LandLayoutVideoPlayer player;
    @Bind(R.id.tv_descrip)
    TextView tvDescrip;
    @Bind(R.id.ll_descrip)
    LinearLayout llDescrip;

    private String name;

    /**
     * Builds on the two-argument overload, so the MonitorInfo sits under the same key that init
     * reads.
     */
    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo, boolean showProgress) {
        return getLaunchIntent(context, monitorInfo).putExtra("EXTRA_SHOW_PROGRESS", showProgress);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo) {
        return new Intent(context, MonitorDetailActivity.class)
                .putExtra("EXTRA_VIDEO_ID", monitorInfo);
    }

    /**
     * Only this overload stores a TeachVideo, under the key that the isFactor branch of init
     * reads. If a factor user is launched with any other overload, that extra is null and init
     * fails on teachVideo.title.
     */
    public static Intent getLaunchIntent(Context context, TeachVideo teachVideo) {
        return new Intent(context, MonitorDetailActivity.class)
                .putExtra("teachVideo", teachVideo);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo, String name) {
        return new Intent(context, MonitorDetailActivity.class)
                .putExtra("EXTRA_VIDEO_ID", monitorInfo)
                .putExtra("name", name);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo,
                                         boolean showProgress, String name) {
        return getLaunchIntent(context, monitorInfo)
                .putExtra("EXTRA_SHOW_PROGRESS", showProgress)
                .putExtra("name", name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor_detail;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter: nothing here is fetched, and all content arrives in the intent.
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("实况");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The role check must agree with how the screen was launched. This branch expects a
        // TeachVideo extra, and the other branch expects a MonitorInfo under EXTRA_VIDEO_ID.
        if (UserHelper.isFactor()) {
            TeachVideo teachVideo = (TeachVideo) getIntent()
                    .getSerializableExtra("teachVideo");
            llDescrip.setVisibility(View.VISIBLE);
            tvClass.setText(teachVideo.title);
            tvSchool.setVisibility(View.GONE);
            tvDescrip.setText(teachVideo.descrip);

            player.initPlayer(this);
            player.setUp(teachVideo.url, false, teachVideo.title);
        } else {
            if (UserHelper.isManager()) {
                name = getIntent().getStringExtra("name");
            }
            // The saved user supplies the school name shown in the teacher and default branches;
            // managers hide that row instead.
            User user = UserHelper.getSavedUser();
            MonitorInfo monitorInfo = (MonitorInfo) getIntent()
                    .getSerializableExtra("EXTRA_VIDEO_ID");
            if (UserHelper.isTeacher()) {
                SavedClass savedClass = PreferencesHelper
                        .getData(SavedClass.class);
                tvClass.setText(monitorInfo.name);
                tvSchool.setText(user.schoolName);
            } else if (UserHelper.isManager()) {
                tvClass.setText(monitorInfo.name);
                tvSchool.setVisibility(View.GONE);
            } else {
                tvClass.setText(monitorInfo.name);
                tvSchool.setText(user.schoolName);
            }

            // Both branches give the player this activity first and only then the URL and title,
            // so keep that order when adding a branch.
            player.initPlayer(this);
            player.setUp(monitorInfo.url, false, monitorInfo.name);
        }
    }

    @Override
    public void onBackPressed() {
        // If player.onBackPressed returns false, the press is swallowed and the activity stays
        // open; only true lets the default handling close it.
        if (player.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle override runs the activity's own step first and then forwards the same
        // event to the player.
        player.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        player.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The player receives every configuration change the activity gets, after the base class
        // has handled it.
        player.onConfigurationChanged(newConfig);
    }

}
