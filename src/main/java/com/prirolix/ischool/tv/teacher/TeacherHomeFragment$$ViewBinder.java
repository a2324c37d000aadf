/*
 * Binds the fragment's pull-to-refresh grid layout and navigation bar to its fields by view id,
 * and clears both references when unbinding.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeacherHomeFragment$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.TeacherHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The text passed to findRequiredView names the field in the error ButterKnife raises if the
    // layout has no view with this id; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
    target.ptrHome = finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    // Only the field references are cleared; the views themselves are left untouched.
    target.ptrHome = null;
    target.nav = null;
  }
}
