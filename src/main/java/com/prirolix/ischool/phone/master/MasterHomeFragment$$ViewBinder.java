/*
 * Connects a MasterHomeFragment's views to its fields and click handlers. bind looks up each view
 * in source by resource id and casts it into the matching field. It attaches debouncing click
 * listeners that call the fragment's navigation methods. unbind clears the same seven fields.
 * Every lookup uses findRequiredView, so a layout lacking any of these ids makes bind throw, with
 * the quoted description naming the field or method that needed it.
 */
package com.prirolix.ischool.phone.master;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class MasterHomeFragment$$ViewBinder<T extends MasterHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.Ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.Ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.more_gv, "field 'moreGv'");
    target.moreGv = finder.castView(view, R.id.more_gv, "field 'moreGv'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    // The notice row is both stored in a field and clickable, so its description names both the
    // field and the method.
    view = finder.findRequiredView(source, R.id.notice, "field 'notice' and method 'toNotice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been released, so a quick double tap starts the target only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    // The three "more" buttons are not kept in fields. Each gets its own listener, but all three
    // call the same tomore handler.
    view = finder.findRequiredView(source, R.id.more_paper, "method 'tomore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomore();
      }
    });
    view = finder.findRequiredView(source, R.id.more_video, "method 'tomore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomore();
      }
    });
    view = finder.findRequiredView(source, R.id.more_kejian, "method 'tomore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomore();
      }
    });
    // The four shortcut views (monitor, attendance, vacate, registration) are only given click
    // handlers and are not kept in fields.
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.attendance, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendance();
      }
    });
    view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVacate();
      }
    });
    view = finder.findRequiredView(source, R.id.registration, "method 'toRegistration'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toRegistration();
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners stay on the views and still hold the target until
   * the views themselves are dropped.
   */
  @Override
  public void unbind(T target) {
    target.ptr = null;
    target.moreGv = null;
    target.nav = null;
    target.vAd = null;
    target.notice = null;
    target.reshop = null;
    target.repaper = null;
  }
}
