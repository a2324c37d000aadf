/*
 * Connects MonitorFragment's two lists, empty-state text and public heading to their layout views
 * by id, and clears those four fields on unbind.
 */
package com.prirolix.ischool.tv.monitor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class MonitorFragment$$ViewBinder<T extends MonitorFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id or a mismatched view type throws an error naming the quoted field, so layout
    // changes must keep all four ids.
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
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops
   * holding the views.
   */
  @Override public void unbind(T target) {
    target.gvClass = null;
    target.gvPublic = null;
    target.empty = null;
    target.tvPublic = null;
  }
}
