/*
 * Generated binder for TeacherCollectAttenActivity. bind finds the nav bar, the pull-to-refresh
 * list and the empty-hint text by id in the source, then casts each into the target's field of the
 * same name. unbind sets all three fields back to null, so the activity no longer refers to those
 * views.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

// Generated code from Butter Knife. Do not modify!
public class TeacherCollectAttenActivity$$ViewBinder<T extends TeacherCollectAttenActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument names the field in the exception raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
    target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrAsk = null;
    target.empty = null;
  }
}
