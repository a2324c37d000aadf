/*
 * Butter Knife binder that finds the required pull-to-refresh grid layout and nav bar in the
 * fragment's view, casts them into its fields, and sets both fields back to null on unbind.
 */
package com.prirolix.ischool.phone.factor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class FactorHomeFragment$$ViewBinder<T extends FactorHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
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
