/*
 * Returns the result of a teacher certification request, with identity card image paths,
 * qualification image paths, and the review state and times. Gson maps mobile to phone, schoolid
 * to school and the images array to other.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 老师认证返回类
 */
public class Registration implements Serializable, IdObject {

    @SerializedName("id")
    public long id;
    @SerializedName("nickname")
    public String nickname; //用户名
    @SerializedName("head")
    public String head; //头像路径
    @SerializedName("idcarda")
    public String idcarda; //身份证正面路径
    @SerializedName("idcardb")
    public String idcardb; //身份证反面路径
    @SerializedName("isarchives")
    public String isarchives; //是否建立资料
    @SerializedName("mobile")
    public String phone; //手机号
    /**
     * Review state: 0 pending, 1 approved, 2 refused, with reason holding the refusal text.
     */
    @SerializedName("state")
    public int state; //0未审，1同意，2拒绝
    @SerializedName("createtime")
    public String createtime; //申请时间
    @SerializedName("auditingtime")
    public String auditingtime; //审核时间
    @SerializedName("schoolid")
    public String school; //学校id
    @SerializedName("reason")
    public String reason; //拒绝理由
    /**
     * Parsed from a JSON array of strings, one path per qualification image.
     */
    @SerializedName("images")
    public String[] other;  //资格证路径

    @Override
    public long getId() {
        return 0;
    }
}
