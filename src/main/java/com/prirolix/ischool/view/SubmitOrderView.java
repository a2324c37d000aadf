/*
 * Supplies the CartItem list to callers and receives total, discount and freight as doubles. It
 * also receives an Address or the empty-address state, and submitSuccess with pay total, number
 * and type.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.Address;
import com.prirolix.ischool.model.bean.CartItem;

import java.util.List;

public interface SubmitOrderView extends BaseView {
    void renderPrices(double total, double discount, double freight);
    void renderAddress(Address address);
    void renderEmptyAddress();
    void submitSuccess(double payTotal, String payNum, String payType);
    List<CartItem> getCartItems();
}
