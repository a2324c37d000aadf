/*
 * Looks up PostNoticeActivity's six views by id, casting each to its field type, and attaches the
 * submit handler to the submit button; unbind nulls every field.
 */
package com.prirolix.ischool.phone.teacher;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class PostNoticeActivity$$ViewBinder<T extends PostNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_title, "field 'etTitle'");
    target.etTitle = finder.castView(view, R.id.et_title, "field 'etTitle'");
    view = finder.findRequiredView(source, R.id.et_detail, "field 'etDetail'");
    target.etDetail = finder.castView(view, R.id.et_detail, "field 'etDetail'");
    view = finder.findRequiredView(source, R.id.place_holder, "field 'placeHolder'");
    // placeHolder is declared as a plain View, so it needs no cast.
    target.placeHolder = view;
    view = finder.findRequiredView(source, R.id.too_bar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.too_bar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'submit'");
    target.btnSubmit = finder.castView(view, R.id.btn_submit, "field 'btnSubmit'");
    // The same view that fills btnSubmit gets this listener; DebouncingOnClickListener ignores
    // extra clicks arriving in quick succession, so a double tap calls submit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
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
