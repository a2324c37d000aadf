/*
 * Butter Knife binder for the question list screen. It looks up the required nav bar,
 * pull-to-refresh list and empty-hint text, casts them into the activity's fields, and sets all
 * three back to null on unbind.
 */
package com.prirolix.ischool.phone.factor;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_question, "field 'ptrQuestion'");
    target.ptrQuestion = finder.castView(view, R.id.ptr_question, "field 'ptrQuestion'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.ptrQuestion = null;
    target.empty = null;
  }
}
