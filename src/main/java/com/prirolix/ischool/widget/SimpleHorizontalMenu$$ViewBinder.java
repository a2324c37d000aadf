/*
 * Connects a SimpleHorizontalMenu to its inflated layout. bind finds the three label TextViews by
 * id and assigns them to the target's package-visible fields, then sets click listeners on the
 * first, second and third containers that call onFirst, onSecond and onThird. unbind nulls only
 * the labels, so the click listeners stay on the views.
 */
package com.prirolix.ischool.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SimpleHorizontalMenu$$ViewBinder<T extends SimpleHorizontalMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = (TextView) finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = (TextView) finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.tv_third, "field 'tvThird'");
    target.tvThird = (TextView) finder.castView(view, R.id.tv_third, "field 'tvThird'");
    view = finder.findRequiredView(source, R.id.ll_first, "method 'onFirst'");
    // DebouncingOnClickListener drops a click that arrives before the previous click's reset has
    // run on the main thread, so a quick double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFirst();
      }
    });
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
