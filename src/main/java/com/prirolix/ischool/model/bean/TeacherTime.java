/*
 * Reports a teacher's booking availability: whether booking opens at eight or nine, and which time
 * slots already have orders.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class TeacherTime implements Serializable {

    @SerializedName("subscribetime")
    public int subscribetime; //有则8点可预约，没有则9点可预约
    @SerializedName("times")
    public List<Integer> times; //已有订单的时间段，为空则无订单
}
