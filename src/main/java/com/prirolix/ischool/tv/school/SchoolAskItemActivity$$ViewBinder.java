/*
 * ButterKnife binder that finds the nav bar and the status-bar placeholder view in the activity's
 * layout and stores them on the target's fields; unbind clears both references.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SchoolAskItemActivity$$ViewBinder<T extends SchoolAskItemActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.placeHolder = view;
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.placeHolder = null;
  }
}
