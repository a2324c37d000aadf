/*
 * Wraps the link to a timetable image, returned under url.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Schedule implements Serializable{

    @SerializedName("url")
    public String url; //课表图片链接
}
