/*
 * Extends AddCartView with an id getter, Product rendering and a collectErr callback.
 */
package com.prirolix.ischool.view;

import com.prirolix.ischool.model.bean.Product;

public interface ProductDetailView extends AddCartView {
    long getId();
    void renderProduct(Product product);
    void collectErr();
}
