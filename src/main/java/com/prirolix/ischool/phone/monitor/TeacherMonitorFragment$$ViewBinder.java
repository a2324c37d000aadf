/*
 * Attaches the monitor fragment's nav bar, pager and both tab buttons, each looked up as a
 * required view and cast to its field type. It also wires each button's click to the matching
 * handler on the fragment.
 */
package com.prirolix.ischool.phone.monitor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeacherMonitorFragment$$ViewBinder<T extends com.prirolix.ischool.phone.monitor.TeacherMonitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    // The description names both the field and the handler method, so a missing view reports both
    // uses.
    view = finder.findRequiredView(source, R.id.btn_class_new, "field 'btnClassNew' and method 'onBtnClassNewClicked'");
    target.btnClassNew = finder.castView(view, R.id.btn_class_new, "field 'btnClassNew'");
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a quick double tap switches tabs only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBtnClassNewClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.btn_class_old, "field 'btnClassOld' and method 'onBtnClassOldClicked'");
    target.btnClassOld = finder.castView(view, R.id.btn_class_old, "field 'btnClassOld'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onBtnClassOldClicked();
        }
      });
  }

  /**
   * Only the field references are cleared here. The click listeners stay attached to the views
   * themselves.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.vp = null;
    target.btnClassNew = null;
    target.btnClassOld = null;
  }
}
