/*
 * Wires the activity's layout views into its fields and routes clicks to its handlers. bind looks
 * up each required view in source by id and casts it into the matching field of target. It
 * attaches debouncing click listeners that call addIdCardPositive, addIdCardNegative or submit,
 * and unbind clears the same five fields.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class UploadPersonalInfoActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.UploadPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    // The description names both the field and the click method, so an error for a missing view
    // mentions both uses of it.
    view = finder.findRequiredView(source, R.id.iv_card_p, "field 'ivCardP' and method 'addIdCardPositive'");
    target.ivCardP = finder.castView(view, R.id.iv_card_p, "field 'ivCardP'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addIdCardPositive();
        }
      });
    view = finder.findRequiredView(source, R.id.iv_card_n, "field 'ivCardN' and method 'addIdCardNegative'");
    target.ivCardN = finder.castView(view, R.id.iv_card_n, "field 'ivCardN'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.addIdCardNegative();
        }
      });
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
    // The submit button is bound only for its click, so no field holds it and unbind has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.submit();
        }
      });
  }

  /**
   * Only the view fields are nulled; the click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.etReason = null;
    target.ivCardP = null;
    target.ivCardN = null;
    target.gvOther = null;
  }
}
