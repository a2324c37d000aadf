/*
 * Fills the six view fields of a CourseDetailActivity from its layout: the nav bar, four text
 * views for course, room, time and teacher, and a web view. bind looks up each id in the source
 * and casts it, so a missing id or a view of the wrong type fails at bind time. unbind sets all
 * six fields back to null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = (View) finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = (TextView) finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = (View) finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
    target.tvRoom = (TextView) finder.castView(view, R.id.tv_room, "field 'tvRoom'");
    view = (View) finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
    target.tvTime = (TextView) finder.castView(view, R.id.tv_time, "field 'tvTime'");
    view = (View) finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = (TextView) finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    // The cast targets the custom ConfiguredWebView, so the layout must declare that class for
    // this id, not a plain WebView.
    view = (View) finder.findRequiredView(source, R.id.web, "field 'web'");
    target.web = (ConfiguredWebView) finder.castView(view, R.id.web, "field 'web'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.tvCourse = null;
    target.tvRoom = null;
    target.tvTime = null;
    target.tvTeacher = null;
    target.web = null;
  }
}
