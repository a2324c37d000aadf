/*
 * Generated binder for TeacherCheckWorkFragment. bind finds the empty-hint text and the
 * pull-to-refresh list by id in the source and casts each into the target's field. unbind sets
 * both fields back to null.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;

// Generated code from Butter Knife. Do not modify!
public class TeacherCheckWorkFragment$$ViewBinder<T extends TeacherCheckWorkFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the field in the exception raised if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.ptr_homework, "field 'ptrHomework'");
    target.ptrHomework = finder.castView(view, R.id.ptr_homework, "field 'ptrHomework'");
  }

  @Override public void unbind(T target) {
    target.empty = null;
    target.ptrHomework = null;
  }
}
