/*
 * Shows one video's details. The launch intent carries the video id, and the presenter reads it
 * through getId and answers with renderVideo. renderVideo fills the text views and the HTML
 * profile and then sets up the player. Back, lifecycle and configuration events are forwarded to
 * the player, so it can handle fullscreen, rotation and release.
 */
package com.prirolix.ischool.phone.video;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Video;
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
     * The extra key here must match the one read in getId.
     */
    public static Intent getLaunchIntent(Context context, long videoId) {
        return new Intent(context, VideoDetailActivity.class).putExtra("EXTRA_VIDEO_ID", videoId);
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
        // Falls back to 0 when the activity was started without the extra.
        return getIntent().getLongExtra("EXTRA_VIDEO_ID", 0);
    }

    @Override
    public void renderVideo(Video video) {
        tvTitle.setText(video.title);
        tvName.setText(video.name);
        // The time is inserted into the vd_time format string resource.
        tvTime.setText(String.format(getString(R.string.vd_time), video.time));
        // 用Webview加载Html简介
        web.loadHtml(video.profile);

        // initPlayer comes first so the callbacks and orientation helper are in place before
        // setUp; the title is passed as setUp's extra object.
        player.initPlayer(this);
        player.setUp(video.url, false, video.title);
    }

    @Override
    public void onBackPressed() {
        // The activity finishes only when the player reports it was not in fullscreen; otherwise
        // the press just leaves fullscreen.
        if (player.onBackPressed())
            super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keeps a rotation in the background from toggling fullscreen.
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
        // Releases every player and the orientation listener.
        player.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Android calls this only for changes the activity is declared to handle itself;
        // forwarding it lets the player enter or leave fullscreen on rotation.
        player.onConfigurationChanged(newConfig);
    }
}
