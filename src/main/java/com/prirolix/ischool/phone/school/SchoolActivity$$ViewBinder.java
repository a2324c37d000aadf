/*
 * Connects the school list screen's five fields to its layout and wires the submit button. bind
 * finds each view by id, casts it and stores it on the target. The submit button's view also gets
 * a click listener that calls the activity's submit method. unbind clears the fields.
 */
package com.prirolix.ischool.phone.school;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SimpleHorizontalMenu;

public class SchoolActivity$$ViewBinder<T extends com.prirolix.ischool.phone.school.SchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = (NavBar) finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.menu, "field 'menu'");
    target.menu = (SimpleHorizontalMenu) finder.castView(view, R.id.menu, "field 'menu'");
    view = finder.findRequiredView(source, R.id.ptr_school, "field 'ptrSchool'");
    target.ptrSchool = (PtrAutoLoadMoreLayout) finder.castView(view, R.id.ptr_school, "field 'ptrSchool'");
    // The description names both the field and the method because this one view feeds both.
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = (Button) finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The listener is attached before view is reassigned for the next lookup.
    // DebouncingOnClickListener drops a second click arriving before the first is handled, so a
    // quick double tap does not send two transfers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.submit();
      }
    });
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
  }

  /**
   * Only fields are cleared; the click listener stays on the button.
   */
  @Override public void unbind(T target) {
    target.nav = null;
    target.menu = null;
    target.ptrSchool = null;
    target.btnSubmit = null;
    target.empty = null;
  }
}
