/*
 * Wires RoomMonitorDetailActivity's six views to their layout ids and attaches the check button's
 * click handler, then clears all six fields on unbind.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class RoomMonitorDetailActivity$$ViewBinder<T extends com.prirolix.ischool.phone.monitor.RoomMonitorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    // The error text names both the field and the click method, since this one view serves both.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tv_descrip, "field 'tvDescrip'");
    target.tvDescrip = finder.castView(view, R.id.tv_descrip, "field 'tvDescrip'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
  }

  /**
   * Leaves the click listener on the button; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.player = null;
    target.btnCheck = null;
    target.ivThumb = null;
    target.tvDescrip = null;
    target.tvClass = null;
  }
}
