/*
 * Describes a school with its images, contact details, student count and a favourite flag, mapped
 * by Gson from keys such as title, cover, imglist and personnum; isCollected reads that flag.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class School implements Serializable {

    public long id;
    @SerializedName("title")
    public String name; //学校名称
    @SerializedName("title2")
    public String description; //学校所在地
    @SerializedName("cover")
    public String icon; //学校图标
    @SerializedName("imglist")
    public List<Ad> images;   //学校展示图
    @SerializedName("telephone")
    public String phone; //电话
    public String website; //网站
    @SerializedName("synopsis")
    public String content;  //学校创始人
    public String address;
    @SerializedName("personnum")
    public int count;  //学校共有学员数量

    @SerializedName("status")
    public int status;      // 是否收藏 状态：1 表示收藏

    /**
     * Only status 1 counts as collected, unlike Product, where any positive value does.
     */
    public boolean isCollected() {
        return status == 1;
    }
}
