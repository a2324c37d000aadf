/*
 * Looks up the pull-to-refresh layout and the navigation bar in a SchoolHomeFragment's view and
 * assigns them to its fields. unbind clears both references.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SchoolHomeFragment$$ViewBinder<T extends SchoolHomeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when an id is absent, so the fr_home layout must contain both
    // ptr_home and nav.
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
