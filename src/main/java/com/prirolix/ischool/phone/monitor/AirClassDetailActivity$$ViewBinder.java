/*
 * Binds the seven views of the AirClassDetailActivity layout to its fields through ButterKnife,
 * and clears them again. bind looks up each resource id in source through the finder and casts the
 * view to the field's declared type. findRequiredView fails when the id is absent, and the quoted
 * field text is what that failure reports. unbind nulls the same seven fields, so the activity
 * stops holding views it no longer shows.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.widget.NavBar;

public class AirClassDetailActivity$$ViewBinder<T extends AirClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The local view is reused for every lookup, so each field must be assigned before the next
    // findRequiredView replaces it.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck'");
    target.btnCheck = finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    view = finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.tv_descrip, "field 'tvDescrip'");
    target.tvDescrip = finder.castView(view, R.id.tv_descrip, "field 'tvDescrip'");
    view = finder.findRequiredView(source, R.id.ll_descrip, "field 'llDescrip'");
    target.llDescrip = finder.castView(view, R.id.ll_descrip, "field 'llDescrip'");
  }

  /**
   * unbind must list exactly the fields bind sets; a new bound field needs a line in both methods.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.player = null;
    target.btnCheck = null;
    target.ivThumb = null;
    target.tvClass = null;
    target.tvDescrip = null;
    target.llDescrip = null;
  }
}
