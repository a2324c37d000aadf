/*
 * Plays one video whose URL and title come in the launch intent. getLaunchIntent stores both as
 * extras, and init reads them back and sets up the LandLayoutVideoPlayer. Pause, resume, destroy
 * and configuration changes are then forwarded to the player after the base class handles them.
 */
package com.prirolix.ischool.tv;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;

public class VideoPlayActivity extends BaseActivity {

    private static final String EXTRA_URL = "EXTRA_URL";
    private static final String EXTRA_TITLE = "EXTRA_TITLE";

    @Bind(R.id.player)
    LandLayoutVideoPlayer player;

    public static Intent getLaunchIntent(Context from, String url, String title) {
        return new Intent(from, VideoPlayActivity.class).putExtra(EXTRA_URL, url).putExtra(EXTRA_TITLE, title);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_video_play;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing extra gives null, which is passed on to the player as it is.
        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        player.initPlayer(this);
        player.setUp(url, false, title);
    }

    /**
     * This screen uses no presenter, so the base class receives null.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Back closes the screen only when player.onBackPressed returns true; otherwise the player has
     * handled the key itself.
     */
    @Override
    public void onBackPressed() {
        if (player.onBackPressed()) {
            super.onBackPressed();
        }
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
}
