/*
 * Binds and releases MainActivity's tab host field: bind looks up the required view with the
 * platform tab host id and casts it into tabHost, and unbind sets tabHost back to null.
 */
package com.prirolix.ischool.tv;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.tab.InterceptedFragmentTabHost;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, android.R.id.tabhost, "field 'tabHost'");
    target.tabHost = finder.castView(view, android.R.id.tabhost, "field 'tabHost'");
  }

  @Override
  public void unbind(T target) {
    target.tabHost = null;
  }
}
