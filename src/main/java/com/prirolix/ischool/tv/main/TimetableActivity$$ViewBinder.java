/*
 * Fills the timetable screen's view fields from the inflated layout and clears them again. bind
 * looks up each view by its resource id, casts it to the field's type and assigns it to the
 * matching package-private field of TimetableActivity.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

// Generated code from Butter Knife. Do not modify!
public class TimetableActivity$$ViewBinder<T extends TimetableActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Butter Knife's required lookup fails with an error naming the quoted field if the id is
    // absent from the layout, so every one of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_month, "field 'tvMonth'");
    target.tvMonth = finder.castView(view, R.id.tv_month, "field 'tvMonth'");
    view = finder.findRequiredView(source, R.id.gv_index, "field 'gvIndex'");
    target.gvIndex = finder.castView(view, R.id.gv_index, "field 'gvIndex'");
    view = finder.findRequiredView(source, R.id.gv_week, "field 'gvWeek'");
    target.gvWeek = finder.castView(view, R.id.gv_week, "field 'gvWeek'");
    view = finder.findRequiredView(source, R.id.gv_content, "field 'gvContent'");
    target.gvContent = finder.castView(view, R.id.gv_content, "field 'gvContent'");
  }

  /**
   * Nulls the same five fields that bind set, so the activity no longer holds its views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvMonth = null;
    target.gvIndex = null;
    target.gvWeek = null;
    target.gvContent = null;
  }
}
