/*
 * Paging view that receives Category lists through two separate callbacks, plus a no-argument
 * uploadSuccess.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Category;

import java.util.List;

public interface UploadView extends BasePaginationView {
    void renderCategories(List<Category> data);
    void renderSubCategories(List<Category> data);
    void uploadSuccess();
}
