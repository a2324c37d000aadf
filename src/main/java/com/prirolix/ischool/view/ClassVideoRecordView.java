/*
 * Paginated screen contract receiving ClassVideo pages with a refresh flag and opening a video
 * detail by id.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface ClassVideoRecordView extends BasePaginationView {
    void renderVideos(boolean refresh, List<ClassVideo> classVideos);

    void toDetail(long id);
}
