/*
 * Models one on-demand lesson parsed from JSON, and doubles as a date header row when built by the
 * two-argument constructor. getFormattedTimePeriod trims the start and end timestamps to
 * hour:minute through formatTime, and getClassNumberHint turns the lesson number into a label.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 点播
 */
public class Playback implements Serializable {

    @SerializedName("starttime")
    public String time; //开始时间
    @SerializedName("title")
    public String name; //课程名称
    @SerializedName("tname")
    public String teacher;   //老师
    @SerializedName("cover")
    public String avatar;    //封面
    @SerializedName("synopsis")
    public String profile; //简介
    @SerializedName("number")
    public int index;
    @SerializedName("endtime")
    public String endTime;
    public String url; //直播地址

    public int subPosition;

    /**
     * Maps index 1 through 9 to a lesson ordinal label; 0, negatives or 10 and above match no case
     * and return an empty string.
     */
    public String getClassNumberHint() {
        String classNumber = "";
        switch (index) {
            case 1:
                classNumber = "第一节课";
                break;
            case 2:
                classNumber = "第二节课";
                break;
            case 3:
                classNumber = "第三节课";
                break;
            case 4:
                classNumber = "第四节课";
                break;
            case 5:
                classNumber = "第五节课";
                break;
            case 6:
                classNumber = "第六节课";
                break;
            case 7:
                classNumber = "第七节课";
                break;
            case 8:
                classNumber = "第八节课";
                break;
            case 9:
                classNumber = "第九节课";
                break;
        }
        return classNumber;
    }

    /**
     * Both time and endTime must be non-null, since formatTime calls split on them; with start "d
     * 08:00:00" and end "d 08:45:00" the result is "08:00-08:45".
     */
    public String getFormattedTimePeriod() {
        return formatTime(time) + "-" + formatTime(endTime);
    }

    // 取 "日期 时:分:秒" 中的 "时:分"
    private String formatTime(String time) {
        // Splits on a single space; with no space the array has length 1 and the method returns an
        // empty string.
        String[] first = time.split("[ ]");
        int length = first.length;
        if (length > 1) {
            // The hour and minute are the first two colon-separated parts, so "08:30:00" gives
            // "08" and "30", joined as "08:30"; seconds are dropped.
            String[] second = first[1].split("[:]");
            length = second.length;
            if (length > 1) {
                return second[0] + ":" + second[1];
            }
        }
        return "";
    }

    public boolean isDate;          // 是否是日期项
    public String formattedDate;    // 格式化时间
    /**
     * Builds a list item that stands for a date heading rather than a lesson; all lesson fields
     * stay null or zero.
     */
    public Playback(boolean isDate, String formattedDate) {
        this.isDate = isDate;
        this.formattedDate = formattedDate;
    }

}
