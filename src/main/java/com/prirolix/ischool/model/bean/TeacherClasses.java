/*
 * Lists one class a teacher teaches, with class and grade ids and names, all kept as strings under
 * their JSON keys.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师教授的班级
 */
public class TeacherClasses implements Serializable {

    @SerializedName("classesid")
    public String classesid;    //班级ID
    @SerializedName("ctitle")
    public String ctitle;       //班级名称
    @SerializedName("gid")
    public String gid;
    @SerializedName("gtitle")
    public String gtitle;
}
