/*
 * City-choosing screen contract: the city list, the current and the located city, a city-not-open
 * error, and confirmation of a successful switch.
 */
package com.prirolix.ischool.view;

import com.calmeto.base.BaseView;
import com.prirolix.ischool.model.bean.City;

import java.util.List;

public interface CityView extends BaseView {
    void renderCities(List<City> cities);

    void renderCurrentCity(String city);

    void renderLocaleCity(String city);

    void renderCityNotOpenErr();

    void switchSuccess();
}
