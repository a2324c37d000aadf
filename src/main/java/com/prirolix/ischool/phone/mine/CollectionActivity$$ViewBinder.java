/*
 * Copies the collection screen's nav bar, pull-to-refresh layout and empty-hint text out of the
 * inflated layout into the activity's fields. unbind nulls the same three fields.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class CollectionActivity$$ViewBinder<T extends com.prirolix.ischool.phone.mine.CollectionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent, and castView casts the view to the field's
    // declared type.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptr = null;
    target.empty = null;
  }
}
