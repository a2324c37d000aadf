/*
 * Connects TeacherMineFragment to its inflated layout. bind looks up each required view by id,
 * casts it into the matching field on the target, and attaches click listeners that forward to the
 * fragment's avatar, onLogout, toVisitRecord, toCollections and toAdvice methods. unbind sets the
 * eight view fields back to null. TeacherMineFragment.onDestroyView triggers this through
 * ButterKnife.unbind, so unbind always follows a bind.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class TeacherMineFragment$$ViewBinder<T extends TeacherMineFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from source. The quoted description names the
    // field or method that needed it, so the error message can point to it.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener ignores a burst of rapid repeated clicks. Because of this, one tap
    // opens at most one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.avatar();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.ll_account, "field 'llAccount'");
    target.llAccount = finder.castView(view, R.id.ll_account, "field 'llAccount'");
    view = finder.findRequiredView(source, R.id.head, "field 'head'");
    target.head = finder.castView(view, R.id.head, "field 'head'");
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onLogout'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogout();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The ll_mine2, ll_mine3 and ll_mine5 rows have no field on the fragment. They are looked up
    // only to attach a click handler.
    view = finder.findRequiredView(source, R.id.ll_mine2, "method 'toVisitRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVisitRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine3, "method 'toCollections'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toCollections();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine5, "method 'toAdvice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toAdvice();
      }
    });
  }

  /**
   * Only the view fields are cleared here. The click listeners stay on the views, which are
   * dropped together with the fragment's view hierarchy.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llAccount = null;
    target.head = null;
    target.btnLogout = null;
    target.tvType = null;
  }
}
