/*
 * Connects a MasterZhiBoFragment's nav bar, category grid and empty-hint text to its fields. Each
 * lookup is required, so bind throws if the layout lacks any of these ids, and unbind nulls all
 * three fields.
 */
package com.prirolix.ischool.phone.master;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class MasterZhiBoFragment$$ViewBinder<T extends MasterZhiBoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.gv_category, "field 'gvCategory'");
    target.gvCategory = finder.castView(view, R.id.gv_category, "field 'gvCategory'");
    view = finder.findRequiredView(source, R.id.tv_empty, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_empty, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.gvCategory = null;
    target.tvEmpty = null;
  }
}
