/*
 * Binds the send-homework screen's layout views to the activity's fields and connects four
 * tappable rows plus the title row to the activity's click handlers. bind looks up each view by id
 * in source, casts it to the field's type and stores it, and attaches a debouncing click listener
 * wherever a handler is named. unbind nulls each field that bind stored. bind has to run after the
 * layout exists and before any field or handler is used.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.NoScrollingGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SendHomeWorkActivity$$ViewBinder<T extends SendHomeWorkActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup passes a description string that findRequiredView and castView report if the id is
   * missing from source or the view has the wrong type. Every listed id therefore has to exist in
   * the layout with a matching view class.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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
    view = finder.findRequiredView(source, R.id.rl_home_time, "field 'rlHomeTime' and method 'onRlHomeTimeClicked'");
    target.rlHomeTime = finder.castView(view, R.id.rl_home_time, "field 'rlHomeTime'");
    // DebouncingOnClickListener collapses rapid repeated taps, so a quick double tap on the row
    // does not run onRlHomeTimeClicked twice and stack two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRlHomeTimeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_class, "field 'tvHomeClass'");
    target.tvHomeClass = finder.castView(view, R.id.tv_home_class, "field 'tvHomeClass'");
    // The handler for the class row is named onClicked, not a row-specific name; the binder calls
    // it by that name, so renaming it means changing this call too.
    view = finder.findRequiredView(source, R.id.rl_home_class, "field 'rlHomeClass' and method 'onClicked'");
    target.rlHomeClass = finder.castView(view, R.id.rl_home_class, "field 'rlHomeClass'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_end, "field 'tvHomeEnd'");
    target.tvHomeEnd = finder.castView(view, R.id.tv_home_end, "field 'tvHomeEnd'");
    view = finder.findRequiredView(source, R.id.rl_home_end, "field 'rlHomeEnd' and method 'onRlHomeEndClicked'");
    target.rlHomeEnd = finder.castView(view, R.id.rl_home_end, "field 'rlHomeEnd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRlHomeEndClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_home_subject, "field 'tvHomeSubject'");
    target.tvHomeSubject = finder.castView(view, R.id.tv_home_subject, "field 'tvHomeSubject'");
    view = finder.findRequiredView(source, R.id.rl_home_subject, "field 'rlHomeSubject' and method 'onRlHomeSubjectClicked'");
    target.rlHomeSubject = finder.castView(view, R.id.rl_home_subject, "field 'rlHomeSubject'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onRlHomeSubjectClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.et_home_content, "field 'etHomeContent'");
    target.etHomeContent = finder.castView(view, R.id.et_home_content, "field 'etHomeContent'");
    view = finder.findRequiredView(source, R.id.gv_other, "field 'gvOther'");
    target.gvOther = finder.castView(view, R.id.gv_other, "field 'gvOther'");
    // rl_title only gets a click listener and is not stored in any field, which is why unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.rl_title, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  /**
   * Clearing the references lets the views be released with the layout; any field access after
   * this point sees null.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.tvHomeTitle = null;
    target.tvHomeTeacher = null;
    target.tvHomePresent = null;
    target.tvHomeTime = null;
    target.rlHomeTime = null;
    target.tvHomeClass = null;
    target.rlHomeClass = null;
    target.tvHomeEnd = null;
    target.rlHomeEnd = null;
    target.tvHomeSubject = null;
    target.rlHomeSubject = null;
    target.etHomeContent = null;
    target.gvOther = null;
  }
}
