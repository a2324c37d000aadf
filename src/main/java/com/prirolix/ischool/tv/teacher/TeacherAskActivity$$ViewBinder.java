/*
 * Binds a TeacherAskActivity's views: bind finds the nav bar, the pull-to-refresh list and the
 * empty hint by id in the source and stores them in the target's fields, and unbind clears those
 * three fields.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class TeacherAskActivity$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.TeacherAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without one of these ids fails here, and the quoted
    // field name appears in that failure.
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
