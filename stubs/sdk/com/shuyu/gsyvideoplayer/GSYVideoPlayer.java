// Stand-in for GSYVideoPlayer (not served by any registry): base of the player view; keeps the play
// state and which player is playing. No media is decoded.
package com.shuyu.gsyvideoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class GSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 1;
    public static final int CURRENT_STATE_PAUSE = 2;
    public static final int CURRENT_STATE_ERROR = 3;

    /** The player now playing, if any. */
    protected static GSYVideoPlayer sPlayingPlayer;

    protected boolean mIfCurrentIsFullscreen;
    protected int mCurrentState = CURRENT_STATE_NORMAL;
    protected boolean mChangePosition;

    public GSYVideoPlayer(Context context) {
        super(context);
    }

    public GSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = fullFlag != null && fullFlag;
    }

    public GSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Stops whichever player is playing and puts it back to the normal state.
     */
    public static void releaseAllVideos() {
        GSYVideoPlayer playing = sPlayingPlayer;
        sPlayingPlayer = null;
        if (playing != null) {
            playing.setState(CURRENT_STATE_NORMAL);
        }
    }

    protected void setState(int state) {
        mCurrentState = state;
        updateStartImage();
    }

    protected void updateStartImage() {
    }

    public boolean isIfCurrentIsFullscreen() {
        return mIfCurrentIsFullscreen;
    }
}
