/*
 * Connects the school detail screen's views to the activity's fields and routes the apply, pay and
 * transfer buttons to the activity's methods. Each button gets a debouncing click listener, so a
 * quick second tap is dropped rather than running the action twice. unbind clears the field
 * references, but the listeners stay attached to their views.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SchoolDetailActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.SchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The same lookup fills btnApply and receives the click listener, so the description names
    // both the field and the method for a clearer error if the view is missing.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'apply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    // The listener calls back into target, which was bound as final, so clicks reach the activity
    // that was bound here.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.apply();
        }
      });
    // Same pattern as apply: one lookup serves both the btnPay field and the pay handler.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'pay'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.pay();
        }
      });
    // The rest of these views are bound as fields only and have no click handling.
    view = finder.findRequiredView(source, R.id.ll_actions, "field 'llActions'");
    target.llActions = finder.castView(view, R.id.ll_actions, "field 'llActions'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    view = finder.findRequiredView(source, R.id.tv_location, "field 'tvLocation'");
    target.tvLocation = finder.castView(view, R.id.tv_location, "field 'tvLocation'");
    view = finder.findRequiredView(source, R.id.tv_website, "field 'tvWebsite'");
    target.tvWebsite = finder.castView(view, R.id.tv_website, "field 'tvWebsite'");
    view = finder.findRequiredView(source, R.id.tv_telphone, "field 'tvtelphone'");
    target.tvtelphone = finder.castView(view, R.id.tv_telphone, "field 'tvtelphone'");
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // btn_transfer is bound only for its click, with no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'transfer'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.transfer();
        }
      });
  }

  /**
   * Clears the twelve fields that bind assigned; the button listeners are left on the views.
   */
  @Override
  public void unbind(T target) {
    target.vAd = null;
    target.nav = null;
    target.btnApply = null;
    target.btnPay = null;
    target.llActions = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvLocation = null;
    target.tvWebsite = null;
    target.tvtelphone = null;
    target.web = null;
    target.parent = null;
  }
}
