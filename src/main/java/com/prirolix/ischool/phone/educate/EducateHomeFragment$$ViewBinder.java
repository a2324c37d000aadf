/*
 * Copies the fragment's pull-to-refresh grid and nav bar from the inflated layout into its fields
 * by view id. Bind must run before the fragment touches either field, and unbind clears both
 * fields.
 */
package com.prirolix.ischool.phone.educate;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class EducateHomeFragment$$ViewBinder<T extends com.prirolix.ischool.phone.educate.EducateHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
    target.ptrHome = finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override public void unbind(T target) {
    target.ptrHome = null;
    target.nav = null;
  }
}
