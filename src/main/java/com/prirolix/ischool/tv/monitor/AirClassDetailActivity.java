/*
 * Plays one video on a detail screen in one of two modes chosen by user role. When
 * UserHelper.isFactor holds, init asks AirClassPresenter for categories and the player is set up
 * only once renderSubCategories delivers a TeachVideo; otherwise the AirClass passed in the launch
 * intent is played at once, with the check button and description row hidden. Back, pause, resume,
 * destroy and configuration events are forwarded to the player in both modes.
 */
package com.prirolix.ischool.tv.monitor;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.presenter.AirClassPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.AirClassView;
import com.prirolix.ischool.widget.NavBar;

public class AirClassDetailActivity extends BaseActivity2<AirClassView, AirClassPresenter> implements AirClassView {

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.player)
    LandLayoutVideoPlayer player;

    @Bind(R.id.btn_check)
    Button btnCheck;

    @Bind(R.id.iv_thumb)
    ImageView ivThumb;

    @Bind(R.id.tv_class)
    TextView tvClass;

    @Bind(R.id.tv_descrip)
    TextView tvDescrip;

    @Bind(R.id.ll_descrip)
    LinearLayout llDescrip;

    private AirClass airClass;

    private String name;

    /**
     * Stores the AirClass under the "airClass" key, which init reads back with
     * getSerializableExtra in the non-factor mode.
     */
    public static Intent getLaunchIntent(Context context, AirClass airClass) {
        return new Intent(context, AirClassDetailActivity.class).putExtra("airClass", airClass);
    }

    /**
     * Carries no extra, while init's non-factor branch reads fields of the airClass extra straight
     * away.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AirClassDetailActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classroom_monitor_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (UserHelper.isFactor()) {
            nav.setTitle("教学课堂");
            presenter.getCategories();
        } else {
            airClass = (AirClass) getIntent().getSerializableExtra("airClass");
            nav.setTitle("实况");
            btnCheck.setVisibility(View.GONE);
            llDescrip.setVisibility(View.GONE);
            tvClass.setText(airClass.tname);
            player.initPlayer(this);
            player.setUp(airClass.url, false, airClass.title);
        }
    }

    /**
     * The activity's default back handling runs only when the player's own onBackPressed returns
     * true; a false return leaves the activity open.
     */
    @Override
    public void onBackPressed() {
        if (player.onBackPressed())
            super.onBackPressed();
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
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
    }

    @Override
    protected AirClassPresenter createPresenter() {
        return new AirClassPresenter();
    }

    /**
     * In factor mode this is where the player is initialised, after the presenter's data arrives;
     * the description row stays visible and shows teachVideo.descrip. A null result only shows a
     * toast and leaves the player without a video.
     */
    @Override
    public void renderSubCategories(TeachVideo teachVideo) {
        if (teachVideo != null) {
            btnCheck.setVisibility(View.GONE);
            tvClass.setText(teachVideo.title);
            player.initPlayer(this);
            tvDescrip.setText(teachVideo.descrip);
            player.setUp(teachVideo.url, false,teachVideo.title);
        } else {
            showToast("未加载到数据");
        }
    }
}
