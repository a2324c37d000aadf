/*
 * Fills an OrderDetailActivity.FooterHolder from the footer view. bind finds the product price,
 * freight and total text views by id, casts them and stores them on the holder, failing if one is
 * missing. unbind sets the same three fields back to null.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class OrderDetailActivity$FooterHolder$$ViewBinder<T extends OrderDetailActivity.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_freight_price, "field 'tvFreightPrice'");
    target.tvFreightPrice = finder.castView(view, R.id.tv_freight_price, "field 'tvFreightPrice'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
  }

  @Override public void unbind(T target) {
    target.tvProductPrice = null;
    target.tvFreightPrice = null;
    target.tvTotal = null;
  }
}
