/*
 * Holds one video category id and its name from the ptname key; the constructor sets only the id.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视屏类型
 */
public class VideoType implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("ptname")
    public String name;

    public VideoType(long id) {
        this.id = id;
    }
}
