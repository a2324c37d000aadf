/*
 * Binds the NoSummitItemAdapter ivName field to the iv_name TextView found in a source view, and
 * clears that field again on unbind.
 */
package com.prirolix.ischool.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class NoSummitItemAdapter$$ViewBinder<T extends com.prirolix.ischool.adapter.NoSummitItemAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the source has no iv_name view.
    view = finder.findRequiredView(source, R.id.iv_name, "field 'ivName'");
    target.ivName = finder.castView(view, R.id.iv_name, "field 'ivName'");
  }

  @Override public void unbind(T target) {
    target.ivName = null;
  }
}
