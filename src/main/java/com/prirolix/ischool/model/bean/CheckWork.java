/*
 * Holds one checked homework record from server JSON: class, subject, two image arrays, remark,
 * score and state.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CheckWork implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("classid")
    public String classid;

    @SerializedName("ctitle")
    public String ctitle;

    @SerializedName("homeworkid")
    public String homeworkid;

    @SerializedName("subjectid")
    public String subjectid;

    @SerializedName("sname")
    public String subject;

    /**
     * images and images2 come from separate keys and are each null when their key is absent.
     */
    @SerializedName("images")
    public String[] images;

    @SerializedName("images2")
    public String[] images2;


    @SerializedName("remark")
    public String remark;

    /**
     * score is kept as a String, not a number.
     */
    @SerializedName("score")
    public String score;

    @SerializedName("state")
    public int state;

    @SerializedName("uname")
    public String uname;

    @SerializedName("uptime")
    public String uptime;

    @SerializedName("userinfoid")
    public long userinfoid;

    /**
     * checkWork nests the same type, so a response that wraps the record under that key can be
     * parsed with this class.
     */
    public CheckWork checkWork;

}
