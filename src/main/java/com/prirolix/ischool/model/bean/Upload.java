/*
 * Describes an item in the user's uploads with the same fields and JSON keys as a shop product:
 * specifications, comments, images, prices and a favourite flag. getId satisfies IdObject with the
 * id field, not productId.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * 我的上传
 */
public class Upload implements Serializable, IdObject {

    public long id;
    @SerializedName("productid")
    public long productId;
    @SerializedName("cover")
    public String icon;
    @SerializedName("title")
    public String name;
    @SerializedName("title2")
    public String description;
    @SerializedName("oldprice")
    public double oldPrice; //原价
    public double price;

    @SerializedName("iscollect")
    public int status;          // 是否收藏, 0未收藏, 其他收藏

    public List<Standard> standards; //规格

    public String createtime; //创建时间
    @SerializedName("number")
    public int sold;         // 售出量
    @SerializedName("commentsnum")
    public int commentCount;    // 评论数量
    public double freight;  //邮费
    public List<Comment> comments;
    public int type;
    public String nickname;
    public String head;
    public String content;
    public int grade; //评分
    @SerializedName("synopsis")
    public String detail;
    @SerializedName("imglist")
    public List<Ad> images;


    public Upload() {

    }

    /**
     * Sets only type; every other field keeps its default of null or zero.
     */
    public Upload(int type) {
        this.type = type;
    }

    /**
     * Any positive status counts as collected; 0 means not collected.
     */
    public boolean isCollected() {
        return status > 0;
    }

    @Override
    public long getId() {
        return id;
    }
}
