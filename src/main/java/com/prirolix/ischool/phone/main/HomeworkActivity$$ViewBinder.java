/*
 * Binds the views of HomeworkActivity for ButterKnife. bind looks up each required view by id in
 * the source, casts it to the declared field type and assigns it straight to the target. unbind
 * sets the same seventeen fields back to null. Because the fields are assigned directly, their
 * names here must match the package-visible fields declared in the activity.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class HomeworkActivity$$ViewBinder<T extends HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout that lacks any of these ids fails during bind
   * instead of leaving a null field. The quoted description names the field in that error.
   * castView takes its target type from the field being assigned, so a view of a different class
   * also fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One local view variable is reused for every lookup; it only carries the found view to the
    // cast that follows.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName'");
    target.tvHomeName = finder.castView(view, R.id.tv_home_name, "field 'tvHomeName'");
    view = finder.findRequiredView(source, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    target.tvHomeTeacher = finder.castView(view, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    view = finder.findRequiredView(source, R.id.tv_home_phone, "field 'tvHomephone'");
    target.tvHomephone = finder.castView(view, R.id.tv_home_phone, "field 'tvHomephone'");
    view = finder.findRequiredView(source, R.id.tv_home_time, "field 'tvHomeTime'");
    target.tvHomeTime = finder.castView(view, R.id.tv_home_time, "field 'tvHomeTime'");
    view = finder.findRequiredView(source, R.id.tv_home_class, "field 'tvHomeClass'");
    target.tvHomeClass = finder.castView(view, R.id.tv_home_class, "field 'tvHomeClass'");
    view = finder.findRequiredView(source, R.id.tv_home_start, "field 'tvHomeStart'");
    target.tvHomeStart = finder.castView(view, R.id.tv_home_start, "field 'tvHomeStart'");
    view = finder.findRequiredView(source, R.id.tv_home_end, "field 'tvHomeEnd'");
    target.tvHomeEnd = finder.castView(view, R.id.tv_home_end, "field 'tvHomeEnd'");
    view = finder.findRequiredView(source, R.id.tv_home_type, "field 'tvHomeType'");
    target.tvHomeType = finder.castView(view, R.id.tv_home_type, "field 'tvHomeType'");
    view = finder.findRequiredView(source, R.id.et_home_content, "field 'etHomeContent'");
    target.etHomeContent = finder.castView(view, R.id.et_home_content, "field 'etHomeContent'");
    view = finder.findRequiredView(source, R.id.gv_image, "field 'gvImage'");
    target.gvImage = finder.castView(view, R.id.gv_image, "field 'gvImage'");
    // tvSummit and gvSummit are bound in the reverse of their declaration order in the activity;
    // each lookup is independent, so the order has no effect.
    view = finder.findRequiredView(source, R.id.tv_summit, "field 'tvSummit'");
    target.tvSummit = finder.castView(view, R.id.tv_summit, "field 'tvSummit'");
    view = finder.findRequiredView(source, R.id.gv_summit, "field 'gvSummit'");
    target.gvSummit = finder.castView(view, R.id.gv_summit, "field 'gvSummit'");
    view = finder.findRequiredView(source, R.id.ll_score, "field 'llScore'");
    target.llScore = finder.castView(view, R.id.ll_score, "field 'llScore'");
    view = finder.findRequiredView(source, R.id.tv_score, "field 'tvScore'");
    target.tvScore = finder.castView(view, R.id.tv_score, "field 'tvScore'");
    view = finder.findRequiredView(source, R.id.ll_remark, "field 'llRemark'");
    target.llRemark = finder.castView(view, R.id.ll_remark, "field 'llRemark'");
    view = finder.findRequiredView(source, R.id.et_remark, "field 'etRemark'");
    target.etRemark = finder.castView(view, R.id.et_remark, "field 'etRemark'");
  }

  /**
   * Clears each bound reference, so the target no longer holds any of its views once unbind has
   * run. No other state of the target is touched.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvHomeName = null;
    target.tvHomeTeacher = null;
    target.tvHomephone = null;
    target.tvHomeTime = null;
    target.tvHomeClass = null;
    target.tvHomeStart = null;
    target.tvHomeEnd = null;
    target.tvHomeType = null;
    target.etHomeContent = null;
    target.gvImage = null;
    target.tvSummit = null;
    target.gvSummit = null;
    target.llScore = null;
    target.tvScore = null;
    target.llRemark = null;
    target.etRemark = null;
  }
}
