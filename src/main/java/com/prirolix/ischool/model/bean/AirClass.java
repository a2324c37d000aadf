/*
 * Holds one AirClass record from server JSON, with price, times and day all kept as strings.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AirClass implements Serializable {

    @SerializedName("title")
    public String title;

    @SerializedName("price")
    public String price;

    @SerializedName("url")
    public String url;

    @SerializedName("day")
    public String day;

    /**
     * isbuy() is true only for the value 1. A 0, a 2 or a missing key, which Gson leaves as 0, all
     * read as not bought.
     */
    @SerializedName("isbuy")
    public int isbuy;

    public boolean isbuy() {
        return isbuy == 1;
    }
    @SerializedName("tname")
    public String tname;

    /**
     * id is a String here, unlike the long ids of most other beans.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("starttime")
    public String starttime;

    @SerializedName("endtime")
    public String endtime;
}
