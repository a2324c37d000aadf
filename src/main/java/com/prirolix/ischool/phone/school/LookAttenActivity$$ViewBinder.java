/*
 * Binds the nav bar and the web view that LookAttenActivity uses, looking each up by resource id
 * and casting it to the field's type; unbind nulls both fields so the activity no longer holds the
 * views.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class LookAttenActivity$$ViewBinder<T extends LookAttenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.wv_attend, "field 'wvAttend'");
    target.wvAttend = finder.castView(view, R.id.wv_attend, "field 'wvAttend'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.wvAttend = null;
  }
}
