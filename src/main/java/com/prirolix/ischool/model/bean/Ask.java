/*
 * Holds one leave request from server JSON, with Gson mapping keys such as askid, parent,
 * leavecontent and leavetype onto differently named fields. It is Serializable and implements
 * IdObject.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Ask implements Serializable, IdObject {
    /**
     * Read from askid, not from id.
     */
    @SerializedName("askid")
    public long id;
    /**
     * present holds the value of the parent key.
     */
    @SerializedName("parent")
    public String present;
    @SerializedName("mobile")
    public String phone;
    @SerializedName("endtime")
    public String end;
    /**
     * Read from the key startime, while end comes from endtime.
     */
    @SerializedName("startime")
    public String start;
    /**
     * time is read from the integer key semester.
     */
    @SerializedName("semester")
    public int time;
    @SerializedName("classid")
    public String classid;
    @SerializedName("gradeid")
    public String grade;
    @SerializedName("teacherid")
    public String teacherid;
    @SerializedName("schoolid")
    public String school;
    @SerializedName("leavetype")
    public int type;
    @SerializedName("state")
    public int state;
    @SerializedName("head")
    public String head;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("tname")
    public String tname;
    @SerializedName("gtitle")
    public String gtitle;
    @SerializedName("ctitle")
    public String classname;
    @SerializedName("leavecontent")
    public String content;
    @SerializedName("gender")
    public int gender;
    /**
     * images is null when the key is absent, so callers must check it before indexing.
     */
    @SerializedName("images")
    public String[] images;
    @SerializedName("studentid")
    public String studentid;
    @SerializedName("userinfoid")
    public String userid;


    /**
     * getId returns the constant 0 and ignores the id field, so every Ask reports the same
     * IdObject id.
     */
    @Override
    public long getId() {
        return 0;
    }
}
