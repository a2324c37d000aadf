/*
 * Looks up each required view of AirPlayBackActivity in the source by id, casts it into the
 * matching field, and wires the day button to onViewClicked through a click listener. unbind sets
 * the same five fields back to null, so the activity stops holding the views.
 */
package com.prirolix.ischool.tv.video;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class AirPlayBackActivity$$ViewBinder<T extends AirPlayBackActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_air, "field 'lvAir'");
    target.lvAir = finder.castView(view, R.id.lv_air, "field 'lvAir'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.tv_day, "field 'tvDay'");
    target.tvDay = finder.castView(view, R.id.tv_day, "field 'tvDay'");
    // The description names both the field and the click method, so a missing bt_day view reports
    // both bindings that needed it.
    view = finder.findRequiredView(source, R.id.bt_day, "field 'btDay' and method 'onViewClicked'");
    target.btDay = finder.castView(view, R.id.bt_day, "field 'btDay'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap asks for the date
    // dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.lvAir = null;
    target.empty = null;
    target.tvDay = null;
    target.btDay = null;
  }
}
