/*
 * Describes a class the user owns, mapping Gson keys such as classesid, ctitle and gtitle onto
 * readable field names.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 拥有的班级
 */
public class OwnedClass implements Serializable{

    /**
     * Only the value 1 is documented, marking the head-teacher class type.
     */
    @SerializedName("ctype")
    public long ctype;        // 班级类型，1主任班
    @SerializedName("classesid")
    public long classId;      // 班级ID
    @SerializedName("gid")
    public String gid;         // 年级ID
    @SerializedName("ctitle")
    public String className;    // 班级名称
    @SerializedName("gtitle")
    public String gradeName;   // 年级名称
}
