/*
 * Describes a live room: course, teacher, grade and class category, price, start and end dates and
 * purchase state. isBuy and isFree turn state and free into booleans, and getroomId returns the
 * numeric id.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class ZhiboRoom implements Serializable {

    public long id;
    public String title;  //课程名称
    public long teacherid; //老师id
    public String tname; //老师
    public String description; //简介
    public String headurl;   //老师封面
    public String videotype; //课程年级
    public long videotypeid; //课程年级id
    public String videotypeparent; //课程班级
    public long videotypeparentid; //课程班级id
    public double price;
    public int free; // 是否免费 1 免费
    public int type;
    public String number; //直播间id

    /**
     * Any positive state counts as bought; 0 means not bought.
     */
    public int state; //是否购买 0没买 其他购买成功
    public String startdate;
    public String enddate;

    public boolean isBuy() {
        return state > 0;
    }

    public boolean isFree() {
        return free > 0;
    }
    public long getroomId() {
        return id;
    }
}
