/*
 * Wires the school home header by looking up its ad banner, class label and two horizontal lists
 * into the ViewHolder's fields. It also routes taps on the monitor and attendance views to the
 * holder's navigation methods. Both click listeners are debounced, so quick repeated taps open a
 * screen once. unbind nulls only the four fields.
 */
package com.prirolix.ischool.tv.school;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;

public class SchoolHomeFragment$ViewHolder$$ViewBinder<T extends SchoolHomeFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.re_shop, "field 'reshop'");
    target.reshop = finder.castView(view, R.id.re_shop, "field 'reshop'");
    view = finder.findRequiredView(source, R.id.re_paper, "field 'repaper'");
    target.repaper = finder.castView(view, R.id.re_paper, "field 'repaper'");
    // The monitor and attendance views are looked up only to attach listeners and are never
    // stored, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.monitor, "method 'toMonitor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toMonitor();
      }
    });
    view = finder.findRequiredView(source, R.id.attendance, "method 'toAttendance'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toAttendance();
      }
    });
  }

  @Override public void unbind(T target) {
    target.vAd = null;
    target.tvClass = null;
    target.reshop = null;
    target.repaper = null;
  }
}
