/*
 * Adapts an area record to MenuItem, so a menu can show the area text and use id as its key.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class Area implements Serializable, MenuItem {

    /**
     * Areas built with the constructor keep id at 0.
     */
    public int id;
    public String area;

    public Area(String area) {
        this.area = area;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getMenu() {
        return area;
    }

}
