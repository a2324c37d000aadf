/*
 * Looks up the navigation bar, the title and detail inputs, a placeholder view, the toolbar and
 * the submit button in a SchoolPostNoticeActivity's layout and stores each in its field. The
 * submit button is both stored and given a debounced click listener that calls submit, so quick
 * double taps post once. unbind clears all six fields but leaves the listener on the button.
 */
package com.prirolix.ischool.tv.school;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SchoolPostNoticeActivity$$ViewBinder<T extends SchoolPostNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    // The placeholder is kept as a plain View, so it needs no cast.
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.too_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.too_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etTitle = null;
    target.etDetail = null;
    target.placeHolder = null;
    target.mToolbar = null;
    target.btnSubmit = null;
  }
}
