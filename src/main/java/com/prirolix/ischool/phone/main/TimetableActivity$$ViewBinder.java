/*
 * Connects TimetableActivity's nav bar, month label and three grids (index, week and content) to
 * views in the given source. bind finds each required id, casts the view and assigns the field,
 * and unbind nulls all five fields. A missing id makes bind fail instead of leaving a field null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TimetableActivity$$ViewBinder<T extends com.prirolix.ischool.phone.main.TimetableActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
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

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views and their adapters are left as they are.
    target.nav = null;
    target.tvMonth = null;
    target.gvIndex = null;
    target.gvWeek = null;
    target.gvContent = null;
  }
}
