/*
 * Binds AddressActivity's nav bar, pull-to-refresh list container and empty-state text by id into
 * the activity's fields for ButterKnife. unbind sets the same three fields back to null. No click
 * handlers are attached here.
 */
package com.prirolix.ischool.tv.address;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_address, "field 'ptrAddress'");
    target.ptrAddress = finder.castView(view, R.id.ptr_address, "field 'ptrAddress'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the activity's references to its views once it is unbound.
    target.nav = null;
    target.ptrAddress = null;
    target.empty = null;
  }
}
