/*
 * Assigns the class screen's nav bar, grid and empty-state text to the matching fields of
 * ClassesActivity by resource id, and clears them on unbind. Each lookup is required, so a layout
 * missing any of the three ids fails with an error naming the quoted field.
 */
package com.prirolix.ischool.tv.master;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

// Generated code from Butter Knife. Do not modify!
public class ClassesActivity$$ViewBinder<T extends ClassesActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  /**
   * Nulls all three bound fields so the activity stops referencing its views once unbound.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.gvCategory = null;
    target.tvEmpty = null;
  }
}
