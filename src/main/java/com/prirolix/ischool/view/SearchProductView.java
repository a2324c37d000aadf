/*
 * Paging view with two result callbacks, each taking a ClassVideo list and an isRefresh flag. It
 * also has paired show and hide calls for an empty-product hint.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.ClassVideo;

import java.util.List;

public interface SearchProductView extends BasePaginationView {
    void renderSearchResult(boolean isRefresh, List<ClassVideo> lives);
    void renderSearchResult1(boolean isRefresh, List<ClassVideo> videos);
    void showProductEmptyHint();
  void hideProductEmptyHint();
}
