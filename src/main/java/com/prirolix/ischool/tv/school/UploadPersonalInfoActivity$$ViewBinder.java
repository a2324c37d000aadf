/*
 * Connects UploadPersonalInfoActivity's views to its layout and wires its three tap actions. The
 * nav bar, reason field, both ID card image views and the grid of other images are stored in
 * fields. Tapping a card image calls its add method, and tapping the submit button calls submit.
 * unbind nulls the five fields only.
 */
package com.prirolix.ischool.tv.school;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class UploadPersonalInfoActivity$$ViewBinder<T extends UploadPersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_reason, "field 'etReason'");
    target.etReason = finder.castView(view, R.id.et_reason, "field 'etReason'");
    // A single lookup serves both the field and the click handler, which is why the description
    // names both. DebouncingOnClickListener drops taps that repeat too quickly.
    view = finder.findRequiredView(source, R.id.iv_card_p, "field 'ivCardP' and method 'addIdCardPositive'");
    target.ivCardP = finder.castView(view, R.id.iv_card_p, "field 'ivCardP'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addIdCardPositive();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_card_n, "field 'ivCardN' and method 'addIdCardNegative'");
    target.ivCardN = finder.castView(view, R.id.iv_card_n, "field 'ivCardN'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.addIdCardNegative();
      }
    });
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
    // No field keeps the submit button; only its listener refers to the activity.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'submit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.etReason = null;
    target.ivCardP = null;
    target.ivCardN = null;
    target.gvOther = null;
  }
}
