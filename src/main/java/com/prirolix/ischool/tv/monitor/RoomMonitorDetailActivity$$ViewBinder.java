/*
 * Connects RoomMonitorDetailActivity's fields to views of its layout and back. bind looks up each
 * required view by id, casts it to the field's type and stores it, and gives the check button a
 * click listener that calls onViewClicked. unbind clears every field so the activity no longer
 * holds its views.
 */
package com.prirolix.ischool.tv.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.widget.NavBar;

public class RoomMonitorDetailActivity$$ViewBinder<T extends RoomMonitorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    // The description string appears in the error raised when R.id.btn_check is missing, so it
    // names both the field and the click method tied to this view.
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck' and method 'onViewClicked'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    // DebouncingOnClickListener ignores further clicks until it resets on the main thread, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.player = null;
    target.btnCheck = null;
    target.ivThumb = null;
    target.tvClass = null;
  }
}
