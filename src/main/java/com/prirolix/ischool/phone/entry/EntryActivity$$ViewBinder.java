/*
 * Connects the student, teacher and school views of an EntryActivity to its toStudent, toTeacher
 * and toSchool methods through ButterKnife. bind looks up each required view in the source and
 * attaches a DebouncingOnClickListener that forwards the click to the target. No view fields are
 * stored.
 */
package com.prirolix.ischool.phone.entry;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class EntryActivity$$ViewBinder<T extends EntryActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the layout lacks this id, and the quoted text names the binding in
    // that failure message.
    view = finder.findRequiredView(source, R.id.student, "method 'toStudent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.toStudent();
      }
    });
    view = finder.findRequiredView(source, R.id.teacher, "method 'toTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.toTeacher();
      }
    });
    view = finder.findRequiredView(source, R.id.school, "method 'toSchool'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.toSchool();
      }
    });
  }

  /**
   * Nothing to clear, because bind only set listeners and assigned no fields.
   */
  @Override public void unbind(T target) {
  }
}
