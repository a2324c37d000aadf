/*
 * Attaches a RegisterActivity to its layout. bind stores six views (the nav bar, the phone, code
 * and password fields, the get-code text and the visibility toggle) in the activity. It also
 * routes debounced clicks to three handlers: getCode(), agreement() and reg(). The agreement link
 * and confirm button are looked up only for their listeners. unbind nulls exactly the six stored
 * fields.
 */
package com.prirolix.ischool.tv.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

// Generated code from Butter Knife. Do not modify!
public class RegisterActivity$$ViewBinder<T extends com.prirolix.ischool.tv.account.RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = (EditText) finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = (EditText) finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // The listener below goes on the same view just cast into tvGetCode. When countDown disables
    // that view, clicks no longer reach getCode.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pvv, "field 'pvv'");
    target.pvv = (PasswordVisibleView) finder.castView(view, R.id.pvv, "field 'pvv'");
    // The agreement link has no field, so unbind leaves it alone.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.agreement();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reg();
      }
    });
  }

  /**
   * Nulling drops the activity's references to the views, but the listeners attached in bind stay
   * in place.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etPhone = null;
    target.etCode = null;
    target.etPwd = null;
    target.tvGetCode = null;
    target.pvv = null;
  }
}
