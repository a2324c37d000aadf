/*
 * Connects the layout's views to the activity's fields and wires the leave-type row's click to the
 * activity. bind looks up each of the eleven ids in the source, casts each view to its field's
 * declared type and assigns it. unbind nulls the same eleven fields. The fields stay null until
 * bind has run on an inflated layout.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class TeacherForAskActivity$$ViewBinder<T extends TeacherForAskActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that names the quoted field when an id is missing from
   * the source, so every one of these views must exist in the layout. castView then checks the
   * view against the field's type.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One variable is reused for every lookup, and each pair of lines overwrites it before using
    // it.
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_ask_name, "field 'tvAskName'");
    target.tvAskName = finder.castView(view, R.id.tv_ask_name, "field 'tvAskName'");
    view = finder.findRequiredView(source, R.id.tv_ask_number, "field 'tvAskNumber'");
    target.tvAskNumber = finder.castView(view, R.id.tv_ask_number, "field 'tvAskNumber'");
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
    // The description also names the method because this view gets the click listener below, and
    // the text appears in the error if the id is missing.
    view = finder.findRequiredView(source, R.id.rl_ask_type, "field 'rlAskType' and method 'onClick'");
    target.rlAskType = finder.castView(view, R.id.rl_ask_type, "field 'rlAskType'");
    // DebouncingOnClickListener ignores clicks that arrive while an earlier one is still pending,
    // so a fast double tap does not open stacked type dialogs.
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
  }

  /**
   * Clears every bound field so the activity no longer holds its views after unbinding. The click
   * listener set on the leave-type row is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.tvAskName = null;
    target.tvAskNumber = null;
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
