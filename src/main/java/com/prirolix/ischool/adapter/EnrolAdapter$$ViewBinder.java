/*
 * Binds the iv_type_photo view of a source to EnrolAdapter's ivHead field as an ImageView and
 * clears it on unbind. The lookup fails, naming that field, if the id is missing or the view has
 * another type.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class EnrolAdapter$$ViewBinder<T extends EnrolAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_type_photo, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_type_photo, "field 'ivHead'");
  }

  @Override
  public void unbind(T target) {
    target.ivHead = null;
  }
}
