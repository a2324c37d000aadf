/*
 * Wires VideoPlayActivity's player field. bind finds the required R.id.player view, failing with
 * the field name if it is absent, and casts it to LandLayoutVideoPlayer; unbind sets the field
 * back to null.
 */
package com.prirolix.ischool.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;

public class VideoPlayActivity$$ViewBinder<T extends com.prirolix.ischool.phone.VideoPlayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override public void unbind(T target) {
    target.player = null;
  }
}
