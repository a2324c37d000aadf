/*
 * Screen contract with two separate rendering steps: top-level categories and their subcategories.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Category;

import java.util.List;

public interface CategoryView extends BaseView {
    void renderCategories(List<Category> categories);

    void renderSubCategories(List<Category> categories);
}
