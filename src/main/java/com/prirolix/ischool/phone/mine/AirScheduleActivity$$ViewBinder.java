/*
 * Copies the schedule screen's nav bar, schedule list and empty-hint text out of the inflated
 * layout into the activity's fields. unbind nulls the same three fields.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class AirScheduleActivity$$ViewBinder<T extends com.prirolix.ischool.phone.mine.AirScheduleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and the quoted field name goes into that
    // error message; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_schedule, "field 'lvSchedule'");
    target.lvSchedule = finder.castView(view, R.id.lv_schedule, "field 'lvSchedule'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.lvSchedule = null;
    target.empty = null;
  }
}
