/*
 * Binds ClassFragment's nav bar, pull-to-refresh video list and empty-hint text by id into its
 * fields. unbind sets all three back to null.
 */
package com.prirolix.ischool.tv.video;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // castView casts to the field's type, so the ptr_video view in the layout has to be a
    // PtrAutoLoadMoreLayout.
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
