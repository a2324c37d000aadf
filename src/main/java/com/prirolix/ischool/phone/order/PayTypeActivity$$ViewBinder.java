/*
 * Connects a PayTypeActivity to its layout. bind looks up each required view by id, stores nav,
 * cbZfb and cbWx in the activity's fields, and attaches click listeners that call chooseZfb,
 * chooseWx or submit. unbind clears those three fields again. The cbZfb box and the ll_zfb row
 * both lead to chooseZfb, and cbWx and ll_wx both lead to chooseWx, so tapping either the box or
 * its row selects the same option.
 */
package com.prirolix.ischool.phone.order;

import android.view.View;
import android.widget.CheckBox;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class PayTypeActivity$$ViewBinder<T extends com.prirolix.ischool.phone.order.PayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is not in the inflated layout,
    // so every id looked up here must exist there.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'chooseZfb'");
    target.cbZfb = finder.castView(view, R.id.cb_zfb, "field 'cbZfb'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not run
    // chooseZfb twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.chooseZfb();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'chooseWx'");
    target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.chooseWx();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zfb, "method 'chooseZfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.chooseZfb();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "method 'chooseWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.chooseWx();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.submit();
      }
    });
  }

  /**
   * Only the three view fields from bind are nulled; ll_zfb, ll_wx and btn_submit got listeners
   * but no field, so there is nothing to clear for them.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.cbZfb = null;
    target.cbWx = null;
  }
}
