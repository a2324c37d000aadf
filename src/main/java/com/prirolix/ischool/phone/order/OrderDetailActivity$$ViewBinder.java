/*
 * Binds OrderDetailActivity's nav bar, item list and five action text views from a layout source,
 * and wires a click on each action view to the target method of the same role: cancel, ask,
 * delete, confirm or pay. unbind clears those seven fields again.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; after the cast it still refers to the same widget, so
    // the click listener set right after lands on that widget.
    View view;
    // findRequiredView throws with the quoted description if the id is absent from the source, so
    // every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_items, "field 'lvItems'");
    target.lvItems = finder.castView(view, R.id.lv_items, "field 'lvItems'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'cancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener ignores clicks that arrive before the main thread has run again
    // after the first one, so a fast double tap triggers the action only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancel();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask, "field 'tvAsk' and method 'ask'");
    target.tvAsk = finder.castView(view, R.id.tv_ask, "field 'tvAsk'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.ask();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'delete'");
    target.tvDelete = finder.castView(view, R.id.tv_delete, "field 'tvDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.delete();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'confirm'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.confirm();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'pay'");
    target.tvPay = finder.castView(view, R.id.tv_pay, "field 'tvPay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pay();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners set in bind stay attached to the views.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.lvItems = null;
    target.tvCancel = null;
    target.tvAsk = null;
    target.tvDelete = null;
    target.tvConfirm = null;
    target.tvPay = null;
  }
}
