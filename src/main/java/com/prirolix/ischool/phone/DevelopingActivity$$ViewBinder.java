/*
 * Wires DevelopingActivity's nav field. bind finds the required R.id.nav view, failing with the
 * field name if it is absent, and casts it into the field; unbind sets the field back to null.
 */
package com.prirolix.ischool.phone;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class DevelopingActivity$$ViewBinder<T extends com.prirolix.ischool.phone.DevelopingActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
  }
}
