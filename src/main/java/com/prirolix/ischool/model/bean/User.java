/*
 * Holds the signed-in user's profile as parsed from JSON, including location, school, class, login
 * token and login state. The boolean methods turn numeric codes into checks: type selects the
 * role, ttype marks a head teacher, push is inverted, and logstatus and isfirstlogin drive the
 * login checks.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class User implements Serializable {

    public long id;
    @SerializedName("classid")
    public long classid; //班级id
    @SerializedName("ctitle")
    public String classes;
    @SerializedName("cid")
    public String cid; //班级id
    @SerializedName("gtitle")
    public String grade;
    @SerializedName("gradeid")
    public String gid; //年级id
    @SerializedName("citiesid")
    public String citiesid; //城市id
    @SerializedName("city")
    public String city; //城市
    @SerializedName("areasid")
    public String areasid; //区id
    @SerializedName("area")
    public String area; //区

    @SerializedName("provincesid")
    public String provincesid; //省id
    @SerializedName("province")
    public String province; //省
    @SerializedName("logintoken")
    public String token; //token

    public int type; // 角色 0校生，1老师，2学校
    public String nickname; // 用户名
    @SerializedName("head")
    public String avatar;   // 头像
    public String email;    // 邮箱
    public int gender;     // 性别 0保密，1男，其他女
    @SerializedName("issend")
    public int push;       // 是否推送 0开启，其他关闭

    @SerializedName("studentid")
    public String idNo;    // 学生证号
    @SerializedName("idcard")
    public String idCard;  // 身份证号
    @SerializedName("schoolid")
    public long schoolId;  // 学校ID
    @SerializedName("title")
    public String schoolName;  // 学校

    @SerializedName("mobile")
    public String phone;   // 手机号码
    @SerializedName("tid")
    public int tid;
    @SerializedName("tname")
    public String tname;

    public String name; //名字
    @SerializedName("teacherid")
    public int teacherid; //从业
    public int isfirstlogin; //是否有账号

    @SerializedName("logstatus")
    public int logstatus; //是否登录状态
    @SerializedName("ogstatus_msg")
    public String logmsg; //登入信息
    public int status; //第三方登录、绑定手机的状态

    @SerializedName("isfirstlogin")
    public boolean isPush() {
        return push == 0;
    }

    /**
     * Role codes checked in this class: 0 student, 1 teacher, 2 school, and 4, 5, 6, 7 and 8 for
     * the roles below; each check is one exact comparison on the single type value, so a user
     * matches at most one of them.
     */
    public boolean isTeacher() {
        return type == 1;
    }

    public boolean isStudent() {
        return type == 0;
    }

    public boolean isSchool() {
        return type == 2;
    }

    public boolean isManager() {
        return type == 8;
    }

    /**
     * Independent of type: a user whose type is, for example, 5 can still have ttype 1 and pass
     * isHeadmaster.
     */
    public long ttype; //教务主任判断年级主任

    public boolean isHeadmaster() {
        return ttype == 1L;
    }

    public boolean isEducator() {
        return type == 5;
    }

    public boolean isFactor() {
        return type == 6;
    }

    public boolean isMaster() {
        return type == 4;
    }

    public boolean isChecker() {
        return type == 7;
    }

    /**
     * Only logstatus 1 counts as logged in.
     */
    public boolean islogin() {
        return logstatus == 1;
    }

    /**
     * True when isfirstlogin is 0; any other value returns false.
     */
    public boolean isfirstlogin() {
        return isfirstlogin == 0;
    }
}
