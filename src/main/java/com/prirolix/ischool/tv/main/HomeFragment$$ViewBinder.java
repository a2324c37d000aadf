package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

/**
 * Binds the nav bar and the list; findRequiredView fails if the layout has no R.id.nav.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
    target.ptrHome = finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
  }

  /**
   * Clears the reference so the fragment does not keep the destroyed view.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrHome = null;
  }
}
