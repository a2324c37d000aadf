/*
 * Extends the GSY standard video player with its own fullscreen layout, fullscreen start-button
 * icons and special handling for HLS (.m3u8) streams. For HLS streams the progress bar and time
 * labels are hidden and drag-to-seek is blocked. setUp sets the stream mode from the URL before
 * handing off to the library. init reapplies the stored mode, so every instance of this class
 * shares one setting. setOrientationUtils wires an OrientationUtils helper to the fullscreen
 * button, lock button and playback callbacks. The host must forward back, pause, resume, destroy
 * and configuration-change events, because isPlay and isPause decide whether a rotation switches
 * fullscreen.
 */
package com.prirolix.ischool.phone.video;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.prirolix.ischool.R;
import com.prirolix.ischool.util.ImageUrl;

public class LandLayoutVideoPlayer extends StandardGSYVideoPlayer {

    //super.init(context);的时候就调用了，所以不能默认静态变量
    private static boolean m3u8Mode;

    //条目切换视频大小
    private TextView switchSizeTv;

    /**
     * Looked up in init and may be absent from a layout, which is why initM3u8 checks it for null.
     */
    private TextView moreScaleTv;

    /**
     * Null until setOrientationUtils runs, so code outside the listeners checks it for null before
     * use.
     */
    private OrientationUtils orientationUtils;

    /**
     * Set when playback is first prepared and never cleared; onConfigurationChanged ignores
     * rotation until then.
     */
    private boolean isPlay;

    /**
     * Tracks the host's pause and resume, so a rotation while the activity is in the background
     * does not toggle fullscreen.
     */
    private boolean isPause;

    public LandLayoutVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public LandLayoutVideoPlayer(Context context) {
        super(context);
    }

    public LandLayoutVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        // The layout is chosen per instance, so the fullscreen player inflates the land layout and
        // the inline player the normal one.
        return mIfCurrentIsFullscreen ? R.layout.sample_video_land : R.layout.sample_video_normal;
    }

    @Override
    protected void updateStartImage() {
        // Only fullscreen uses the custom selectors: the playing state shows the pause icon and
        // every other state shows the play icon.
        if (mIfCurrentIsFullscreen) {
            ImageView imageView = (ImageView) mStartButton;
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.video_click_pause_selector);
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            } else {
                imageView.setImageResource(R.drawable.video_click_play_selector);
            }
        } else {
            super.updateStartImage();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == R.id.surface_container) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_UP:
                    //m3u8流下不允许拖动进度
                    if (mChangePosition && m3u8Mode) {
                        return true;
                    }

                    break;
            }
        }
        return super.onTouch(v, event);
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                      String totalTime, int totalTimeDuration) {
        // Also suppresses the seek-preview dialog for HLS, so dragging gives no hint of a seek
        // that will not happen.
        if (!m3u8Mode)
            super.showProgressDialog(deltaX, seekTime, seekTimePosition, totalTime, totalTimeDuration);
    }

    @Override
    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        // A URL ending in .m3u8 turns HLS mode on and any other URL turns it off; a null or empty
        // URL leaves the previous mode unchanged.
        if (!TextUtils.isEmpty(url))
            initM3u8(url.endsWith(".m3u8"));
        return super.setUp(url, cacheWithPlay, objects);
    }

    public boolean setUp(String url, String img, boolean cacheWithPlay, Object... objects) {
        // Builds a thumbnail view and lets Glide load the converted image address into it, then
        // runs the normal setUp so HLS detection still applies.
        ImageView thumb = new ImageView(getContext());
        thumb.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        Glide.with(getContext()).load(ImageUrl.convert(img)).into(thumb);
        setThumbImageView(thumb);
        return setUp(url, cacheWithPlay, objects);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // These lookups must follow super.init, which inflates the layout; initM3u8 then applies
        // the shared mode to this instance's controls.
        switchSizeTv = (TextView) findViewById(R.id.switchSize);
        moreScaleTv = (TextView) findViewById(R.id.moreScale);
        initM3u8(m3u8Mode);
    }


    private void initM3u8(boolean m3u8) {
        // The switch-size and more-scale labels are always hidden. Only the progress bar and the
        // two time labels depend on the mode, and INVISIBLE keeps their layout space.
        m3u8Mode = m3u8;
        int visible = m3u8 ? INVISIBLE : VISIBLE;
        switchSizeTv.setVisibility(GONE);
        if (moreScaleTv != null)
            moreScaleTv.setVisibility(GONE);
        mProgressBar.setVisibility(visible);
        mCurrentTimeTextView.setVisibility(visible);
        mTotalTimeTextView.setVisibility(visible);
    }

    /**
     * 调整显示UI
     */
    public void resolveNormalVideoUI() {
        // The inline player shows neither title nor back button.
        getTitleTextView().setVisibility(View.GONE);
        getBackButton().setVisibility(View.GONE);
    }

    /**
     * 全屏切换
     * @param activity
     */
    public void setOrientationUtils(final Activity activity){
        // The helper starts disabled and is enabled only in onPrepared, so rotating the device
        // before the video is ready does nothing.
        orientationUtils = new OrientationUtils(activity, this);
        //设置旋转
        orientationUtils.setEnable(false);
        //设置触摸
        setIsTouchWiget(true);
        //不需要屏幕旋转
        setRotateViewAuto(false);
        setLockLand(false);
        setShowFullAnimation(false);
        //全屏时显示锁屏按钮
        setNeedLockFull(true);
        // The fullscreen button first lets the helper change the orientation, then opens the
        // library's fullscreen window.
        getFullscreenButton().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                    orientationUtils.resolveByClick();
                    startWindowFullscreen(getContext(), true, true);
            }
        });
        setStandardVideoAllCallBack(new SampleListener(){
            @Override
            public void onPrepared(String url, Object... objects) {
                super.onPrepared(url, objects);
                // Pairs with setEnable(false) above; setting isPlay also arms rotation handling in
                // onConfigurationChanged.
                orientationUtils.setEnable(true);
                isPlay = true;
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                super.onAutoComplete(url, objects);
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                super.onClickStartError(url, objects);
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                // Leaving fullscreen by any route returns the helper, and with it the screen, to
                // portrait.
                super.onQuitFullscreen(url, objects);
                if (orientationUtils != null) {
                    orientationUtils.backToProtVideo();
                }
            }
        });
        setLockClickListener(new LockClickListener() {
            @Override
            public void onClick(View view, boolean lock) {
                    // Locking disables automatic rotation and unlocking re-enables it.
                    if (orientationUtils != null) {
                        //配合下方的onConfigurationChanged
                        orientationUtils.setEnable(!lock);
                }
            }
        });
    }

    //返回时恢复竖屏并释放播放器，返回true表示不在全屏中
    public boolean onBackPressed() {
        // Portrait is restored and every player is released before the fullscreen check, so
        // playback stops whether the press closes fullscreen or leaves the screen.
        if (orientationUtils != null)
            orientationUtils.backToProtVideo();
        GSYVideoPlayer.releaseAllVideos();
        return !StandardGSYVideoPlayer.backFromWindowFull(getContext()) ;
    }

    public void onPause() {
        isPause = true;
    }

    public void onResume() {
        isPause = false;
    }

    public void onDestroy() {
        // Stops all players globally, then detaches the helper's listener.
        GSYVideoPlayer.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Rotation drives fullscreen only after playback was prepared and while the host is
        // resumed.
        if (isPlay && !isPause) {
            // Landscape opens fullscreen unless it is already open; any other orientation closes
            // fullscreen if open and re-enables the helper.
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (!isIfCurrentIsFullscreen())
                    startWindowFullscreen(getContext(), true, true);
            } else {
                if (isIfCurrentIsFullscreen()) {
                    StandardGSYVideoPlayer.backFromWindowFull(getContext());
                }
                if (orientationUtils != null) {
                    orientationUtils.setEnable(true);
                }
            }
        }
    }

    public void initPlayer(Activity activity){
        // Call this before setUp so that the UI, the listeners and the orientation helper exist
        // before the video prepares.
        resolveNormalVideoUI();
        setOrientationUtils(activity);
    }
}
