/*
 * Receives one list of Playback items; no paging contract is inherited.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Playback;

import java.util.List;

public interface PlaybackView extends BaseView {
    void renderPlaybacks(List<Playback> data);
}
