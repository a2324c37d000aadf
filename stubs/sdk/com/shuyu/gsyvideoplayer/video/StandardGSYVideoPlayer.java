// Stand-in for GSYVideoPlayer (not served by any registry): a plain view that keeps the URL, title
// and play state, shows a thumb, a title bar and start/progress/fullscreen controls; it plays nothing.
// The subclass's getLayoutId() layout is inflated over the thumb; its "surface_container" id, if
// any, takes the touch gestures.
package com.shuyu.gsyvideoplayer.video;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

public class StandardGSYVideoPlayer extends GSYVideoPlayer implements View.OnTouchListener {
    private static final int FULLSCREEN_ID = View.generateViewId();

    protected View mStartButton;
    protected SeekBar mProgressBar;
    protected TextView mCurrentTimeTextView;
    protected TextView mTotalTimeTextView;
    protected TextView mTitleTextView;
    protected ImageView mBackButton;
    protected ImageView mFullscreenButton;
    protected FrameLayout mThumbImageViewLayout;

    protected String mUrl;
    protected Object[] mObjects;
    protected boolean mIsTouchWiget = true;
    protected boolean mRotateViewAuto;
    protected boolean mLockLand;
    protected boolean mShowFullAnimation;
    protected boolean mNeedLockFull;
    protected StandardVideoAllCallBack mStandardVideoAllCallBack;
    protected LockClickListener mLockClickListener;

    private StandardGSYVideoPlayer mNormalPlayer;
    private float mDownX;

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** The layout inflated over the thumb; 0 for none. */
    public int getLayoutId() {
        // This stub returns 0, so nothing is inflated. The library's standard player returns its
        // own layout.
        return 0;
    }

    protected void init(Context context) {
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        int surfaceId = getResources().getIdentifier("surface_container", "id", context.getPackageName());
        View surface = surfaceId != 0 ? findViewById(surfaceId) : null;
        (surface != null ? surface : this).setOnTouchListener(this);

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        mBackButton = new ImageView(context);
        mBackButton.setImageResource(android.R.drawable.ic_menu_revert);
        mBackButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                }
            }
        });
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setSingleLine(true);
        top.addView(mBackButton);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        ImageView start = new ImageView(context);
        start.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentState == CURRENT_STATE_PLAYING) {
                    setState(CURRENT_STATE_PAUSE);
                } else {
                    startPlayLogic();
                }
            }
        });
        mStartButton = start;
        mCurrentTimeTextView = new TextView(context);
        mCurrentTimeTextView.setTextColor(Color.WHITE);
        mCurrentTimeTextView.setText("00:00");
        mProgressBar = new SeekBar(context);
        mTotalTimeTextView = new TextView(context);
        mTotalTimeTextView.setTextColor(Color.WHITE);
        mTotalTimeTextView.setText("00:00");
        mFullscreenButton = new ImageView(context);
        mFullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        mFullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIfCurrentIsFullscreen) {
                    backFromWindowFull(getContext());
                } else {
                    startWindowFullscreen(getContext(), true, true);
                }
            }
        });
        bottom.addView(mStartButton);
        bottom.addView(mCurrentTimeTextView);
        bottom.addView(mProgressBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        bottom.addView(mTotalTimeTextView);
        bottom.addView(mFullscreenButton);
        addView(bottom, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        updateStartImage();
    }

    /**
     * Keeps the URL and, from objects[0], the title; the player goes back to the normal state.
     */
    public boolean setUp(String url, boolean cacheWithPlay, Object... objects) {
        // cacheWithPlay is ignored here. The library caches the video while playing when it is
        // true.
        mUrl = url;
        mObjects = objects;
        mTitleTextView.setText(objects != null && objects.length > 0 && objects[0] != null
                ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
        return true;
    }

    /**
     * Marks this player as playing (the one playing before goes back to normal) and reports
     * onPrepared; with no URL it goes to the error state and reports onClickStartError.
     */
    public void startPlayLogic() {
        if (TextUtils.isEmpty(mUrl)) {
            setState(CURRENT_STATE_ERROR);
            if (mStandardVideoAllCallBack != null) {
                mStandardVideoAllCallBack.onClickStartError(mUrl, mObjects);
            }
            return;
        }
        if (sPlayingPlayer != null && sPlayingPlayer != this) {
            releaseAllVideos();
        }
        sPlayingPlayer = this;
        setState(CURRENT_STATE_PLAYING);
        if (mStandardVideoAllCallBack != null) {
            mStandardVideoAllCallBack.onPrepared(mUrl, mObjects);
        }
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        mThumbImageViewLayout.setVisibility(state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE
                ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    protected void updateStartImage() {
        if (mStartButton instanceof ImageView) {
            ((ImageView) mStartButton).setImageResource(mCurrentState == CURRENT_STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
        }
    }

    /**
     * A horizontal drag on the surface sets mChangePosition and shows the seek preview; it is
     * cleared when the finger lifts.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mIsTouchWiget) {
            return false;
        }
        // Only horizontal drags are tracked here. The library also turns vertical drags into
        // volume and brightness changes.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mChangePosition = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getX() - mDownX;
                if (!mChangePosition && Math.abs(deltaX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mChangePosition = true;
                }
                if (mChangePosition) {
                    showProgressDialog(deltaX, "00:00", 0, "00:00", 0);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChangePosition = false;
                break;
        }
        return true;
    }

    /**
     * Only the time labels change here. The library shows a seek dialog.
     */
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition,
                                      String totalTime, int totalTimeDuration) {
        mCurrentTimeTextView.setText(seekTime);
        mTotalTimeTextView.setText(totalTime);
    }

    public void setThumbImageView(View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public ImageView getBackButton() {
        return mBackButton;
    }

    public ImageView getFullscreenButton() {
        return mFullscreenButton;
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
        mIsTouchWiget = isTouchWiget;
    }

    public void setRotateViewAuto(boolean rotateViewAuto) {
        mRotateViewAuto = rotateViewAuto;
    }

    public void setLockLand(boolean lockLand) {
        mLockLand = lockLand;
    }

    public void setShowFullAnimation(boolean showFullAnimation) {
        mShowFullAnimation = showFullAnimation;
    }

    public void setNeedLockFull(boolean needLockFull) {
        mNeedLockFull = needLockFull;
    }

    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        mStandardVideoAllCallBack = callBack;
    }

    public void setLockClickListener(LockClickListener listener) {
        mLockClickListener = listener;
    }

    /**
     * Puts a fullscreen copy of this player (made with the (Context, Boolean) constructor of the
     * player's own class) over the activity's content; statusBar hides the status bar.
     */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        // actionBar is ignored here. The library hides the action bar when it is true.
        Activity activity = findActivity(context);
        if (activity == null) {
            return null;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View old = content.findViewById(FULLSCREEN_ID);
        if (old != null) {
            content.removeView(old);
        }
        StandardGSYVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(activity, Boolean.TRUE);
        } catch (Exception e) {
            return null;
        }
        full.setId(FULLSCREEN_ID);
        full.mNormalPlayer = this;
        full.mStandardVideoAllCallBack = mStandardVideoAllCallBack;
        full.mLockClickListener = mLockClickListener;
        full.mNeedLockFull = mNeedLockFull;
        full.setUp(mUrl, false, mObjects);
        full.setState(mCurrentState);
        if (sPlayingPlayer == this) {
            sPlayingPlayer = full;
        }
        if (statusBar) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        content.addView(full, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        return full;
    }

    /**
     * Removes the fullscreen copy, if any, hands its state back to the inline player and reports
     * onQuitFullscreen; false when there was none.
     */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = content == null ? null : content.findViewById(FULLSCREEN_ID);
        if (!(view instanceof StandardGSYVideoPlayer)) {
            return false;
        }
        StandardGSYVideoPlayer full = (StandardGSYVideoPlayer) view;
        content.removeView(full);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        StandardGSYVideoPlayer normal = full.mNormalPlayer;
        if (normal != null) {
            if (sPlayingPlayer == full) {
                sPlayingPlayer = normal;
            }
            normal.setState(full.mCurrentState);
            if (normal.mStandardVideoAllCallBack != null) {
                normal.mStandardVideoAllCallBack.onQuitFullscreen(normal.mUrl, normal.mObjects);
            }
        } else if (sPlayingPlayer == full) {
            sPlayingPlayer = null;
        }
        return true;
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
