/*
 * Holds one homework assignment from server JSON with class, subject, teacher, dates, state flags,
 * score and two image arrays.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class HomeWork implements Serializable {

    @SerializedName("id")
    public long id;

    @SerializedName("classid")
    public long classid;

    @SerializedName("ctitle")
    public String ctitle;

    @SerializedName("gtitle")
    public String gtitle;

    @SerializedName("semester")
    public String semester;

    /**
     * getsemester returns 上学期 only when semester equals the string "0". Any other value, including
     * "1" or null, returns 下学期.
     */
    public String getsemester() {

        String se = "";
        if ("0".equals(semester)) {
            se = "上学期";
        } else {
            se = "下学期";
        }
        return se;
    }

    @SerializedName("subjectid")
    public String subjectid;

    @SerializedName("sname")
    public String subject;

    @SerializedName("tname")
    public String teacher;

    @SerializedName("mobile")
    public String phone;

    @SerializedName("title")
    public String title;

    @SerializedName("content")
    public String content;

    @SerializedName("remark")
    public String remark;

    @SerializedName("createtime")
    public String createtime;

    /**
     * start is read from startime.
     */
    @SerializedName("startime")
    public String start;

    @SerializedName("endtime")
    public String end;

    /**
     * state1 and isover are int codes taken straight from the server.
     */
    @SerializedName("state1")
    public int state1;

    @SerializedName("isover")
    public int isover;

    /**
     * score is a String and may be null when the key is absent.
     */
    @SerializedName("score")
    public String score;

    @SerializedName("images")
    public String[] images;

    /**
     * summit is a separate array from images and is null when its key is absent.
     */
    @SerializedName("summit")
    public String[] summit;

}
