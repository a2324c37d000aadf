/*
 * Binds the leave screen's nav bar, pull-to-refresh list container and empty-text view into its
 * activity. bind requires all three ids to exist in the source, and unbind clears the same three
 * fields. No listeners are attached here.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

/**
 * Generated class from Butter Knife. Do not modify!
 */
public class AskActivity$$ViewBinder<T extends com.prirolix.ischool.phone.main.AskActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_ask, "field 'ptrAsk'");
    target.ptrAsk = finder.castView(view, R.id.ptr_ask, "field 'ptrAsk'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Nulls the fields in the same set that bind assigned.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrAsk = null;
    target.empty = null;
  }
}
