// Stand-in for GSYVideoPlayer (not served by any registry): the player events the app listens to
// (the app's phone.video.SampleListener implements it).
package com.shuyu.gsyvideoplayer.listener;

/**
 * The real interface declares many more player callbacks.
 */
public interface StandardVideoAllCallBack {
    void onPrepared(String url, Object... objects);

    void onAutoComplete(String url, Object... objects);

    void onClickStartError(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);
}
