/*
 * Binds the nav bar, account and code fields, get-code text and confirm button to the
 * forgot-password or bind-phone activity. It routes the get-code click to getCode and the confirm
 * click to next, both through debounced listeners. unbind nulls the five fields again.
 */
package com.prirolix.ischool.phone.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ForgotActivity$$ViewBinder<T extends ForgotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = finder.castView(view, R.id.et_code, "field 'etCode'");
    // One lookup serves both the field and the click binding, which is why the description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    // The confirm button is likewise stored and clicked from the same view.
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'next'");
    target.btnSure = finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Only field references are cleared. Both click listeners remain on their views.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etAccount = null;
    target.etCode = null;
    target.tvGetCode = null;
    target.btnSure = null;
  }
}
