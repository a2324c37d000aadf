/*
 * Carries one question entry as parsed by Gson, keeping the JSON key names for the ask and answer
 * content, add time, state flag, type and topic number.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Question implements Serializable {

    @SerializedName("addtime")
    public String addtime;
    @SerializedName("anscontent")
    public String anscontent;
    @SerializedName("askcontent")
    public String askcontent;
    @SerializedName("id")
    public String id;
    @SerializedName("isok")
    public int isok;
    @SerializedName("topicnum")
    public String topicnum;
    @SerializedName("type")
    public String type;


}
