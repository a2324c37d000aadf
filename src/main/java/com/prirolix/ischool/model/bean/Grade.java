/*
 * Adapts a grade to MenuItem, using its title as the menu text.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Grade implements Serializable, MenuItem {

    public long id;
    /**
     * name is read from title.
     */
    @SerializedName("title")
    public String name;

    public Grade(String name) {
        this.name = name;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public String getMenu() {
        return name;
    }

}
