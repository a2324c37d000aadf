/*
 * Wires the teacher home header's views into the inner ViewHolder: five fields receive the ad
 * banner, class label, notice icon and two horizontal lists. Eight clickable ids are connected to
 * the holder's navigation methods through debouncing listeners. bind must run once the header view
 * exists, and unbind clears only the field references.
 */
package com.prirolix.ischool.tv.teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class TeacherHomeFragment$ViewHolder$$ViewBinder<T extends TeacherHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView throw with the quoted field description, so the header
    // layout must contain every id looked up here.
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.im_notice, "field 'imnotice'");
    target.imnotice = finder.castView(view, R.id.im_notice, "field 'imnotice'");
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a double tap opens the target screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.timetable, "method 'toTimetable'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTimetable();
      }
    });
    view = finder.findRequiredView(source, R.id.homework, "method 'toHomework'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toHomework();
      }
    });
    view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVacate();
      }
    });
    // Both the notice row and the notice view route to toMoreNotice, matching the two ids in its
    // @OnClick annotation; each gets its own listener instance.
    view = finder.findRequiredView(source, R.id.rl_notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'toMoreNotice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreNotice();
      }
    });
    view = finder.findRequiredView(source, R.id.attendance, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendance();
      }
    });
    // The ask row is bound to onViewClicked, which opens the teacher ask screen without the
    // authority check that the timetable, homework and leave entries apply.
    view = finder.findRequiredView(source, R.id.ll_ask, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Click listeners set in bind stay attached to their views; unbind nulls only the five field
    // references.
    target.vAd = null;
    target.tvClass = null;
    target.imnotice = null;
    target.reshop = null;
    target.repaper = null;
  }
}
