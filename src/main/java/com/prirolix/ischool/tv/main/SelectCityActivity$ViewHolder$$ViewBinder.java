/*
 * Wires the header holder of the city screen. Three fields are looked up in the header, and two
 * clickable views get listeners that call the holder's methods. tvLocale is both a field and a
 * click target, while tv_search_below_nav only gets a listener and is never stored.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class SelectCityActivity$ViewHolder$$ViewBinder<T extends com.prirolix.ischool.tv.main.SelectCityActivity.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
        target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
        view = finder.findRequiredView(source, R.id.tv_locale, "field 'tvLocale' and method 'setLocaleToCurrent'");
        target.tvLocale = finder.castView(view, R.id.tv_locale, "field 'tvLocale'");
        // The debouncing listener drops repeated taps until a re-enable posted to the main thread
        // runs, so one quick burst selects the locale city once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.setLocaleToCurrent();
            }
        });
        view = finder.findRequiredView(source, R.id.tv_current, "field 'tvCurrent'");
        target.tvCurrent = finder.castView(view, R.id.tv_current, "field 'tvCurrent'");
        // No field is stored for this view, so unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.tv_search_below_nav, "method 'onSearch'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSearch();
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners stay on the views; only the field references are cleared.
        target.etSearch = null;
        target.tvLocale = null;
        target.tvCurrent = null;
    }
}
