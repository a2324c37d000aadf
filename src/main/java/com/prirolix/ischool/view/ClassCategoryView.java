/*
 * Paginated form of the category contract, with separate calls for categories and subcategories.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Category;

import java.util.List;

public interface ClassCategoryView extends BasePaginationView {
    void renderCategories(List<Category> categories);

    void renderSubCategories(List<Category> categories);
}
