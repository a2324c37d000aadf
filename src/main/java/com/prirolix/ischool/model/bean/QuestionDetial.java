/*
 * Holds the detail of one question: its content, add time, type, topic number and an isok flag,
 * all keyed exactly as in the JSON.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class QuestionDetial implements Serializable {

    @SerializedName("addtime")
    public String addtime;
    @SerializedName("content")
    public String content;
    @SerializedName("id")
    public String id;
    @SerializedName("isok")
    public int isok;
    @SerializedName("topicnum")
    public String topicnum;
    @SerializedName("type")
    public String type;
}
