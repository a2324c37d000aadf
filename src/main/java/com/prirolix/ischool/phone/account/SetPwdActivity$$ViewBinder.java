/*
 * Binds SetPwdActivity's nav bar, password field and visibility toggle by id, and routes btn_sure
 * clicks to sure. findRequiredView makes bind fail when any id is missing from the layout. unbind
 * nulls the three fields and leaves the click listener in place.
 */
package com.prirolix.ischool.phone.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.pvv, "field 'pvv'");
    target.pvv = finder.castView(view, R.id.pvv, "field 'pvv'");
    // btn_sure has no field, only a debounced listener, so unbind does not touch it.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etPwd = null;
    target.pvv = null;
  }
}
