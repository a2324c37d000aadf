/*
 * Paginated screen contract for showing a product's standards and confirming an add-to-cart.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BasePaginationView;
import com.prirolix.ischool.model.bean.Product;

public interface AddCartView extends BasePaginationView {
    void renderStandards(boolean black, Product product);
    void addToCartSuccess();
}
