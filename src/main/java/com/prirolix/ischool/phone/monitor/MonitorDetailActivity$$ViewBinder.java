/*
 * Binds the six views of the MonitorDetailActivity layout, the nav bar, school and class labels,
 * player, description text and its container, to the activity's fields through ButterKnife. Each
 * view is looked up by resource id and cast to the field's type, and unbind clears the same
 * fields.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.widget.NavBar;

public class MonitorDetailActivity$$ViewBinder<T extends MonitorDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with the quoted field text, so the layout must
    // contain all six ids.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_school, "field 'tvSchool'");
    target.tvSchool = finder.castView(view, R.id.tv_school, "field 'tvSchool'");
    view = finder.findRequiredView(source, R.id.tv_class, "field 'tvClass'");
    target.tvClass = finder.castView(view, R.id.tv_class, "field 'tvClass'");
    view = finder.findRequiredView(source, R.id.player, "field 'player'");
    target.player = finder.castView(view, R.id.player, "field 'player'");
    view = finder.findRequiredView(source, R.id.tv_descrip, "field 'tvDescrip'");
    target.tvDescrip = finder.castView(view, R.id.tv_descrip, "field 'tvDescrip'");
    view = finder.findRequiredView(source, R.id.ll_descrip, "field 'llDescrip'");
    target.llDescrip = finder.castView(view, R.id.ll_descrip, "field 'llDescrip'");
  }

  /**
   * The fields cleared here must stay the same set that bind assigns.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvSchool = null;
    target.tvClass = null;
    target.player = null;
    target.tvDescrip = null;
    target.llDescrip = null;
  }
}
