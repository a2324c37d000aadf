/*
 * Binds ReturnActivity's nav, etAdvice and btnSubmit fields to views in source and forwards
 * debounced taps on btn_submit to submit. findRequiredView fails on any id missing from the
 * layout, so bind needs the content view in place. unbind clears the three fields but leaves the
 * click listener on the button.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ReturnActivity$$ViewBinder<T extends ReturnActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_advice, "field 'etAdvice'");
    target.etAdvice = finder.castView(view, R.id.et_advice, "field 'etAdvice'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etAdvice = null;
    target.btnSubmit = null;
  }
}
