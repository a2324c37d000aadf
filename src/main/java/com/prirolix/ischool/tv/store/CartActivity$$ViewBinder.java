/*
 * Binds CartActivity's layout views to its fields and routes two clicks into its methods through
 * ButterKnife's Finder. bind looks up each required view by id and casts it to the field's type.
 * It attaches debouncing listeners to the select-all checkbox and the checkout button. unbind
 * nulls the view fields but leaves the listeners on the views.
 */
package com.prirolix.ischool.tv.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_cart, "field 'ptrCart'");
    target.ptrCart = finder.castView(view, R.id.ptr_cart, "field 'ptrCart'");
    // The checkbox is both a field and a click target, so its listener must be set on this view
    // reference before the shared variable is reassigned below.
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'changeCheckStatus'");
    target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeCheckStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tvTotal'");
    target.tvTotal = finder.castView(view, R.id.tv_total, "field 'tvTotal'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    // The checkout button has only a click route and no field, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_checkout, "method 'checkout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkout();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptrCart = null;
    target.cbSelectAll = null;
    target.tvTotal = null;
    target.empty = null;
  }
}
