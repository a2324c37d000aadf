/*
 * Wires a SchoolHorizontalMenu to its layout. bind looks up the three label TextViews by id and
 * writes them into the target's package-visible fields, then attaches click listeners on the
 * second and third containers that call onSecond and onThird. unbind clears only the label fields.
 */
package com.prirolix.ischool.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SchoolHorizontalMenu$$ViewBinder<T extends SchoolHorizontalMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and castView fails if the view
    // is not a TextView, so a layout missing any of these ids stops binding.
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = (TextView) finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = (TextView) finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.tv_third, "field 'tvThird'");
    target.tvThird = (TextView) finder.castView(view, R.id.tv_third, "field 'tvThird'");
    view = finder.findRequiredView(source, R.id.ll_second, "method 'onSecond'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSecond();
      }
    });
    view = finder.findRequiredView(source, R.id.ll_third, "method 'onThird'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onThird();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvFirst = null;
    target.tvSecond = null;
    target.tvThird = null;
  }
}
