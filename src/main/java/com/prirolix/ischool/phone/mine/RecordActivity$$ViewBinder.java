/*
 * Wires the record screen's three views into a RecordActivity and releases them: bind looks up
 * nav, ptr and empty by id and fails if any is absent from the layout or of the wrong type, and
 * unbind nulls the same three fields so the activity no longer holds its views.
 */
package com.prirolix.ischool.phone.mine;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class RecordActivity$$ViewBinder<T extends RecordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.ptr, "field 'ptr'");
    target.ptr = finder.castView(view, R.id.ptr, "field 'ptr'");
    view = finder.findRequiredView(source, R.id.empty, "field 'empty'");
    target.empty = finder.castView(view, R.id.empty, "field 'empty'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.ptr = null;
    target.empty = null;
  }
}
