package com.prirolix.ischool.phone.video;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;

/**
 * Player callback with empty bodies, so callers override only the events they need.
 */
public class SampleListener implements StandardVideoAllCallBack {

    /**
     * With empty bodies, any event a subclass does not override is silently dropped.
     */
    @Override
    public void onPrepared(String url, Object... objects) {
    }

    @Override
    public void onAutoComplete(String url, Object... objects) {
    }

    @Override
    public void onClickStartError(String url, Object... objects) {
    }

    @Override
    public void onQuitFullscreen(String url, Object... objects) {
    }
}
