/*
 * Binds ClassRoomActivity's nav bar, its pull-to-refresh grid container and its empty-hint text,
 * and nulls all three on unbind. Each lookup throws on a missing id. castView checks the declared
 * type, but the generic argument of the grid container is not checked at runtime.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

/**
 * T may be ClassRoomActivity or a subclass of it.
 */
public class ClassRoomActivity$$ViewBinder<T extends com.prirolix.ischool.phone.main.ClassRoomActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.gv_classroom, "field 'gvClassroom'");
    target.gvClassroom = finder.castView(view, R.id.gv_classroom, "field 'gvClassroom'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.gvClassroom = null;
    target.empty = null;
  }
}
