/*
 * Looks up the guide pager and the dot container from the layout and stores them on the target
 * activity, casting each to its widget type. unbind nulls both fields so the activity no longer
 * holds those views.
 */
package com.prirolix.ischool.tv.entry;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class GuilderActivity$$ViewBinder<T extends GuilderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.vp_guilder, "field 'vpGuilder'");
    // The cast goes through the finder, so a view of the wrong type is reported together with the
    // field name.
    target.vpGuilder = (ViewPager) finder.castView(view, R.id.vp_guilder, "field 'vpGuilder'");
    view = finder.findRequiredView(source, R.id.ll_dots, "field 'llDots'");
    target.llDots = (LinearLayout) finder.castView(view, R.id.ll_dots, "field 'llDots'");
  }

  @Override
  public void unbind(T target) {
    target.vpGuilder = null;
    target.llDots = null;
  }
}
