/*
 * Connects the homework detail screen's ten fields to views found by id: the nav bar, eight text
 * labels and an editable content box. bind uses findRequiredView for every id, so the first id
 * missing from the source view aborts binding. castView converts each found view to its field's
 * type. unbind clears all ten fields and nothing else.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class HomeworkActivity$$ViewBinder<T extends HomeworkActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_home_name, "field 'tvHomeName'");
    target.tvHomeName = finder.castView(view, R.id.tv_home_name, "field 'tvHomeName'");
    view = finder.findRequiredView(source, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    target.tvHomeTeacher = finder.castView(view, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    // The phone label's field is spelled tvHomephone, and the description string here only feeds
    // the failure message.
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
  }

  /**
   * Nulling the fields drops the activity's references to its views; bind set no listeners, so
   * there is nothing else to undo.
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
  }
}
