/*
 * Wires MineFragment's view fields and click handlers to views found in a source by resource id,
 * and clears those fields again in unbind. bind looks up each id in turn, casts it into the
 * matching field, and attaches a debouncing click listener that forwards to a fragment method.
 * unbind nulls exactly the fields bind set, which is why MineFragment checks each field for null
 * before using it.
 */
package com.prirolix.ischool.tv.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class MineFragment$$ViewBinder<T extends MineFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    // One lookup serves both the avatar field and its click listener.
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'avatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a double
    // tap runs avatar() once.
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
    view = finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'onViewClicked'");
    target.btnLogout = finder.castView(view, R.id.btn_logout, "field 'btnLogout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    // The five rows from ll_my_dianbo to ll_mine5 only get listeners and are not stored in fields,
    // so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.ll_my_dianbo, "method 'toVideoRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toVideoRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_mine2, "method 'toPayRecord'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toPayRecord();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_my_liulan, "method 'toVisitRecord'");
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

  @Override
  public void unbind(T target) {
    // Only fields are nulled here; listeners already set on the views stay attached.
    target.nav = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvAccount = null;
    target.llAccount = null;
    target.btnLogout = null;
    target.tvType = null;
  }
}
