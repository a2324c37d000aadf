/*
 * Binds OpinionActivity's nav bar and text field to their layout views by id, failing with the
 * field name in the message if a view is missing. Both fields are cleared on unbind so the
 * activity holds no views afterwards.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class OpinionActivity$$ViewBinder<T extends OpinionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.et_home_content, "field 'etHomeContent'");
    target.etHomeContent = finder.castView(view, R.id.et_home_content, "field 'etHomeContent'");
  }

  @Override public void unbind(T target) {
    target.nav = null;
    target.etHomeContent = null;
  }
}
