/*
 * Paginated screen contract receiving collected ClassVideo pages with a refresh flag, plus
 * confirmation that a cancel succeeded.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface CollectionView extends BasePaginationView {
    void renderCollections(boolean refresh, List<ClassVideo> classVideos);

    void cancelSuccess();
}
