/*
 * Paging view that receives TeachVideo lists together with a boolean named refresh.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.TeachVideo;

import java.util.List;

public interface TeacherVideoView extends BasePaginationView {
    void renderVideos(boolean refresh, List<TeachVideo> videos);
}
