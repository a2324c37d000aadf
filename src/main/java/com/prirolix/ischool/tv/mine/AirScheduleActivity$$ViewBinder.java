/*
 * Looks up AirScheduleActivity's title bar, schedule list and empty-hint text by id and assigns
 * them to its fields. Binding fails if any is missing or of the wrong type, and unbind clears all
 * three.
 */
package com.prirolix.ischool.tv.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class AirScheduleActivity$$ViewBinder<T extends AirScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_schedule, "field 'lvSchedule'");
    target.lvSchedule = finder.castView(view, R.id.lv_schedule, "field 'lvSchedule'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views once binding ends.
    target.nav = null;
    target.lvSchedule = null;
    target.empty = null;
  }
}
