/*
 * Screen contract that receives the cart items for display from a presenter.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.CartItem;

import java.util.List;

public interface CartView extends BaseView {
    void renderCartItems(List<CartItem>cartItems);
}
