/*
 * Butter Knife binder for the homework screen. bind finds each required view by id in the source,
 * casts it to its field's type and stores it on the target; the quoted string names the field in
 * the error raised when a view is missing. unbind clears the same four fields.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class TeacherWorkActivity$$ViewBinder<T extends TeacherWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_homework, "field 'ptrHomework'");
    target.ptrHomework = finder.castView(view, R.id.ptr_homework, "field 'ptrHomework'");
  }

  /**
   * Nulling the fields lets the activity drop its view references once it is unbound.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.empty = null;
    target.menu = null;
    target.ptrHomework = null;
  }
}
