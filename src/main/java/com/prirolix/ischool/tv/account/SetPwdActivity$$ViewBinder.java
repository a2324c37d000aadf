/*
 * Wires SetPwdActivity to its layout for ButterKnife. bind looks up the nav bar, the password
 * field and the visibility toggle by id and stores them in the activity's fields, then sends
 * clicks on the confirm button to sure(). unbind clears the three stored fields.
 */
package com.prirolix.ischool.tv.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class SetPwdActivity$$ViewBinder<T extends SetPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout, so each of these views
    // must exist there.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.pvv, "field 'pvv'");
    target.pvv = finder.castView(view, R.id.pvv, "field 'pvv'");
    // The confirm button is looked up only to attach its listener. It is never stored on the
    // target, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etPwd = null;
    target.pvv = null;
  }
}
