/*
 * Binds the seven views of the class-detail screen into AirClassDetailActivity's fields by id;
 * unlike the settings binder it attaches no click listeners, so btnCheck is only stored.
 */
package com.prirolix.ischool.tv.monitor;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.widget.NavBar;

/**
 * These fields must be bound before the activity's init uses them, since init reads nav, btnCheck,
 * llDescrip, tvClass and player directly.
 */
public class AirClassDetailActivity$$ViewBinder<T extends AirClassDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id, or a view of the wrong type, fails here with an error naming the field in quotes
   * rather than later as a null field.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = (View) finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = (LandLayoutVideoPlayer) finder.castView(view, R.id.player, "field 'player'");
    view = (View) finder.findRequiredView(source, R.id.btn_check, "field 'btnCheck'");
    target.btnCheck = (Button) finder.castView(view, R.id.btn_check, "field 'btnCheck'");
    view = (View) finder.findRequiredView(source, R.id.iv_thumb, "field 'ivThumb'");
    target.ivThumb = (ImageView) finder.castView(view, R.id.iv_thumb, "field 'ivThumb'");
    view = (View) finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = (TextView) finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = (View) finder.findRequiredView(source, R.id.tv_descrip, "field 'tvDescrip'");
    target.tvDescrip = (TextView) finder.castView(view, R.id.tv_descrip, "field 'tvDescrip'");
    view = (View) finder.findRequiredView(source, R.id.ll_descrip, "field 'llDescrip'");
    target.llDescrip = (LinearLayout) finder.castView(view, R.id.ll_descrip, "field 'llDescrip'");
  }

  /**
   * Clears every field set in bind so the activity keeps no view references after unbinding.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.player = null;
    target.btnCheck = null;
    target.ivThumb = null;
    target.tvClass = null;
    target.tvDescrip = null;
    target.llDescrip = null;
  }
}
