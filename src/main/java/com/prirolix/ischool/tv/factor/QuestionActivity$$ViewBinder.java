/*
 * Looks up QuestionActivity's nav bar, pull-to-refresh list container and empty-hint text by id
 * and assigns them to its fields. unbind nulls them again. Each lookup fails if the inflated
 * layout lacks the id.
 */
package com.prirolix.ischool.tv.factor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class QuestionActivity$$ViewBinder<T extends QuestionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr_question, "field 'ptrQuestion'");
    // castView converts the found view to the field's declared type, here the
    // PtrAutoLoadMoreLayout wrapping the list.
    target.ptrQuestion = finder.castView(view, R.id.ptr_question, "field 'ptrQuestion'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptrQuestion = null;
    target.empty = null;
  }
}
