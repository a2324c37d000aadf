/*
 * Wires CartActivity's annotated fields and click handlers to views found by id in the given
 * source, and clears those fields again on unbind. Each lookup uses findRequiredView, so a missing
 * id fails binding with the quoted description naming the field or method involved.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each block first finds the view, then casts it into
    // the matching field.
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_cart, "field 'ptrCart'");
    target.ptrCart = finder.castView(view, R.id.ptr_cart, "field 'ptrCart'");
    view = finder.findRequiredView(source, R.id.cb_select_all, "field 'cbSelectAll' and method 'changeCheckStatus'");
    target.cbSelectAll = finder.castView(view, R.id.cb_select_all, "field 'cbSelectAll'");
    // The select-all box is both a bound field and a click target; the debouncing listener
    // swallows taps repeated in quick succession before calling changeCheckStatus.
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
