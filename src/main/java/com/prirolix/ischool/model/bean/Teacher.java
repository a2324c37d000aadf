/*
 * Describes a teacher with profile text, title, avatar, course price and start date, parsed by
 * Gson; price is a BigDecimal, so the amount keeps exact decimal digits.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 教师
 */
public class Teacher implements Serializable {

    /**
     * Has no SerializedName, so Gson reads it from the key teacherid, separate from id.
     */
    public long teacherid;
    public long id;
    @SerializedName("tname")
    public String name;     // 老师名字
    @SerializedName("synopsis")
    public String description;   // 老师简介
    @SerializedName("chenghao")
    public String chenhao;  //老师称号
    @SerializedName("head")
    public String headUrl;   // 老师头像
    @SerializedName("price")
    public BigDecimal price;     // 课程费用
    @SerializedName("count")
    public int count;
    @SerializedName("title")
    public String title;
    @SerializedName("startdate")
    public String startdate;
    public String zancount;

    /**
     * Sets only id; teacherid and the rest keep default values.
     */
    public Teacher(long id) {
        this.id = id;
    }
}
