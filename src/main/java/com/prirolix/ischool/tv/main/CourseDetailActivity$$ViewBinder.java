/*
 * Binds CourseDetailActivity's nav bar, four text views and the configured web view to their ids,
 * and nulls all six fields on unbind.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

public class CourseDetailActivity$$ViewBinder<T extends CourseDetailActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup stops binding with the quoted field description if the layout lacks
        // that id, so ac_course_detail must contain all six ids.
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
        target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
        view = finder.findRequiredView(source, R.id.tv_room, "field 'tvRoom'");
        target.tvRoom = finder.castView(view, R.id.tv_room, "field 'tvRoom'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'tvTime'");
        target.tvTime = finder.castView(view, R.id.tv_time, "field 'tvTime'");
        view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
        target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
        view = finder.findRequiredView(source, R.id.web, "field 'web'");
        target.web = finder.castView(view, R.id.web, "field 'web'");
    }

    @Override
    public void unbind(T target) {
        // unbind only clears references; tearing down the web view is left to
        // CourseDetailActivity.onDestroy, which detaches and destroys it.
        target.nav = null;
        target.tvCourse = null;
        target.tvRoom = null;
        target.tvTime = null;
        target.tvTeacher = null;
        target.web = null;
    }
}
