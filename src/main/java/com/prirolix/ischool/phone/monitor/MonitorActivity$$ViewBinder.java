/*
 * Binds the MonitorActivity layout through ButterKnife: it stores the nav bar, horizontal menu,
 * view pager and both class buttons in the activity's fields. It also gives each button a click
 * listener that calls the matching activity method. unbind clears the five fields afterwards.
 */
package com.prirolix.ischool.phone.monitor;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class MonitorActivity$$ViewBinder<T extends MonitorActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    // The description names both the field and the click method, so a missing view reports both
    // uses of the id.
    view = finder.findRequiredView(source, R.id.btn_class_new, "field 'btnClassNew' and method 'onBtnClassNewClicked'");
    target.btnClassNew = finder.castView(view, R.id.btn_class_new, "field 'btnClassNew'");
    // DebouncingOnClickListener drops further clicks that arrive while an earlier one is still
    // being handled, so rapid taps call onBtnClassNewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnClassNewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_class_old, "field 'btnClassOld' and method 'onBtnClassOldClicked'");
    target.btnClassOld = finder.castView(view, R.id.btn_class_old, "field 'btnClassOld'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onBtnClassOldClicked();
      }
    });
  }

  /**
   * Only the fields are cleared here; the click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.vp = null;
    target.btnClassNew = null;
    target.btnClassOld = null;
  }
}
