/*
 * ButterKnife binder for the school detail screen. bind finds ten views and assigns them to the
 * target's fields. It also attaches click listeners so the apply, pay and transfer buttons call
 * apply, pay and transfer on the target; the pay and transfer buttons are not kept as fields.
 * unbind clears only the fields.
 */
package com.prirolix.ischool.tv.school;

import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.AdView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class SchoolDetailActivity$$ViewBinder<T extends SchoolDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing from the inflated layout, so every view
    // looked up here must exist in it.
    view = finder.findRequiredView(source, R.id.v_ad, "field 'vAd'");
    target.vAd = finder.castView(view, R.id.v_ad, "field 'vAd'");
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // The apply button is both stored in a field and given a click handler.
    // DebouncingOnClickListener ignores further clicks until a post to the main thread re-enables
    // clicks, so a quick double tap runs apply once.
    view = finder.findRequiredView(source, R.id.btn_apply, "field 'btnApply' and method 'apply'");
    target.btnApply = finder.castView(view, R.id.btn_apply, "field 'btnApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.apply();
      }
    });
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
    view = finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = finder.castView(view, R.id.web, "field 'web'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    // The pay and transfer buttons are looked up only to attach their listeners.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'pay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pay();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_transfer, "method 'transfer'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.transfer();
      }
    });
  }

  /**
   * Listeners attached in bind stay on their views; only the field references are cleared.
   */
  @Override public void unbind(T target) {
    target.vAd = null;
    target.nav = null;
    target.btnApply = null;
    target.llActions = null;
    target.tvName = null;
    target.tvCount = null;
    target.tvLocation = null;
    target.tvWebsite = null;
    target.web = null;
    target.parent = null;
  }
}
