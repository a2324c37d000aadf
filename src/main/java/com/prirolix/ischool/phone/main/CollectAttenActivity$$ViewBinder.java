/*
 * Copies the nav bar and web view of a CollectAttenActivity layout into the activity's fields.
 * bind must run before those fields are used, and unbind sets them back to null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class CollectAttenActivity$$ViewBinder<T extends CollectAttenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent, and the quoted
    // field name goes into that error.
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = (View) finder.findRequiredView(source, R.id.wv_attend, "field 'wvAttend'");
    target.wvAttend = (WebView) finder.castView(view, R.id.wv_attend, "field 'wvAttend'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.wvAttend = null;
  }
}
