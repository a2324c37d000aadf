/*
 * Paging view that receives a list of AttenStatistics, with no refresh flag on the callback.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.AttenStatistics;

import java.util.List;

public interface SchoolCollectionView extends BasePaginationView {
    void renderAttenStatistics(List<AttenStatistics> data);
}
