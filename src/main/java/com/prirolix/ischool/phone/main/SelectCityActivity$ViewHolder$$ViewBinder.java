/*
 * Fills the city header holder's four view fields from the source view and attaches its click
 * handlers. tv_locale both fills tvLocale and calls setLocaleToCurrent, while tv_search_below_nav
 * is looked up only to call onCancel. Every lookup is required, so a missing id makes bind fail
 * rather than leave a field null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.prirolix.ischool.R;

public class SelectCityActivity$ViewHolder$$ViewBinder<T extends com.prirolix.ischool.phone.main.SelectCityActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_locale, "field 'tvLocale' and method 'setLocaleToCurrent'");
    target.tvLocale = finder.castView(view, R.id.tv_locale, "field 'tvLocale'");
    // ButterKnife's debouncing listener drops clicks that arrive while the previous one is still
    // being handled, so rapid repeated taps do not each reach the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.setLocaleToCurrent();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
    target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
    view = finder.findRequiredView(source, R.id.tv_search_below_nav, "method 'onCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancel();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clears only the four fields; tv_search_below_nav has no field, and the click listeners stay
    // attached to their views.
    target.etSearch = null;
    target.back = null;
    target.tvLocale = null;
    target.tvCurrent = null;
  }
}
