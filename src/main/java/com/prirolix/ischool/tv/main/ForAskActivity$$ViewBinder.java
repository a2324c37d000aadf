/*
 * Connects ForAskActivity's layout to its fields and click handlers. bind looks up each required
 * view in the source, casts it to the field's type and stores it on the target. Three layouts also
 * get click listeners: rl_ask_time calls onViewClicked, rl_ask_type calls onClick and
 * rl_ask_present calls onClicked. unbind later clears the same fields. bind must run before the
 * activity reads any of these fields, since they stay null until then.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class ForAskActivity$$ViewBinder<T extends ForAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ButterKnife's findRequiredView throws if the id is absent from the source, and the quoted
    // description appears in that error.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_ask_name, "field 'tvAskName'");
    target.tvAskName = finder.castView(view, R.id.tv_ask_name, "field 'tvAskName'");
    view = finder.findRequiredView(source, R.id.tv_ask_id, "field 'tvAskId'");
    target.tvAskId = finder.castView(view, R.id.tv_ask_id, "field 'tvAskId'");
    view = finder.findRequiredView(source, R.id.tv_ask_present, "field 'tvAskPresent'");
    target.tvAskPresent = finder.castView(view, R.id.tv_ask_present, "field 'tvAskPresent'");
    view = finder.findRequiredView(source, R.id.tv_ask_number, "field 'tvAskNumber'");
    target.tvAskNumber = finder.castView(view, R.id.tv_ask_number, "field 'tvAskNumber'");
    view = finder.findRequiredView(source, R.id.tv_ask_teacher, "field 'tvAskTeacher'");
    target.tvAskTeacher = finder.castView(view, R.id.tv_ask_teacher, "field 'tvAskTeacher'");
    view = finder.findRequiredView(source, R.id.tv_ask_time, "field 'tvAskTime'");
    target.tvAskTime = finder.castView(view, R.id.tv_ask_time, "field 'tvAskTime'");
    // The description names both the field and the method, so a missing rl_ask_time reports both
    // bindings that depend on it.
    view = finder.findRequiredView(source, R.id.rl_ask_time, "field 'rlAskTime' and method 'onViewClicked'");
    target.rlAskTime = finder.castView(view, R.id.rl_ask_time, "field 'rlAskTime'");
    // At this point view still holds rl_ask_time, so the listener goes on that layout; moving the
    // next findRequiredView above this line would attach it to the wrong view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener drops repeated taps that arrive before the previous click has
      // been handled, so one tap opens one dialog.
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_ask_class, "field 'tvAskClass'");
    target.tvAskClass = finder.castView(view, R.id.tv_ask_class, "field 'tvAskClass'");
    view = finder.findRequiredView(source, R.id.rl_ask_class, "field 'rlAskClass'");
    target.rlAskClass = finder.castView(view, R.id.rl_ask_class, "field 'rlAskClass'");
    view = finder.findRequiredView(source, R.id.tv_ask_start, "field 'tvAskStart'");
    target.tvAskStart = finder.castView(view, R.id.tv_ask_start, "field 'tvAskStart'");
    view = finder.findRequiredView(source, R.id.rl_ask_start, "field 'rlAskStart'");
    target.rlAskStart = finder.castView(view, R.id.rl_ask_start, "field 'rlAskStart'");
    view = finder.findRequiredView(source, R.id.tv_ask_end, "field 'tvAskEnd'");
    target.tvAskEnd = finder.castView(view, R.id.tv_ask_end, "field 'tvAskEnd'");
    view = finder.findRequiredView(source, R.id.rl_ask_end, "field 'rlAskEnd'");
    target.rlAskEnd = finder.castView(view, R.id.rl_ask_end, "field 'rlAskEnd'");
    view = finder.findRequiredView(source, R.id.tv_ask_type, "field 'tvAskType'");
    target.tvAskType = finder.castView(view, R.id.tv_ask_type, "field 'tvAskType'");
    // Same pattern as rl_ask_time: the layout is stored as a field and its clicks are routed to
    // target.onClick.
    view = finder.findRequiredView(source, R.id.rl_ask_type, "field 'rlAskType' and method 'onClick'");
    target.rlAskType = finder.castView(view, R.id.rl_ask_type, "field 'rlAskType'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_ask_why, "field 'etAskWhy'");
    target.etAskWhy = finder.castView(view, R.id.et_ask_why, "field 'etAskWhy'");
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
    // rl_ask_present is bound only for its click, with no field on the target, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_ask_present, "method 'onClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.tvAskName = null;
    target.tvAskId = null;
    target.tvAskPresent = null;
    target.tvAskNumber = null;
    target.tvAskTeacher = null;
    target.tvAskTime = null;
    target.rlAskTime = null;
    target.tvAskClass = null;
    target.rlAskClass = null;
    target.tvAskStart = null;
    target.rlAskStart = null;
    target.tvAskEnd = null;
    target.rlAskEnd = null;
    target.tvAskType = null;
    target.rlAskType = null;
    target.etAskWhy = null;
    target.gvOther = null;
  }
}
