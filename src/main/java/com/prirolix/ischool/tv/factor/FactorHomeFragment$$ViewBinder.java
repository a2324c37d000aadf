/*
 * Finds the pull-to-refresh container and the navigation bar in the fragment's layout, casts them
 * and stores them on the fragment. unbind nulls both fields so the fragment drops these views.
 */
package com.prirolix.ischool.tv.factor;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class FactorHomeFragment$$ViewBinder<T extends FactorHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ptr_home, "field 'ptrHome'");
    // The cast is unchecked against the generic type, so the element type of the layout is not
    // checked here.
    target.ptrHome = (PtrAutoLoadMoreLayout) finder.castView(view, R.id.ptr_home, "field 'ptrHome'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override
  public void unbind(T target) {
    target.ptrHome = null;
    target.nav = null;
  }
}
