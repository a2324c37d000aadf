/*
 * Binds the RegistrationAdapter ivHead field to the iv_type_photo ImageView in a source view and
 * clears that field on unbind.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class RegistrationAdapter$$ViewBinder<T extends com.prirolix.ischool.adapter.RegistrationAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the source has no iv_type_photo view.
    view = finder.findRequiredView(source, R.id.iv_type_photo, "field 'ivHead'");
    target.ivHead = finder.castView(view, R.id.iv_type_photo, "field 'ivHead'");
  }

  @Override public void unbind(T target) {
    target.ivHead = null;
  }
}
