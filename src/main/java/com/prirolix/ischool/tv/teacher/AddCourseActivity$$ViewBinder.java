/*
 * Binds AddCourseActivity's six form fields to the views with matching ids: the nav bar, the
 * course, start time, end time and teacher labels, and the room input. It also attaches debounced
 * click listeners that call chooseCourse, chooseStartTime, chooseEndTime, chooseTeacher and save.
 * findRequiredView makes the bind fail if any listed id is absent. unbind nulls the six fields but
 * leaves the listeners on their views.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class AddCourseActivity$$ViewBinder<T extends AddCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_course, "field 'tvCourse'");
    target.tvCourse = finder.castView(view, R.id.tv_course, "field 'tvCourse'");
    view = finder.findRequiredView(source, R.id.et_room, "field 'etRoom'");
    target.etRoom = finder.castView(view, R.id.et_room, "field 'etRoom'");
    view = finder.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime'");
    target.tvStartTime = finder.castView(view, R.id.tv_start_time, "field 'tvStartTime'");
    view = finder.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime'");
    target.tvEndTime = finder.castView(view, R.id.tv_end_time, "field 'tvEndTime'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    // Four row clicks and the submit button route into the activity's handler methods. Each uses a
    // DebouncingOnClickListener, so a rapid double tap runs a handler only once.
    view = finder.findRequiredView(source, R.id.ll_choose_course, "method 'chooseCourse'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseCourse();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_start_time, "method 'chooseStartTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseStartTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_end_time, "method 'chooseEndTime'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseEndTime();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_teacher, "method 'chooseTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseTeacher();
      }
    });
    // The submit button triggers save; because of the debouncing, a quick second tap does not send
    // a second save.
    view = finder.findRequiredView(source, R.id.btn_submit, "method 'save'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.save();
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners remain attached.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvCourse = null;
    target.etRoom = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvTeacher = null;
  }
}
