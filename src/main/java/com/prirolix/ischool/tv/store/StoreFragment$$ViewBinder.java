/*
 * Connects a StoreFragment's nav and ptr fields to the views with those ids, found through the
 * ButterKnife Finder, and clears both fields again on unbind.
 */
package com.prirolix.ischool.tv.store;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class StoreFragment$$ViewBinder<T extends StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
  }

  /**
   * Only the two field references are set to null; the views themselves are not touched.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ptr = null;
  }
}
