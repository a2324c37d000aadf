/*
 * Looks up TeachVideoActivity's nav bar, pull-to-refresh grid container and empty-hint text by id
 * and assigns them to its fields. unbind sets them back to null. Each lookup fails if the layout
 * lacks the id.
 */
package com.prirolix.ischool.tv.factor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeachVideoActivity$$ViewBinder<T extends TeachVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    // castView converts the found view to the field's PtrAutoLoadMoreLayout type wrapping the
    // grid.
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
