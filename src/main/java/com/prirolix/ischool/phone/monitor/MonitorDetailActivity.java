/*
 * Plays one video in a LandLayoutVideoPlayer, filling the labels from intent extras chosen by
 * role. Factor users get a TeachVideo under "teachVideo" and see its title and description, with
 * the school label hidden. Everyone else gets a MonitorInfo under "EXTRA_VIDEO_ID", shown with the
 * class name and, except for managers, the saved user's school name. Lifecycle callbacks, back
 * presses and configuration changes are forwarded to the player, and onDestroy also clears the
 * player's default cache.
 */
package com.prirolix.ischool.phone.monitor;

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
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.model.bean.User;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.widget.NavBar;

/**
 * desc   : 视频详情播放
 */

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
     * The MonitorInfo object itself, not an id, is stored under "EXTRA_VIDEO_ID"; this overload
     * adds "EXTRA_SHOW_PROGRESS" on top.
     */
    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo,boolean showProgress) {
        return getLaunchIntent(context, monitorInfo).putExtra("EXTRA_SHOW_PROGRESS", showProgress);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo) {
        return new Intent(context, MonitorDetailActivity.class).putExtra("EXTRA_VIDEO_ID", monitorInfo);
    }

    /**
     * Pairs with the factor branch of init, which reads "teachVideo" and uses it without a null
     * check.
     */
    public static Intent getLaunchIntent(Context context, TeachVideo teachVideo) {
        return new Intent(context, MonitorDetailActivity.class).putExtra("teachVideo", teachVideo);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo, String name) {
        return new Intent(context, MonitorDetailActivity.class).putExtra("EXTRA_VIDEO_ID", monitorInfo).putExtra("name",name);
    }

    public static Intent getLaunchIntent(Context context, MonitorInfo monitorInfo,boolean showProgress,String name) {
        return getLaunchIntent(context,monitorInfo).putExtra("EXTRA_SHOW_PROGRESS", showProgress).putExtra("name",name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("实况");
        // For factor users the description block is made visible and the school label hidden, so
        // only the title and description describe the video.
        if (UserHelper.isFactor()){
            TeachVideo teachVideo = (TeachVideo) getIntent().getSerializableExtra("teachVideo");
            llDescrip.setVisibility(View.VISIBLE);
            tvClass.setText(teachVideo.title);
            tvSchool.setVisibility(View.GONE);
            tvDescrip.setText(teachVideo.descrip);
            player.initPlayer(this);
            player.setUp(teachVideo.url,false,teachVideo.title);
        }else {
            if (UserHelper.isManager()){
                name = getIntent().getStringExtra("name");
            }
            User user = UserHelper.getSavedUser();
            // The non-factor path needs this extra; monitorInfo.name and url are read from it
            // without a null check.
            MonitorInfo monitorInfo = (MonitorInfo) getIntent().getSerializableExtra("EXTRA_VIDEO_ID");
            // isTeacher is tested before isManager, so a user for whom both are true takes the
            // teacher branch and sees the school name.
            if(UserHelper.isTeacher()){
                SavedClass data = PreferencesHelper.getData(SavedClass.class);
                tvClass.setText(monitorInfo.name);
                tvSchool.setText(user.schoolName);
            }else if (UserHelper.isManager()){
                tvClass.setText(monitorInfo.name);
                // Managers see only the class name; the school label is removed from the layout.
                tvSchool.setVisibility(View.GONE);
            }else {
                tvClass.setText(monitorInfo.name);
                tvSchool.setText(user.schoolName);
            }
            player.initPlayer(this);
            // The monitor's name is used both as the class label above and as the player title.
            player.setUp(monitorInfo.url,false,monitorInfo.name);
        }

    }

    @Override
    public void onBackPressed() {
        // The activity only closes when the player's onBackPressed returns true.
        if(player.onBackPressed()) super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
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
        // Removes GSYVideoPlayer's default cache for this context before the player itself is
        // released.
        GSYVideoManager.clearAllDefaultCache(this);
        player.onDestroy();

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is used; every value comes from the intent and UserHelper.
        return null;
    }
}
