package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Adapts a city, with its list of Area items, to MenuItem for menu display.
 */
public class City implements Serializable, MenuItem {

    public int id;
    public String city;
    /**
     * status is read from isservice.
     */
    @SerializedName("isservice")
    public int status;
    /**
     * areas is null for a City built with the constructor.
     */
    public List<Area> areas;

    public City(String city) {
        this.city = city;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getMenu() {
        return city;
    }

}
