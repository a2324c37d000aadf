/*
 * Supplies an id through getId and receives one Video to show.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Video;

public interface VideoDetailView extends BaseView {
    void renderVideo(Video video);
    long getId();
}
