/*
 * Screen contract that receives AllGrad entries for rendering as subcategories.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.AllGrad;

import java.util.List;

public interface GradeView extends BaseView {
    void renderSubCategories(List<AllGrad> categories);
}
