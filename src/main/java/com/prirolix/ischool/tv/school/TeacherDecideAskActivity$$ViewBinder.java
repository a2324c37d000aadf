/*
 * Finds the nav bar, tab menu, pull-to-refresh list container and empty-hint text of
 * TeacherDecideAskActivity by id and stores them in its fields. unbind clears all four. No click
 * handlers are attached here; the activity sets its own listeners in init.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class TeacherDecideAskActivity$$ViewBinder<T extends TeacherDecideAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
    target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrAsk = null;
    target.empty = null;
  }
}
