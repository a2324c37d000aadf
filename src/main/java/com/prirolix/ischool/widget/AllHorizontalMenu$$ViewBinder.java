/*
 * Binds AllHorizontalMenu to its layout for Butter Knife. bind finds the three tab labels as
 * required views and casts them into the target's fields. It also attaches debouncing click
 * listeners to the three tab containers, which call onFirst, onSecond and onThird. unbind clears
 * only the three label fields, so the click listeners stay attached.
 */
package com.prirolix.ischool.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class AllHorizontalMenu$$ViewBinder<T extends AllHorizontalMenu> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the inflated layout. The description string
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.tv_first, "field 'tvFirst'");
    target.tvFirst = finder.castView(view, R.id.tv_first, "field 'tvFirst'");
    view = finder.findRequiredView(source, R.id.tv_second, "field 'tvSecond'");
    target.tvSecond = finder.castView(view, R.id.tv_second, "field 'tvSecond'");
    view = finder.findRequiredView(source, R.id.tv_third, "field 'tvThird'");
    target.tvThird = finder.castView(view, R.id.tv_third, "field 'tvThird'");
    view = finder.findRequiredView(source, R.id.ll_first, "method 'onFirst'");
    // DebouncingOnClickListener drops repeated clicks that arrive in quick succession, so a double
    // tap does not fire onFirst twice.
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
