/*
 * Wires a SchoolHomeFragment to its layout through ButterKnife. bind looks up six views by id and
 * stores them in the fragment's package-visible fields. It then attaches click listeners that
 * forward taps on eleven views to the fragment's navigation methods. unbind clears only the six
 * view fields, so bind has to run before the fragment touches any of them, and after unbind they
 * read null.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.main.RewardRecyclerView;
import com.prirolix.ischool.widget.AdView;

public class SchoolHomeFragment$$ViewBinder<T extends com.prirolix.ischool.phone.school.SchoolHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is missing from the
    // layout. castView throws when the view found is not the field's type. A layout change that
    // drops or retypes one of these ids therefore fails at bind time rather than later.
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
    view = finder.findRequiredView(source, R.id.more_paper, "method 'tomore'");
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled on the main thread. A fast double tap therefore triggers the fragment
    // method once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tomore();
      }
    });
    // more_paper, more_video and more_kejian all call the same tomore method, so the three links
    // behave identically.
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
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.vacate, "method 'toVacate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVacate();
      }
    });
    view = finder.findRequiredView(source, R.id.notice, "method 'toMoreNotice1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toMoreNotice1();
      }
    });
    view = finder.findRequiredView(source, R.id.attendance, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAttendance();
      }
    });
    // The fragment method is called here by name, so renaming onViewClicked in the fragment means
    // changing this call as well.
    view = finder.findRequiredView(source, R.id.ll_ask, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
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
   * Nulling these fields is what makes the fragment's null checks on ptr in showLoading and
   * hideLoading matter after teardown.
   */
  @Override
  public void unbind(T target) {
    target.ptr = null;
    target.moreGv = null;
    target.vAd = null;
    target.tvClass = null;
    target.reshop = null;
    target.repaper = null;
  }
}
