/*
 * Finds the nav bar, the three text views, the profile web view and the video player by id in the
 * given source and casts each one to its field's type. The web field is bound from the view with
 * id tv_profile and cast to ConfiguredWebView. Every one of the six ids is required. Unbind nulls
 * all six fields, so any access after unbind finds null. The quoted field names label the error
 * raised when an id is missing.
 */
package com.prirolix.ischool.tv.video;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class VideoDetailActivity$$ViewBinder<T extends VideoDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_video_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_video_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_profile, "field 'web'");
    target.web = finder.castView(view, R.id.tv_profile, "field 'web'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.tvTitle = null;
    target.tvName = null;
    target.tvTime = null;
    target.web = null;
    target.player = null;
  }
}
