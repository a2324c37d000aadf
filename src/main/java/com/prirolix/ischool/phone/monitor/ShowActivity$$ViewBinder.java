/*
 * Attaches the QR-code screen's image view and navigation bar to the activity's fields. bind finds
 * each id in the source, requiring it to be present, and casts it to the field's type. unbind sets
 * both fields back to null.
 */
package com.prirolix.ischool.phone.monitor;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ShowActivity$$ViewBinder<T extends com.prirolix.ischool.phone.monitor.ShowActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_url, "field 'ivUrl'");
    target.ivUrl = finder.castView(view, R.id.iv_url, "field 'ivUrl'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    target.ivUrl = null;
    target.nav = null;
  }
}
