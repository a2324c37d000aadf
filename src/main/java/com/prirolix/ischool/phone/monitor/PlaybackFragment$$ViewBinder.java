/*
 * Binds PlaybackFragment's RecyclerView and empty-hint TextView to their layout ids. It fails with
 * the quoted field name if either view is missing or has the wrong type, and clears both fields on
 * unbind.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class PlaybackFragment$$ViewBinder<T extends com.prirolix.ischool.phone.monitor.PlaybackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.playback, "field 'playback'");
    target.playback = finder.castView(view, R.id.playback, "field 'playback'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.playback = null;
    target.empty = null;
  }
}
