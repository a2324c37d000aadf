/*
 * Connects SearchSchoolActivity's fields to its layout: bind finds the nav bar, history list and
 * empty-hint text by id and stores them in the activity. It also makes a tap on the clear view
 * call clear(). findRequiredView fails with the given description if an id is absent from the
 * layout. unbind nulls the three fields.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SearchSchoolActivity$$ViewBinder<T extends SearchSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_history, "field 'lvHistory'");
    target.lvHistory = finder.castView(view, R.id.lv_history, "field 'lvHistory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    // No field keeps this view; only its listener refers to the activity, so unbind has nothing to
    // null for it.
    view = finder.findRequiredView(source, R.id.tv_clear, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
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
