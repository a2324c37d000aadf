/*
 * Binds AddressActivity's nav bar, pull-to-refresh address list and empty-state text by id. bind
 * fails if any of these ids is missing from the layout. unbind nulls the same three fields. No
 * click listeners are set here, because the activity wires its own in code.
 */
package com.prirolix.ischool.phone.address;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class AddressActivity$$ViewBinder<T extends AddressActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    target.nav = null;
    target.ptrAddress = null;
    target.empty = null;
  }
}
