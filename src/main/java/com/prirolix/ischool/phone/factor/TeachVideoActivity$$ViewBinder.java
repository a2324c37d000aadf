/*
 * Binds the teaching video screen's nav bar, pull-to-refresh grid container and empty-text view
 * into its activity's fields. Each view is required, so bind fails if any of them is absent, and
 * unbind nulls all three. No click listeners are set here.
 */
package com.prirolix.ischool.phone.factor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class TeachVideoActivity$$ViewBinder<T extends com.prirolix.ischool.phone.factor.TeachVideoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_video, "field 'ptrVideo'");
    target.ptrVideo = finder.castView(view, R.id.ptr_video, "field 'ptrVideo'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Releases the three view references so that the activity does not keep the view tree alive.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrVideo = null;
    target.empty = null;
  }
}
