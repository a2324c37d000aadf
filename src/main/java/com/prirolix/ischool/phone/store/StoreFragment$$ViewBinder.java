/*
 * Connects the navigation bar and the pull-to-refresh grid container of a StoreFragment to its nav
 * and ptr fields, and sets both to null in unbind.
 */
package com.prirolix.ischool.phone.store;

import android.view.View;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class StoreFragment$$ViewBinder<T extends StoreFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptr = null;
  }
}
