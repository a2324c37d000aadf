/*
 * Binds the order screen's four views from the given source onto the target activity's fields, and
 * clears those fields again on unbind.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class OrderActivity$$ViewBinder<T extends com.prirolix.ischool.tv.order.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup uses a required-view call, so a missing or wrongly typed view fails at bind
    // time, with the quoted field description in the error.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_order, "field 'ptrOrders'");
    target.ptrOrders = finder.castView(view, R.id.ptr_order, "field 'ptrOrders'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views once they are no
    // longer in use.
    target.nav = null;
    target.menu = null;
    target.ptrOrders = null;
    target.empty = null;
  }
}
