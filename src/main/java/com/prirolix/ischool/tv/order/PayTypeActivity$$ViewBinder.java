/*
 * Attaches PayTypeActivity's annotated fields to views found in source and wires debounced click
 * listeners that forward taps to its chooseZfb, chooseWx and submit methods. findRequiredView
 * fails if an id is absent from the layout, so bind can only run once the activity's content view
 * is set.
 */
package com.prirolix.ischool.tv.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class PayTypeActivity$$ViewBinder<T extends PayTypeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // Both the cb_zfb checkbox and the ll_zfb row call chooseZfb, so a tap on the box or on its
    // row selects the same option; cb_wx and ll_wx pair up the same way below.
    view = finder.findRequiredView(source, R.id.cb_zfb, "field 'cbZfb' and method 'chooseZfb'");
    target.cbZfb = finder.castView(view, R.id.cb_zfb, "field 'cbZfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseZfb();
      }
    });
    view = finder.findRequiredView(source, R.id.cb_wx, "field 'cbWx' and method 'chooseWx'");
    target.cbWx = finder.castView(view, R.id.cb_wx, "field 'cbWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseWx();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_zfb, "field 'llZfb' and method 'chooseZfb'");
    target.llZfb = finder.castView(view, R.id.ll_zfb, "field 'llZfb'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseZfb();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_wx, "field 'llWx' and method 'chooseWx'");
    target.llWx = finder.castView(view, R.id.ll_wx, "field 'llWx'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.chooseWx();
      }
    });
    // The submit button is never stored on the target; only its listener refers to it, so unbind
    // has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
  }

  /**
   * Nulls each stored view so the activity keeps no view references after unbinding; the click
   * listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.cbZfb = null;
    target.cbWx = null;
    target.llZfb = null;
    target.llWx = null;
  }
}
