/*
 * Wires SearchActivity to its layout. bind finds each view by id, stores the fields the activity
 * declares and attaches debounced click listeners to the two type tabs, the clear control and the
 * back control. unbind nulls the four fields again. bind must run before those fields are read, as
 * ButterKnife.bind in onCreate does.
 */
package com.prirolix.ischool.tv.store;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    // Each tab is both a field and a click target, so one lookup serves both uses.
    view = finder.findRequiredView(source, R.id.search_source, "field 'searchSource' and method 'searchSource'");
    target.searchSource = finder.castView(view, R.id.search_source, "field 'searchSource'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.searchSource();
      }
    });
    view = finder.findRequiredView(source, R.id.serach_teacher, "field 'serachTeacher' and method 'serachTeacher'");
    target.serachTeacher = finder.castView(view, R.id.serach_teacher, "field 'serachTeacher'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.serachTeacher();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_search_below_nav, "field 'llSearch'");
    target.llSearch = finder.castView(view, R.id.ll_search_below_nav, "field 'llSearch'");
    // tv_search_below_nav and iv_back are click targets only, so they get a listener and no field.
    view = finder.findRequiredView(source, R.id.tv_search_below_nav, "method 'clear'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.clear();
      }
    });
    view = finder.findRequiredView(source, R.id.iv_back, "method 'back'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears only the four fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.etSearch = null;
    target.searchSource = null;
    target.serachTeacher = null;
    target.llSearch = null;
  }
}
