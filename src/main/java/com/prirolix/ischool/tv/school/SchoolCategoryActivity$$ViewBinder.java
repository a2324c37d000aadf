/*
 * ButterKnife binder for the school category screen. It finds the nav bar, the category grid, the
 * empty-hint text and the horizontal grade menu in the layout, casts each view to its field's type
 * and assigns it; unbind sets all four fields back to null.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class SchoolCategoryActivity$$ViewBinder<T extends SchoolCategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
  }

  /**
   * Only the target's fields are cleared; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.gvCategory = null;
    target.tvEmpty = null;
    target.menu = null;
  }
}
