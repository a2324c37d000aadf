/*
 * Attaches the order list screen's views to the activity: nav bar, tab menu, pull-to-refresh list
 * and empty-state label. Each is looked up as a required view and cast to its field's type.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class OrderActivity$$ViewBinder<T extends com.prirolix.ischool.phone.order.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    // The layout id ptr_order feeds the field ptrOrders.
    view = finder.findRequiredView(source, R.id.ptr_order, "field 'ptrOrders'");
    target.ptrOrders = finder.castView(view, R.id.ptr_order, "field 'ptrOrders'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrOrders = null;
    target.empty = null;
  }
}
