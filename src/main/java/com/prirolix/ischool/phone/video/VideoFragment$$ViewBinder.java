/*
 * ButterKnife view binder for the video list fragment. bind finds and casts the nav bar, menu,
 * pull-to-refresh list and empty label into the fragment's fields, failing with the quoted field
 * name if an id is missing, and unbind clears them.
 */
package com.prirolix.ischool.phone.video;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class VideoFragment$$ViewBinder<T extends com.prirolix.ischool.phone.video.VideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulling the fields drops the fragment's references to views that are no longer in use.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
