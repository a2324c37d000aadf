/*
 * Binds a SubmitOrderActivity to its layout. bind looks up each required view by id and stores ten
 * of them in the activity's fields. It also wires three click targets: ll_address_detail to
 * chooseAddress, tv_empty_address to addAddress and tv_checkout to submit. unbind nulls the same
 * ten fields.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SubmitOrderActivity$$ViewBinder<T extends com.prirolix.ischool.phone.order.SubmitOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with its description if the id is missing, so the layout must contain
    // every id used here; castView then checks that the view fits the field's declared type.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.tv_add, "field 'tvAdd'");
    target.tvAdd = finder.castView(view, R.id.tv_add, "field 'tvAdd'");
    // The address panel and the empty-address prompt are both stored and both clickable: the
    // activity toggles which of the two is visible, and each opens a different screen.
    view = finder.findRequiredView(source, R.id.ll_address_detail, "field 'llAddressDetail' and method 'chooseAddress'");
    target.llAddressDetail = finder.castView(view, R.id.ll_address_detail, "field 'llAddressDetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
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
      @Override public void doClick(
          View p0) {
        target.addAddress();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_freight_price, "field 'tvFreightPrice'");
    target.tvFreightPrice = finder.castView(view, R.id.tv_freight_price, "field 'tvFreightPrice'");
    // tv_checkout is looked up only to attach the submit listener; no field keeps it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_checkout, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.submit();
      }
    });
  }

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
