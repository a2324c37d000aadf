/*
 * Holds two URLs, with studentUrl read from url1 and teacherUrl from url2.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MonitorUrl implements Serializable {

    @SerializedName("url1")
    public String studentUrl;
    @SerializedName("url2")
    public String teacherUrl;

}
