/*
 * Holds a teacher's like count and a flag for whether it is liked.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TeacherZan implements Serializable {

    @SerializedName("count")
    public int count; //点赞数
    @SerializedName("favorite")
    public boolean favorite; //是否点赞
}
