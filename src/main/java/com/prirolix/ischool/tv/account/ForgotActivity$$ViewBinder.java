/*
 * Connects a ForgotActivity to its views. bind fills five fields from required ids and attaches
 * debounced click listeners: the get-code text calls getCode() and the confirm button calls
 * next(). unbind nulls those five fields.
 */
package com.prirolix.ischool.tv.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

// Generated code from Butter Knife. Do not modify!
public class ForgotActivity$$ViewBinder<T extends com.prirolix.ischool.tv.account.ForgotActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  @SuppressWarnings("unchecked")
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_account, "field 'etAccount'");
    target.etAccount = (EditText) finder.castView(view, R.id.et_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_code, "field 'etCode'");
    target.etCode = (EditText) finder.castView(view, R.id.et_code, "field 'etCode'");
    // A single lookup serves both the field and the click handler, which is why the message names
    // both. The listener goes on the same view object that tvGetCode now holds.
    view = finder.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'getCode'");
    target.tvGetCode = (TextView) finder.castView(view, R.id.tv_get_code, "field 'tvGetCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCode();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'next'");
    target.btnSure = (Button) finder.castView(view, R.id.btn_sure, "field 'btnSure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.next();
      }
    });
  }

  /**
   * Only the fields are cleared. The listeners stay on the views and keep a reference to the
   * activity through target for as long as those views live.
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
