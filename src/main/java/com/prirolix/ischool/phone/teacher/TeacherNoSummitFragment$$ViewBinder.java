/*
 * Butter Knife binder for TeacherNoSummitFragment. bind finds the empty-hint TextView and the name
 * GridView in source, and fails if either id is missing. unbind nulls both fields.
 */
package com.prirolix.ischool.phone.teacher;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

@SuppressWarnings("unchecked")
public class TeacherNoSummitFragment$$ViewBinder<T extends TeacherNoSummitFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = (TextView) finder.castView(view, R.id.empty, "field 'empty'");
    view = (View) finder.findRequiredView(source, R.id.gv_noSummit, "field 'gvNoSummit'");
    target.gvNoSummit = (GridView) finder.castView(view, R.id.gv_noSummit, "field 'gvNoSummit'");
  }

  @Override
  public void unbind(T target) {
    target.empty = null;
    target.gvNoSummit = null;
  }
}
