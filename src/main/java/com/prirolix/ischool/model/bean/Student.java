/*
 * Profile of a student user as parsed from JSON, holding role, contact details, identity numbers,
 * the school, grade and class the student belongs to, and a rehired-teacher link.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学生
 */
public class Student implements Serializable {

    /**
     * Role code; User uses the same scheme and checks further codes.
     */
    public int type;        // 角色 0校生，1老师，2学校
    @SerializedName("nickname")
    public String nickname; // 用户名
    @SerializedName("head")
    public String avatar;   // 头像
    public String email;    // 邮箱
    @SerializedName("gender")
    public int gender;     // 性别 0保密，1男，其他女
    /**
     * Inverse sense: 0 means push is on, and any other value means off.
     */
    @SerializedName("issend")
    public int push;       // 是否推送 0开启，其他关闭
    public String id;      // 用户ID
    @SerializedName("studentid")
    public String idNo;    // 学生证号
    @SerializedName("idcard")
    public String idCard;  // 身份证号
    @SerializedName("schoolid")
    public long schoolId;  // 学校ID
    @SerializedName("title")
    public String schoolName;  // 学校
    @SerializedName("gid")
    public int gid;            // 年级ID
    @SerializedName("gtitle")
    public String grade;   // 年级
    @SerializedName("cid")
    public int cid;            // 班级ID
    @SerializedName("ctitle")
    public String classes; // 班级
    @SerializedName("mobile")
    public String phone;   // 手机号码
    /**
     * Zero when no rehired teacher is assigned; tname then carries the teacher's name otherwise.
     */
    @SerializedName("tid")
    public int tid;            // 返聘老师ID，没有为0
    @SerializedName("tname")
    public String name;    // 返聘老师姓名
}
