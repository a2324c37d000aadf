/*
 * Connects a TeacherHomeFragment to its inflated layout. bind finds each required view in the
 * source by resource id and casts it into the matching field of the target. It also attaches click
 * listeners that forward to the fragment's handler methods. unbind clears only the six view
 * fields, so fragment code that touches those views afterwards has to expect null. bind must have
 * run before any of those fields are read.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.main.RewardRecyclerView;
import com.prirolix.ischool.widget.AdView;

/**
 * The type parameter lets one binder serve the fragment or a subclass of it, because target is
 * used only through the fragment's fields and methods.
 */
public class TeacherHomeFragment$$ViewBinder<T extends com.prirolix.ischool.phone.teacher.TeacherHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an exception that quotes the description string if the id is
    // absent, and castView converts the view to the field's declared type. A layout change that
    // drops or retypes one of these views therefore breaks binding here.
    view = finder.findRequiredView(source, R.id.Ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.Ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.more_gv, "field 'moreGv'");
    target.moreGv = finder.castView(view, R.id.more_gv, "field 'moreGv'");
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    // Three separate entries, more_paper, more_video and more_kejian, all route to the same tomore
    // handler, each through its own listener instance.
    view = finder.findRequiredView(source, R.id.more_paper, "method 'tomore'");
    // The debouncing listener drops a second click that arrives in quick succession, so a double
    // tap does not run the handler twice.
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
    // Listeners set in bind stay on their views and only the field references are cleared. The
    // fragment's showLoading and hideLoading guard against ptr being null after this point.
    target.ptr = null;
    target.moreGv = null;
    target.vAd = null;
    target.tvClass = null;
    target.reshop = null;
    target.repaper = null;
  }
}
