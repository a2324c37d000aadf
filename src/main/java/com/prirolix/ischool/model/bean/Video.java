/*
 * Describes a video or live session: teacher, avatar, cover, synopsis, title, start and end times
 * and stream url. getId returns the id field for IdObject.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 视频
 */
public class Video implements Serializable, IdObject {

    public long id;
    /**
     * Kept as a raw string; unlike Playback, no hour:minute formatting is done here.
     */
    @SerializedName("starttime")
    public String time; //开始时间
    @SerializedName("tname")
    public String name;   //老师
    @SerializedName("head")
    public String avatar;    //头像
    @SerializedName("cover")
    public String thumb;    //封面
    @SerializedName("vsynopsis")
    public String profile; //简介
    @SerializedName("endtime")
    public String endTime;
    public String title;    //标题
    public String url; //直播地址

    @Override
    public long getId() {
        return id;
    }
}
