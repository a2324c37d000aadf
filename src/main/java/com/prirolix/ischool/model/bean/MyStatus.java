/*
 * Holds a student's profile from server JSON, with Gson renaming keys such as studentid, head and
 * schoolname.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MyStatus implements Serializable {

    /**
     * no comes from studentid.
     */
    @SerializedName("studentid")
    public String no;
    @SerializedName("head")
    public String avatar;
    @SerializedName("username")
    public String name;

    public int gender;
    /**
     * conclusion comes from schoolnumber, and joinDate comes from enrol.
     */
    @SerializedName("schoolnumber")
    public String conclusion;
    @SerializedName("enrol")
    public String joinDate;
    public String birthday;
    @SerializedName("schoolname")
    public String school;
    @SerializedName("cname")
    public String cname;
    public String address;
    @SerializedName("gname")
    public String gname;
    @SerializedName("specialty")
    public String major;

    /**
     * type is read from shape.
     */
    @SerializedName("shape")
    public String type;

}
