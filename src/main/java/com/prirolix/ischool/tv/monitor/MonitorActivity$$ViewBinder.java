/*
 * Binds MonitorActivity's navigation bar, menu, pager and two class buttons, and routes each
 * button's click to its own handler on the activity; unbind drops all five references.
 */
package com.prirolix.ischool.tv.monitor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class MonitorActivity$$ViewBinder<T extends MonitorActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids fails during bind with the
   * quoted field or method name.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = (View) finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (HorizontalMenu) finder.castView(view, R.id.menu, "field 'menu'");
    view = (View) finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = (ViewPager) finder.castView(view, R.id.vp, "field 'vp'");
    // Each class button is stored and given its click listener from the same lookup.
    view = (View) finder.findRequiredView(source, R.id.btn_class_new, "field 'btnClassNew' and method 'onBtnClassNewClicked'");
    target.btnClassNew = (Button) finder.castView(view, R.id.btn_class_new, "field 'btnClassNew'");
    // The debouncing listener ignores a click that comes while an earlier one is still being
    // dispatched, so a double tap switches the page only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClassNewClicked();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.btn_class_old, "field 'btnClassOld' and method 'onBtnClassOldClicked'");
    target.btnClassOld = (Button) finder.castView(view, R.id.btn_class_old, "field 'btnClassOld'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnClassOldClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.vp = null;
    target.btnClassNew = null;
    target.btnClassOld = null;
  }
}
