/*
 * Attaches the class-name text, the paid-marker image and the parent layout from a source view to
 * a ClassRoomAdapter's fields, and unbind nulls them again. Each lookup must find its id, and the
 * view must have the field's type (TextView, ImageView or RelativeLayout), or ButterKnife's finder
 * reports an error naming that field.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class ClassRoomAdapter$$ViewBinder<T extends ClassRoomAdapter> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tv_class_name, "field 'tvClassName'");
    target.tvClassName = (TextView) finder.castView(view, R.id.tv_class_name, "field 'tvClassName'");
    view = (View) finder.findRequiredView(source, R.id.iv_ispay, "field 'ivIspay'");
    target.ivIspay = (ImageView) finder.castView(view, R.id.iv_ispay, "field 'ivIspay'");
    view = (View) finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = (RelativeLayout) finder.castView(view, R.id.parent, "field 'parent'");
  }

  @Override
  public void unbind(T target) {
    target.tvClassName = null;
    target.ivIspay = null;
    target.parent = null;
  }
}
