/*
 * Binds the login screen's phone and password fields and agreement checkbox to the activity. It
 * attaches debounced click handlers for login, forgot password, two third-party logins and
 * registration. Only the three fields are stored, and the five clickable views are looked up just
 * to set listeners.
 */
package com.prirolix.ischool.phone.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.cb_agreement, "field 'cbAgree'");
    target.cbAgree = finder.castView(view, R.id.cb_agreement, "field 'cbAgree'");
    // Each lookup from here on exists only to hook a click. These ids are still required in the
    // layout, just like the fields above.
    view = finder.findRequiredView(source, R.id.btn_login, "method 'login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_forget, "method 'forgetPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.forgetPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wx, "method 'wxLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.wxLogin();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_qq, "method 'qqLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qqLogin();
      }
    });
    // The registration link is routed to onViewClicked, which opens RegisterActivity.
    view = finder.findRequiredView(source, R.id.tv_reg, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Only the three stored fields are nulled. The five listeners stay attached to their views.
   */
  @Override
  public void unbind(T target) {
    target.etPhone = null;
    target.etPwd = null;
    target.cbAgree = null;
  }
}
