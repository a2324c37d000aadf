/*
 * Binds ClassVideoDetailActivity's nav bar, title, teacher, price, free label, synopsis web view,
 * player and collect checkbox into their fields. It also hooks up two click targets: the checkbox
 * calls changeCollectStatus and the separate collect view calls collect. unbind sets the eight
 * fields back to null. The collect view is never stored in a field, so nothing is cleared for it.
 */
package com.prirolix.ischool.tv.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class ClassVideoDetailActivity$$ViewBinder<T extends ClassVideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_video_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_price, "field 'tvPrice'");
    target.tvPrice = finder.castView(view, R.id.tv_price, "field 'tvPrice'");
    view = finder.findRequiredView(source, R.id.tv_free, "field 'tvFree'");
    target.tvFree = finder.castView(view, R.id.tv_free, "field 'tvFree'");
    // The view with id tv_profile is bound to the web field, so the layout has to place a
    // ConfiguredWebView at that id.
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'web'");
    target.web = finder.castView(view, R.id.tv_profile, "field 'web'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.cb_collect, "field 'cbCollect' and method 'changeCollectStatus'");
    target.cbCollect = finder.castView(view, R.id.cb_collect, "field 'cbCollect'");
    // Both click listeners debounce, so rapid repeat taps on the checkbox or the collect view run
    // their method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.changeCollectStatus();
    }
  });
    // collect has no field: only its click is wired, and the description names only the method.
    view = finder.findRequiredView(source, R.id.collect, "method 'collect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
    @Override
    public void doClick(View p0) {
      target.collect();
    }
  });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvPrice = null;
    target.tvFree = null;
    target.web = null;
    target.player = null;
    target.cbCollect = null;
  }
}
