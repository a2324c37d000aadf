package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one class video from server JSON: price, teacher, cover, purchase and collect flags.
 */
public class ClassVideo implements Serializable {

    public long id;
    public long vid;
    public String title;
    public double price;
    public String synopsis;
    public long teacherid;
    public String teacher;
    public String url;
    @SerializedName("cover")
    public String avatar;
    /**
     * status comes from isbuy. isBuy() treats any positive value as bought, unlike the == 1 test
     * in ClassRoom.
     */
    @SerializedName("isbuy")
    public int status;
    /**
     * isCollected comes from iscollect and shares its name with the method below.
     */
    @SerializedName("iscollect")
    public int isCollected;
    public int category;
    @SerializedName("ptname")
    public String ptname;
    public int type;

    public boolean isBuy() {
        return status > 0;
    }

    /**
     * isFree is true for a price of 0 or below, so a negative price also counts as free.
     */
    public boolean isFree() {
        return price <= 0;
    }

    public boolean isCollected() {
        return isCollected > 0;
    }

}
