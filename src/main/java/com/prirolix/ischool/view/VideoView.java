/*
 * Paging view that receives Video lists with a refresh flag. Both renderGrades and renderClasses
 * take Grade lists, so one item type feeds both callbacks.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.Video;

import java.util.List;

public interface VideoView extends BasePaginationView {
    void renderVideos(boolean refresh, List<Video> videos);

    void renderGrades(List<Grade> data);

    void renderClasses(List<Grade> data);
}
