/*
 * Pairs a display name, read from title, with a url.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonitorInfo implements Serializable {

    @SerializedName("title")
    public String name;
    public String url;

    public MonitorInfo(String name, String url) {
        this.name = name;
        this.url = url;
    }

}
