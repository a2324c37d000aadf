/*
 * Represents one payment record parsed by Gson, with timestamp, description and amount under their
 * JSON keys.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PayRecord implements Serializable {
    public long id;
    @SerializedName("createtime")
    public String date;
    @SerializedName("stitle")
    public String description;
    @SerializedName("vprice")
    public double amount;
    @SerializedName("vname")
    public String vname;
    @SerializedName("vtitle")
    public String vtitle;

    /**
     * Has no SerializedName, so Gson fills it only from a key named exactly week.
     */
    public String week;

}
