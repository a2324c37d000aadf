/*
 * Binds the fragment's two views: bind finds the required ptr_home and nav views in the source and
 * casts them into the target's fields, failing if either id is missing; unbind clears both fields.
 */
package com.prirolix.ischool.tv.master;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class MasterHomeFragment$$ViewBinder<T extends MasterHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
    target.ptrHome = finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    target.ptrHome = null;
    target.nav = null;
  }
}
