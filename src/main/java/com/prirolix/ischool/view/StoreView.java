/*
 * Receives three separate lists of Product, Ad and Category entries. Unlike the paging views,
 * renderData takes no refresh flag.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.Product;

import java.util.List;

public interface StoreView extends BaseView {
    void renderData(List<Product> items);
    void renderAds(List<Ad> data);
    void renderCategories(List<Category> data);
}
