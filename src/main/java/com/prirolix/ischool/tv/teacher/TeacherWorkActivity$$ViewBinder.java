/*
 * Binds the four views of TeacherWorkActivity: the nav bar, the empty hint, the subject menu and
 * the pull-to-refresh homework list. This binding must run before the activity's init touches
 * them. unbind nulls the same four fields. No click listeners are attached here.
 */
package com.prirolix.ischool.tv.teacher;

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
    // castView casts to the field's declared type, so the layout's ptr_homework view must be a
    // PtrAutoLoadMoreLayout.
    view = finder.findRequiredView(source, R.id.ptr_homework, "field 'ptrHomework'");
    target.ptrHomework = finder.castView(view, R.id.ptr_homework, "field 'ptrHomework'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.empty = null;
    target.menu = null;
    target.ptrHomework = null;
  }
}
