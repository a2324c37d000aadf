/*
 * Wires RegisterActivity's layout views to its fields and click handlers, and clears those fields
 * again in unbind. Each view is found with findRequiredView, so an id missing from the layout
 * makes bind fail rather than leave a null field. castView then assigns the view to the typed
 * field. Four views get debounced click listeners that forward to the activity's getCode,
 * agreement, reg and onViewClicked methods. unbind nulls only the six fields and leaves the
 * listeners on their views.
 */
package com.prirolix.ischool.phone.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PasswordVisibleView;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    view = finder.findRequiredView(source, R.id.et_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_pwd, "field 'etPwd'");
    // tv_get_code is both the tvGetCode field and the click target for getCode, so this one lookup
    // is cast into the field and then given a listener.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    // The debouncing listener filters rapid repeat taps before doClick forwards to the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.pvv, "field 'pvv'");
    target.pvv = finder.castView(view, R.id.pvv, "field 'pvv'");
    // tv_agreement, btn_sure and tv_login are looked up only to attach listeners. No field holds
    // them, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_agreement, "method 'agreement'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.agreement();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "method 'reg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.reg();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_login, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Releases the view references so the activity does not keep its views after unbinding.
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
