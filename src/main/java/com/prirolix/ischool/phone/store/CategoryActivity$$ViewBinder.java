/*
 * Binds CategoryActivity's nav bar, category list, sub-category grid and empty label from the
 * source by id, and nulls them on unbind. No click handlers are attached here; the activity wires
 * its own listeners through adapters.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CategoryActivity$$ViewBinder<T extends CategoryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails binding with the quoted description if the layout lacks the id.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_category, "field 'lvCategory'");
    target.lvCategory = finder.castView(view, R.id.lv_category, "field 'lvCategory'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.lvCategory = null;
    target.gvCategory = null;
    target.tvEmpty = null;
  }
}
