/*
 * Pairs a class id with its name, read from the id and title keys or set directly through the
 * constructor.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学校班级类
 */
public class SchoolClasses implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String name;    //班级名称

    public SchoolClasses(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
