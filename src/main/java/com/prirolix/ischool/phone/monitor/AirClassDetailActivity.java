/*
 * Shows one video in a LandLayoutVideoPlayer, with where the video comes from decided by the
 * user's role. For users where UserHelper.isFactor() is true, init asks the presenter for
 * categories, and renderSubCategories later fills the title, description and player from the
 * returned TeachVideo. For other users, init reads an AirClass from the launch intent, hides the
 * check button and description block, and plays its url right away. The activity lifecycle
 * callbacks, back presses and configuration changes are forwarded to the player, so playback
 * follows the activity.
 */
package com.prirolix.ischool.phone.monitor;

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

/**
 * Implements AirClassView so that the AirClassPresenter from createPresenter can call
 * renderSubCategories back on it.
 */
public class AirClassDetailActivity extends BaseActivity2<AirClassView,AirClassPresenter> implements AirClassView {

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
    private String name;
    /**
     * Set only on the non-factor branch of init; it stays null for factor users.
     */
    private AirClass airClass;

    /**
     * The AirClass goes in under "airClass", the key the non-factor branch of init reads back with
     * getSerializableExtra.
     */
    public static Intent getLaunchIntent(Context context,AirClass  airClass) {
        return new Intent(context, AirClassDetailActivity.class).putExtra("airClass", airClass);
    }

    /**
     * Carries no extras; the factor branch of init reads none and gets its video from the
     * presenter.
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
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Factor users get no player setup here; the player stays unconfigured until the presenter
        // answers.
        if (UserHelper.isFactor()){
            nav.setTitle("教学课堂");
            //结果在 renderSubCategories 中返回
            presenter.getCategories();
        }else {
            // The non-factor path needs the "airClass" extra, because tname, url and title are
            // read from it without a null check.
            airClass = (AirClass) getIntent().getSerializableExtra("airClass");
            nav.setTitle("实况");
            btnCheck.setVisibility(View.GONE);
            llDescrip.setVisibility(View.GONE);
            tvClass.setText(airClass.tname);
            // On every path in these activities initPlayer runs before setUp, and setUp gets the
            // stream url and the title shown on the player.
            player.initPlayer(this);
            player.setUp(airClass.url, false, airClass.title);
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only closes when the player's onBackPressed returns true; otherwise the
        // player has handled the press itself.
        if (player.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Each lifecycle callback calls super first and then the player, keeping playback in step
        // with the activity's state.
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
        // Supplies the presenter that the factor branch of init uses through
        // presenter.getCategories().
        return new AirClassPresenter();
    }

    @Override
    public void renderSubCategories(TeachVideo teachVideo) {
        // A null result leaves the player unconfigured and only shows a toast; the text means "no
        // data loaded".
        if (teachVideo!=null){
            // Unlike the non-factor branch, llDescrip stays visible here so the description set
            // below is shown.
            btnCheck.setVisibility(View.GONE);
            tvClass.setText(teachVideo.title);
            player.initPlayer(this);
            tvDescrip.setText(teachVideo.descrip);
            player.setUp(teachVideo.url, false, teachVideo.title);
        }else {
            showToast("未加载到数据");
        }
    }
}
