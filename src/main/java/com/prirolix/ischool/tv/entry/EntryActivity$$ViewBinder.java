/*
 * Binds three buttons on the entry screen to the target activity's toStudent, toTeacher and
 * toSchool methods. Each lookup is required, so a layout missing one of these ids fails at bind
 * time rather than leaving a button without a handler.
 */
package com.prirolix.ischool.tv.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EntryActivity$$ViewBinder<T extends EntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The string names the bound method so a failed lookup reports which binding broke.
    view = finder.findRequiredView(source, R.id.student, "method 'toStudent'");
    // A debouncing listener drops a second click that arrives before the first one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toStudent();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher, "method 'toTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toTeacher();
      }
    });
    view = finder.findRequiredView(source, R.id.school, "method 'toSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toSchool();
      }
    });
  }

  /**
   * Nothing is cleared here because bind stores no view references on the target.
   */
  @Override
  public void unbind(T target) {
  }
}
