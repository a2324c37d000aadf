/*
 * Connects SchoolAskActivity's three view fields to the views with the same ids. Each lookup uses
 * findRequiredView, which fails when the id is missing from the layout, and then castView to the
 * field's type. unbind nulls the same three fields.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class SchoolAskActivity$$ViewBinder<T extends SchoolAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
    target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptrAsk = null;
    target.empty = null;
  }
}
