/*
 * Binds SerchAskActivity's navigation bar, history list and empty-state text to their fields, and
 * routes the tv_clear click to clear through a debounced listener; unbind nulls the three fields.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SerchAskActivity$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.SerchAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description if this id is absent from the layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // tv_clear gets only a listener and no field, so unbind leaves nothing for it.
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clear();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.lvHistory = null;
    target.tvEmpty = null;
  }
}
