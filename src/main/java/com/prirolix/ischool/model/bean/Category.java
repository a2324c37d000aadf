package com.prirolix.ischool.model.bean;

import java.io.Serializable;

/**
 * Product or video category; a top-level category has parent id 0 on the server.
 */
public class Category implements Serializable {

    public long id;
    public String name;
    public String icon;

    /**
     * Locally built entries keep the default id 0; only server entries carry a real id.
     */
    public Category(String name) {
        this.name = name;
    }

    public Category(String name, String icon) {
        this.name = name;
        this.icon = icon;
    }
}
