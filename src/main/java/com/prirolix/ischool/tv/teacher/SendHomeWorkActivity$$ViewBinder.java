/*
 * Connects a SendHomeWorkActivity instance to its inflated layout through ButterKnife. bind looks
 * up each view by resource id, casts it into the matching target field, and attaches debounced
 * click listeners that forward to the activity's handler methods; unbind nulls the same fields.
 * Every lookup goes through findRequiredView, so a missing id fails during bind with the quoted
 * description naming the field or method. bind has to run after the layout is set and before any
 * code reads the fields, and unbind drops the activity's view references.
 */
package com.prirolix.ischool.tv.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

/**
 * Generic over T so a subclass of the activity can use the same binding. Fields are assigned
 * directly from this class, which needs them to be non-private on the target.
 */
public class SendHomeWorkActivity$$ViewBinder<T extends com.prirolix.ischool.tv.teacher.SendHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each findRequiredView result is written into it just
    // before the cast or listener step that uses it.
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.tv_home_title, "field 'tvHomeTitle'");
    target.tvHomeTitle = finder.castView(view, R.id.tv_home_title, "field 'tvHomeTitle'");
    view = finder.findRequiredView(source, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    target.tvHomeTeacher = finder.castView(view, R.id.tv_home_teacher, "field 'tvHomeTeacher'");
    view = finder.findRequiredView(source, R.id.tv_home_present, "field 'tvHomePresent'");
    target.tvHomePresent = finder.castView(view, R.id.tv_home_present, "field 'tvHomePresent'");
    view = finder.findRequiredView(source, R.id.tv_home_time, "field 'tvHomeTime'");
    target.tvHomeTime = finder.castView(view, R.id.tv_home_time, "field 'tvHomeTime'");
    // This row is both stored in a field and given a click listener, so the description names both
    // for the error raised when the view is missing.
    view = finder.findRequiredView(source, R.id.rl_home_time, "field 'rlHomeTime' and method 'onRlHomeTimeClicked'");
    target.rlHomeTime = finder.castView(view, R.id.rl_home_time, "field 'rlHomeTime'");
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so a fast double tap opens the time dialog once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The click is forwarded with no argument; the clicked view p0 is not passed on to the
        // handler.
        target.onRlHomeTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_class, "field 'tvHomeClass'");
    target.tvHomeClass = finder.castView(view, R.id.tv_home_class, "field 'tvHomeClass'");
    view = finder.findRequiredView(source, R.id.rl_home_class, "field 'rlHomeClass' and method 'onClicked'");
    target.rlHomeClass = finder.castView(view, R.id.rl_home_class, "field 'rlHomeClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_start, "field 'tvHomeStart'");
    target.tvHomeStart = finder.castView(view, R.id.tv_home_start, "field 'tvHomeStart'");
    view = finder.findRequiredView(source, R.id.rl_home_start, "field 'rlHomeStart' and method 'onRlHomeStartClicked'");
    target.rlHomeStart = finder.castView(view, R.id.rl_home_start, "field 'rlHomeStart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHomeStartClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_end, "field 'tvHomeEnd'");
    target.tvHomeEnd = finder.castView(view, R.id.tv_home_end, "field 'tvHomeEnd'");
    view = finder.findRequiredView(source, R.id.rl_home_end, "field 'rlHomeEnd' and method 'onRlHomeEndClicked'");
    target.rlHomeEnd = finder.castView(view, R.id.rl_home_end, "field 'rlHomeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHomeEndClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_subject, "field 'tvHomeSubject'");
    target.tvHomeSubject = finder.castView(view, R.id.tv_home_subject, "field 'tvHomeSubject'");
    view = finder.findRequiredView(source, R.id.rl_home_subject, "field 'rlHomeSubject' and method 'onRlHomeSubjectClicked'");
    target.rlHomeSubject = finder.castView(view, R.id.rl_home_subject, "field 'rlHomeSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRlHomeSubjectClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_home_content, "field 'etHomeContent'");
    target.etHomeContent = finder.castView(view, R.id.et_home_content, "field 'etHomeContent'");
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
    // rl_title has no target field, only a listener, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields set in bind are nulled; the click listeners attached in bind are not removed
    // from their views.
    target.nav = null;
    target.tvHomeTitle = null;
    target.tvHomeTeacher = null;
    target.tvHomePresent = null;
    target.tvHomeTime = null;
    target.rlHomeTime = null;
    target.tvHomeClass = null;
    target.rlHomeClass = null;
    target.tvHomeStart = null;
    target.rlHomeStart = null;
    target.tvHomeEnd = null;
    target.rlHomeEnd = null;
    target.tvHomeSubject = null;
    target.rlHomeSubject = null;
    target.etHomeContent = null;
    target.gvOther = null;
  }
}
