/*
 * Shows one video. The launch intent carries the video id, the presenter reads it through getId,
 * and then it calls renderVideo with the loaded Video. renderVideo fills the title, name, time and
 * HTML profile and sets up the embedded player. Pause, resume, destroy, configuration changes and
 * back presses are handed to the player, and the profile web view is torn down when the activity
 * is destroyed.
 */
package com.prirolix.ischool.tv.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Video;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.presenter.VideoDetailPresenter;
import com.prirolix.ischool.view.VideoDetailView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class VideoDetailActivity extends BaseActivity<VideoDetailView, VideoDetailPresenter> implements VideoDetailView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_video_title)
    TextView tvTitle;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_profile)
    ConfiguredWebView web;
    @Bind(R.id.player)
    LandLayoutVideoPlayer player;

    /**
     * The extra key must match the one getId reads.
     */
    public static Intent getLaunchIntent(Context context, long videoId) {
        return new Intent(context, VideoDetailActivity.class)
            .putExtra("EXTRA_VIDEO_ID", videoId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_video_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.vd);
    }

    @Override
    protected VideoDetailPresenter createPresenter() {
        return new VideoDetailPresenter();
    }

    @Override
    public long getId() {
        // Returns 0 when the intent has no id extra.
        return getIntent().getLongExtra("EXTRA_VIDEO_ID", 0);
    }

    @Override
    public void renderVideo(Video video) {
        tvTitle.setText(video.title);
        tvName.setText(video.name);
        // The vd_time string resource is used as a format pattern that receives video.time.
        tvTime.setText(String.format(getString(R.string.vd_time), video.time));
        web.loadHtml(video.profile);

        // The player is initialised with this activity before setUp gives it the URL, the cover
        // image and the title.
        player.initPlayer(this);
        player.setUp(video.url, video.avatar, false, video.title);
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when the player returns true; on false the player has handled
        // the press itself.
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
        // The null check and the reset to null mean the web view is torn down at most once. It is
        // detached, removed from its parent, and only then destroyed.
        if (web != null) {
            web.detach();
            ViewGroup container = ((ViewGroup) web.getParent());
            container.removeView(web);
            web.destroy();
            web = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        player.onConfigurationChanged(newConfig);
    }
}
