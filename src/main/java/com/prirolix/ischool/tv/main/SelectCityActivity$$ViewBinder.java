/*
 * Binds SelectCityActivity's nav bar and city list into its fields, failing at bind time if either
 * id is missing or of the wrong type, and nulls both on unbind.
 */
package com.prirolix.ischool.tv.main;

import android.view.View;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;

public class SelectCityActivity$$ViewBinder<T extends com.prirolix.ischool.tv.main.SelectCityActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
        target.nav = finder.castView(view, R.id.nav, "field 'nav'");
        view = finder.findRequiredView(source, R.id.lv_cities, "field 'lvCities'");
        target.lvCities = finder.castView(view, R.id.lv_cities, "field 'lvCities'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the activity holds no reference to either view.
        target.nav = null;
        target.lvCities = null;
    }
}
