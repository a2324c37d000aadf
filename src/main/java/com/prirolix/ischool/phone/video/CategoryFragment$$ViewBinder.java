/*
 * Butter Knife binder for the category screen. bind finds four required views by id (the nav bar,
 * the parent list, the sub-category grid and the empty text), casts each to its field's type and
 * stores it on the target. The quoted field name is used in the error raised for a missing view.
 * unbind sets the four fields back to null.
 */
package com.prirolix.ischool.phone.video;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CategoryFragment$$ViewBinder<T extends CategoryFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'");
    target.lvCategory = finder.castView(view, R.id.lv_category, "field 'lvCategory'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.lvCategory = null;
    target.gvCategory = null;
    target.tvEmpty = null;
  }
}
