/*
 * Finds the nav bar, the horizontal filter menu, the pull-to-refresh video list and the empty-hint
 * text view by id in the given source and assigns them to the fragment's fields. Every one of the
 * four ids is required. Unbind sets the same four fields back to null.
 */
package com.prirolix.ischool.tv.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SimpleHorizontalMenu;

public class VideoFragment$$ViewBinder<T extends VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The menu field is cast to SimpleHorizontalMenu, the widget whose callbacks drive the grade
    // and class filters.
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
