/*
 * Binds the leave-request activity's views: each required view is looked up in the source, cast to
 * its field's type and stored on the target, and the leave-type row also gets a click handler.
 * bind must run before the activity reads any of these fields, and unbind clears the same eleven
 * fields afterwards.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class TeacherForAskActivity$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.TeacherForAskActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The third argument only describes the field for the error raised when a required view is
    // missing from the layout.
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
    // This view is both stored in a field and given a click handler, so its description names
    // both.
    view = finder.findRequiredView(source, R.id.rl_ask_type, "field 'rlAskType' and method 'onClick'");
    target.rlAskType = finder.castView(view, R.id.rl_ask_type, "field 'rlAskType'");
    // A debouncing listener drops rapid repeated clicks, so a double tap does not open two
    // leave-type dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The activity's onClick takes no arguments, so the clicked view p0 is not passed on.
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.et_ask_why, "field 'etAskWhy'");
    target.etAskWhy = finder.castView(view, R.id.et_ask_why, "field 'etAskWhy'");
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity keeps no view references; the click listener
    // stays on the view itself.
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
