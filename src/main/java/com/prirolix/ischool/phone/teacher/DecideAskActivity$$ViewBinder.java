/*
 * Assigns DecideAskActivity's four view fields (nav, menu, ptrAsk and empty) from views found by
 * id in the inflated layout. It fails with the quoted field name if an id is missing, and unbind
 * sets all four back to null. No click handlers are wired here; the activity sets its listeners in
 * code.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

public class DecideAskActivity$$ViewBinder<T extends DecideAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
    target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrAsk = null;
    target.empty = null;
  }
}
