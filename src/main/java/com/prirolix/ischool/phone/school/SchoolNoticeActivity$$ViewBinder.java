/*
 * Binds SchoolNoticeActivity's three views through ButterKnife. bind fills nav, ptrNotice and
 * empty, failing if any id is missing or has the wrong type. unbind sets all three back to null,
 * and no click listeners are attached here.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SchoolNoticeActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.SchoolNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_notice, "field 'ptrNotice'");
    target.ptrNotice = finder.castView(view, R.id.ptr_notice, "field 'ptrNotice'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptrNotice = null;
    target.empty = null;
  }
}
