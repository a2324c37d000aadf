/*
 * Holds an attendance setting from server JSON: a school, a point given by longitude and latitude,
 * a range and int codes for type and status.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Atten implements Serializable, IdObject {

    @SerializedName("id")
    public long id;

    @SerializedName("schoolid")
    public long schoolid;

    @SerializedName("longitude")
    public double longitude;

    @SerializedName("latitude")
    public double latitude;

    /**
     * attendrange is an int, and its unit is not fixed by this class.
     */
    @SerializedName("attendrange")
    public int attendrange;

    @SerializedName("atype")
    public int atype;

    @SerializedName("status")
    public int status;

    @SerializedName("addtime")
    public String addtime;

    /**
     * getId always returns 0, whatever id holds.
     */
    @Override
    public long getId() {
        return 0;
    }

    /**
     * attendancecfg has no annotation, so Gson fills it only from a key of that exact name. This
     * lets a response that wraps the setting one level deep be parsed with the same class.
     */
    public Atten attendancecfg;
}
