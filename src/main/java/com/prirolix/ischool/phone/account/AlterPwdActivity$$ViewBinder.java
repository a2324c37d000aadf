/*
 * Binds the password-change screen's views to the activity's fields and wires the confirm button
 * to its sure method. unbind clears those fields so the activity stops holding the views. Each
 * lookup goes through findRequiredView, which carries the quoted description naming the field or
 * method that needed the id.
 */
package com.prirolix.ischool.phone.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class AlterPwdActivity$$ViewBinder<T extends AlterPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.pvv_old, "field 'pvvOld'");
    target.pvvOld = finder.castView(view, R.id.pvv_old, "field 'pvvOld'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.pvv_new, "field 'pvvNew'");
    target.pvvNew = finder.castView(view, R.id.pvv_new, "field 'pvvNew'");
    // The confirm button is not stored in a field. Only its click is bound, through Butter Knife's
    // debouncing listener, which drops rapid repeat clicks.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  /**
   * Only the five fields are nulled. The click listener attached in bind stays on the button view.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etOldPwd = null;
    target.pvvOld = null;
    target.etNewPwd = null;
    target.pvvNew = null;
  }
}
