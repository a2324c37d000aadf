/*
 * Copies the school screen's nav bar, school list, empty-hint text and filter menu from the
 * activity layout into its fields. Each view is required, so a layout that lacks any of the four
 * ids fails at bind time, and unbind nulls all four fields.
 */
package com.prirolix.ischool.phone.educate;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class GetSchoolActivity$$ViewBinder<T extends com.prirolix.ischool.phone.educate.GetSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_school, "field 'ptrSchool'");
    target.ptrSchool = finder.castView(view, R.id.ptr_school, "field 'ptrSchool'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrSchool = null;
    target.empty = null;
    target.menu = null;
  }
}
