/*
 * Injects GuilderActivity's page pager and dot container from the layout. bind finds each required
 * view by id and casts it into the matching field. unbind sets both fields back to null so the
 * activity stops referencing those views.
 */
package com.prirolix.ischool.phone.entry;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class GuilderActivity$$ViewBinder<T extends GuilderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guilder, "field 'vpGuilder'");
    // castView casts the found view to the field's type (ViewPager here, LinearLayout below).
    target.vpGuilder = finder.castView(view, R.id.vp_guilder, "field 'vpGuilder'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots'");
    target.llDots = finder.castView(view, R.id.ll_dots, "field 'llDots'");
  }

  @Override public void unbind(T target) {
    target.vpGuilder = null;
    target.llDots = null;
  }
}
