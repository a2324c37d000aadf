/*
 * Connects the four views of the school category screen to the activity's fields. bind finds each
 * view by its resource id and casts it into the matching field; unbind clears those same fields.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class SchoolCategoryActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.SchoolCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, so an error about a missing view says which field it
    // was meant for.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the four fields set in bind; a field added to bind needs a matching line
    // here.
    target.nav = null;
    target.gvCategory = null;
    target.tvEmpty = null;
    target.menu = null;
  }
}
