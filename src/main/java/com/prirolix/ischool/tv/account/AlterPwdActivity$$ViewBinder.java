/*
 * Wires an AlterPwdActivity to its layout. bind looks up five required views by id, casts them
 * into the activity's fields and routes debounced clicks on the confirm button to sure(). unbind
 * clears the same five fields. findRequiredView throws when an id is absent, so the layout must
 * contain every id named here.
 */
package com.prirolix.ischool.tv.account;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

// Generated code from Butter Knife. Do not modify!
public class AlterPwdActivity$$ViewBinder<T extends com.prirolix.ischool.tv.account.AlterPwdActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_old_pwd, "field 'etOldPwd'");
    target.etOldPwd = (EditText) finder.castView(view, R.id.et_old_pwd, "field 'etOldPwd'");
    view = finder.findRequiredView(source, R.id.pvv_old, "field 'pvvOld'");
    target.pvvOld = (PasswordVisibleView) finder.castView(view, R.id.pvv_old, "field 'pvvOld'");
    view = finder.findRequiredView(source, R.id.et_new_pwd, "field 'etNewPwd'");
    target.etNewPwd = (EditText) finder.castView(view, R.id.et_new_pwd, "field 'etNewPwd'");
    view = finder.findRequiredView(source, R.id.pvv_new, "field 'pvvNew'");
    target.pvvNew = (PasswordVisibleView) finder.castView(view, R.id.pvv_new, "field 'pvvNew'");
    // No field keeps the confirm button, so unbind has nothing to clear for it. The debouncing
    // listener ignores repeat taps that arrive in quick succession, so a fast double tap calls
    // sure() once.
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sure();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etOldPwd = null;
    target.pvvOld = null;
    target.etNewPwd = null;
    target.pvvNew = null;
  }
}
