package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one classroom video item from server JSON, with its price kept as a String.
 */
public class ClassRoom implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("title")
    public String name;
    @SerializedName("url")
    public String url;
    @SerializedName("synopsis")
    public String synopsis;
    @SerializedName("price")
    public String price;
    @SerializedName("totime")
    public String totime;
    @SerializedName("cover")
    public String cover;
    @SerializedName("descrip")
    public String descrip;
    /**
     * isBuy() is true only when isbuy is 1. Any other value reads as not bought.
     */
    @SerializedName("isbuy")
    public int isbuy;

    public boolean isBuy() {
        return isbuy == 1;
    }
}
