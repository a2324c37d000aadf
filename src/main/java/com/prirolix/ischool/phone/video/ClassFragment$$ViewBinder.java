/*
 * Wires the five view fields of ClassFragment from its inflated layout and clears them again. bind
 * finds each view by resource id and casts it to the field's type, and unbind sets all five fields
 * back to null. The fragment can use these fields only between the two calls.
 */
package com.prirolix.ischool.phone.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

// Generated code from Butter Knife. Do not modify!
public class ClassFragment$$ViewBinder<T extends ClassFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing view, or one of the wrong type, fails here with the quoted field name. It does not
   * surface later as a null or cast error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.tv_fenlei, "field 'tvFenlei'");
    target.tvFenlei = finder.castView(view, R.id.tv_fenlei, "field 'tvFenlei'");
  }

  /**
   * Releasing the views here keeps the fragment from holding a layout that is no longer shown.
   * Afterwards the fields are null.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrVideo = null;
    target.empty = null;
    target.menu = null;
    target.tvFenlei = null;
  }
}
