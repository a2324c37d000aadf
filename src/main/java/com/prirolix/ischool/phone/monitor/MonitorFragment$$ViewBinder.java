/*
 * Connects MonitorFragment's four view fields to views found by id in the inflated layout, and
 * sets them back to null on unbind.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class MonitorFragment$$ViewBinder<T extends com.prirolix.ischool.phone.monitor.MonitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails with the quoted field name; castView then
    // converts the view to the field's declared type, GridView, MyListView or TextView.
    view = finder.findRequiredView(source, R.id.gv_class, "field 'gvClass'");
    target.gvClass = finder.castView(view, R.id.gv_class, "field 'gvClass'");
    view = finder.findRequiredView(source, R.id.gv_public, "field 'gvPublic'");
    target.gvPublic = finder.castView(view, R.id.gv_public, "field 'gvPublic'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_public, "field 'tvPublic'");
    target.tvPublic = finder.castView(view, R.id.tv_public, "field 'tvPublic'");
  }

  /**
   * Reached through ButterKnife.unbind in MonitorFragment.onDestroyView, so the fragment stops
   * holding its views.
   */
  @Override public void unbind(T target) {
    target.gvClass = null;
    target.gvPublic = null;
    target.empty = null;
    target.tvPublic = null;
  }
}
