/*
 * Wires the home header's holder to its views: seven views are looked up and stored in the
 * holder's fields, and eight ids get click listeners that call the holder's navigation methods.
 * Each lookup uses findRequiredView, so binding fails as soon as one of these ids is missing from
 * the searched view. castView converts each found view to its field's type. Unbind clears only the
 * seven fields, and the click listeners stay attached to their views.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class HomeFragment$ViewHolder$$ViewBinder<T extends HomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    // The location label is both stored and clickable, so one lookup serves the field and the
    // toLocation listener, and the description names both for the failure message.
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'toLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    // Each listener is ButterKnife's debouncing type, which ignores a click that arrives before
    // the previous one's re-enable has run on the main thread, so a quick double tap starts an
    // activity only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toLocation();
      }
    });
    view = finder.findRequiredView(source, R.id.im_notice, "field 'ivnotice'");
    target.ivnotice = finder.castView(view, R.id.im_notice, "field 'ivnotice'");
    view = finder.findRequiredView(source, R.id.iv_school_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_school_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.iv_school_text, "field 'tvText'");
    target.tvText = finder.castView(view, R.id.iv_school_text, "field 'tvText'");
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    // From here on the views are looked up only to attach listeners, and the holder keeps no field
    // for them.
    view = finder.findRequiredView(source, R.id.my_school, "method 'toMySchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMySchool();
      }
    });
    view = finder.findRequiredView(source, R.id.my_timetable, "method 'toMyTimetable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMyTimetable();
      }
    });
    view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toVacate();
      }
    });
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.homework, "method 'toHomework'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toHomework();
      }
    });
    view = finder.findRequiredView(source, R.id.my_status, "method 'toMyStatus'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMyStatus();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_classroom, "method 'toClasseRoom'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toClasseRoom();
      }
    });
  }

  /**
   * Nulling the fields drops the holder's references to the header views; the listeners set in
   * bind are not removed.
   */
  @Override public void unbind(T target) {
    target.vAd = null;
    target.tvLocation = null;
    target.ivnotice = null;
    target.ivIcon = null;
    target.tvText = null;
    target.reshop = null;
    target.repaper = null;
  }
}
