/*
 * Holds one timetable entry from server JSON, with Gson renaming keys such as number, weeks, sid
 * and tname.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Course implements Serializable {

    public long id;
    /**
     * index comes from number, and week comes from weeks as an int.
     */
    @SerializedName("number")
    public int index;
    @SerializedName("datetime")
    public String date;
    @SerializedName("weeks")
    public int week;
    /**
     * time is read from starttime.
     */
    @SerializedName("starttime")
    public String time;
    @SerializedName("endtime")
    public String endTime;
    @SerializedName("schoolroom")
    public String room;
    /**
     * subjectId and teacherId are longs read from sid and tid.
     */
    @SerializedName("sid")
    public long subjectId;
    @SerializedName("sname")
    public String course;
    @SerializedName("tid")
    public long teacherId;
    @SerializedName("tname")
    public String teacher;
    @SerializedName("synopsis")
    public String profile;

}
