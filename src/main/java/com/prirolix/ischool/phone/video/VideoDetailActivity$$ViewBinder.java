/*
 * ButterKnife view binder for the video detail screen. bind looks up each view by id, casts it and
 * stores it in the activity field of the same name, and unbind nulls the same six fields.
 */
package com.prirolix.ischool.phone.video;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class VideoDetailActivity$$ViewBinder<T extends com.prirolix.ischool.phone.video.VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // listed view must exist in the layout.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_video_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'web'");
    // The profile id is cast to the field's type, a ConfiguredWebView, so that view in the layout
    // must be one.
    target.web = finder.castView(view, R.id.tv_profile, "field 'web'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the detached views be collected.
    target.nav = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.web = null;
    target.player = null;
  }
}
