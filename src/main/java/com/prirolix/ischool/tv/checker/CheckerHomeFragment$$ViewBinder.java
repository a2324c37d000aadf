/*
 * Generated ButterKnife binder that finds the pull-to-refresh grid layout and the nav bar in the
 * fragment's view and stores them in its fields. unbind clears both, so the fragment keeps no
 * views afterwards.
 */
package com.prirolix.ischool.tv.checker;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class CheckerHomeFragment$$ViewBinder<T extends CheckerHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A required lookup fails binding if the id is absent, instead of leaving the field null.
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
