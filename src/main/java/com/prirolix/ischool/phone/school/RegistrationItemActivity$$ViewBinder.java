/*
 * Connects the registration detail screen's eleven annotated fields to the views in its inflated
 * layout. bind looks up each view by resource id in source, casts it to the field's type and
 * stores it on the target. unbind clears the same fields so the activity no longer holds the
 * views.
 */
package com.prirolix.ischool.phone.school;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class RegistrationItemActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.RegistrationItemActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView, so a layout missing any of these ids makes binding
   * fail at that lookup instead of leaving a null field. The quoted description is what the
   * failure message names.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.too_bar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.too_bar, "field 'mToolbar'");
    // placeHolder is declared as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.et_resion, "field 'etResion'");
    target.etResion = (TextView) finder.castView(view, R.id.et_resion, "field 'etResion'");
    view = finder.findRequiredView(source, R.id.iv_ida, "field 'ivIda'");
    target.ivIda = (ImageView) finder.castView(view, R.id.iv_ida, "field 'ivIda'");
    view = finder.findRequiredView(source, R.id.iv_idb, "field 'ivIdb'");
    target.ivIdb = (ImageView) finder.castView(view, R.id.iv_idb, "field 'ivIdb'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = (GridView) finder.castView(view, R.id.gv_image, "field 'gvImage'");
    view = finder.findRequiredView(source, R.id.iv_head, "field 'ivHead'");
    target.ivHead = (ImageView) finder.castView(view, R.id.iv_head, "field 'ivHead'");
  }

  /**
   * Must null exactly the fields bind set.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.mToolbar = null;
    target.placeHolder = null;
    target.tvName = null;
    target.tvTime = null;
    target.tvPhone = null;
    target.etResion = null;
    target.ivIda = null;
    target.ivIdb = null;
    target.gvImage = null;
    target.ivHead = null;
  }
}
