/*
 * Binds SystemNoticeActivity's two view fields to its layout: bind looks up the nav bar and the
 * et_question text view in the given source, and unbind clears both fields so the activity stops
 * holding them.
 */
package com.prirolix.ischool.receiver;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SystemNoticeActivity$$ViewBinder<T extends SystemNoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the quoted field, if no view with this id exists in the
    // source.
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_question, "field 'etQuestion'");
    target.etQuestion = finder.castView(view, R.id.et_question, "field 'etQuestion'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etQuestion = null;
  }
}
