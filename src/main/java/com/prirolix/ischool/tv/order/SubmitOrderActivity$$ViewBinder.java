/*
 * Binds SubmitOrderActivity's address, item-list and price fields to views in source, and wires
 * debounced clicks: the address block calls chooseAddress, the empty-address prompt calls
 * addAddress, and the checkout text calls submit. findRequiredView fails on any id missing from
 * the layout, so every listed view must exist in the inflated content.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SubmitOrderActivity$$ViewBinder<T extends SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    // The address detail block is both a stored field and a click target. renderAddress and
    // renderEmptyAddress toggle it against tv_empty_address, so after either call only one of the
    // two tap handlers can be reached.
    view = finder.findRequiredView(source, R.id.ll_address_detail, "field 'llAddressDetail' and method 'chooseAddress'");
    target.llAddressDetail = finder.castView(view, R.id.ll_address_detail, "field 'llAddressDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.lv_items, "field 'lvItems'");
    target.lvItems = finder.castView(view, R.id.lv_items, "field 'lvItems'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.tv_empty_address, "field 'tvEmptyAddress' and method 'addAddress'");
    target.tvEmptyAddress = finder.castView(view, R.id.tv_empty_address, "field 'tvEmptyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_freight_price, "field 'tvFreightPrice'");
    target.tvFreightPrice = finder.castView(view, R.id.tv_freight_price, "field 'tvFreightPrice'");
    // tv_checkout only gets a listener and is not stored on the target, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_checkout, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
  }

  /**
   * Clears the ten stored view fields; the listeners set in bind stay on their views.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAdd = null;
    target.llAddressDetail = null;
    target.lvItems = null;
    target.tvTotal = null;
    target.tvEmptyAddress = null;
    target.tvProductPrice = null;
    target.tvFreightPrice = null;
  }
}
