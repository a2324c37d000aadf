/*
 * Stores the view with id nav in SetAttenActivity's nav field during bind, and nulls that field in
 * unbind.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class SetAttenActivity$$ViewBinder<T extends SetAttenActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
  }
}
