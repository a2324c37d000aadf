/*
 * Looks up the footer's product price, freight and total text views in the given source, assigns
 * them to FooterHolder and nulls them in unbind. Each lookup throws with its quoted description if
 * the id is missing.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class OrderDetailActivity$FooterHolder$$ViewBinder<T extends OrderDetailActivity.FooterHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_product_price, "field 'tvProductPrice'");
    target.tvProductPrice = finder.castView(view, R.id.tv_product_price, "field 'tvProductPrice'");
    view = finder.findRequiredView(source, R.id.tv_freight_price, "field 'tvFreightPrice'");
    target.tvFreightPrice = finder.castView(view, R.id.tv_freight_price, "field 'tvFreightPrice'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the three fields drops the holder's references to the footer views.
    target.tvProductPrice = null;
    target.tvFreightPrice = null;
    target.tvTotal = null;
  }
}
