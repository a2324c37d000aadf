/*
 * Screen contract that receives a list of SchoolClasses to render as subcategories.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.SchoolClasses;

import java.util.List;

public interface ClassesView extends BaseView {
    void renderSubCategories(List<SchoolClasses> categories);
}
