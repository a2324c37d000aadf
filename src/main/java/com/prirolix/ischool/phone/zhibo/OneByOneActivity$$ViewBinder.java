/*
 * Binds the nine view fields of OneByOneActivity to views by id, and clears them again. bind looks
 * up each view in source through the finder and casts it to the field's type. unbind sets the same
 * fields back to null, so the activity no longer holds the views.
 */
package com.prirolix.ischool.phone.zhibo;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.google.android.flexbox.FlexboxLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

/**
 * T is bounded by OneByOneActivity so that its package-visible view fields can be assigned
 * directly.
 */
public class OneByOneActivity$$ViewBinder<T extends com.prirolix.ischool.phone.zhibo.OneByOneActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each value is cast and stored before the next lookup
    // replaces it.
    View view;
    // The quoted field name is only a description for the error ButterKnife raises when a required
    // view is missing.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.room_ydy_pic, "field 'teacherHead'");
    target.teacherHead = finder.castView(view, R.id.room_ydy_pic, "field 'teacherHead'");
    view = finder.findRequiredView(source, R.id.room_ydy_teachername, "field 'tcName'");
    target.tcName = finder.castView(view, R.id.room_ydy_teachername, "field 'tcName'");
    view = finder.findRequiredView(source, R.id.room_ydy_teacherdetail, "field 'tcDetail'");
    target.tcDetail = finder.castView(view, R.id.room_ydy_teacherdetail, "field 'tcDetail'");
    view = finder.findRequiredView(source, R.id.room_ydy_zan, "field 'tcZan'");
    target.tcZan = finder.castView(view, R.id.room_ydy_zan, "field 'tcZan'");
    view = finder.findRequiredView(source, R.id.room_ydy_teacherDescription, "field 'tcDescription'");
    target.tcDescription = finder.castView(view, R.id.room_ydy_teacherDescription, "field 'tcDescription'");
    view = finder.findRequiredView(source, R.id.flex_ydy_times, "field 'flex_ydy_times'");
    target.flex_ydy_times = finder.castView(view, R.id.flex_ydy_times, "field 'flex_ydy_times'");
    view = finder.findRequiredView(source, R.id.txt_ydy_date, "field 'txt_ydy_date'");
    target.txt_ydy_date = finder.castView(view, R.id.txt_ydy_date, "field 'txt_ydy_date'");
    view = finder.findRequiredView(source, R.id.btn_ydy_yuyue, "field 'btn_yuyue'");
    target.btn_yuyue = finder.castView(view, R.id.btn_ydy_yuyue, "field 'btn_yuyue'");
  }

  /**
   * Clears exactly the fields that bind assigned, in the same set of nine.
   */
  @Override
  public void unbind(T target) {
    target.nav = null;
    target.teacherHead = null;
    target.tcName = null;
    target.tcDetail = null;
    target.tcZan = null;
    target.tcDescription = null;
    target.flex_ydy_times = null;
    target.txt_ydy_date = null;
    target.btn_yuyue = null;
  }
}
