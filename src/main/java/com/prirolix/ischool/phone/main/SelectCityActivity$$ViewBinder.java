/*
 * Connects SelectCityActivity's nav and lvCities fields to views in the given source. bind looks
 * up each required id, casts the view to the field's type and stores it, and unbind sets both
 * fields back to null.
 */
package com.prirolix.ischool.phone.main;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.prirolix.ischool.R;
import com.prirolix.ischool.widget.NavBar;

public class SelectCityActivity$$ViewBinder<T extends com.prirolix.ischool.phone.main.SelectCityActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nav, "field 'nav'");
    target.nav = finder.castView(view, R.id.nav, "field 'nav'");
    view = finder.findRequiredView(source, R.id.lv_cities, "field 'lvCities'");
    target.lvCities = finder.castView(view, R.id.lv_cities, "field 'lvCities'");
  }

  @Override
  public void unbind(T target) {
    target.nav = null;
    target.lvCities = null;
  }
}
