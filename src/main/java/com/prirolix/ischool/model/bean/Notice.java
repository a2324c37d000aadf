/*
 * Holds one notice with a read flag and an int type that getType turns into a label.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Notice implements Serializable, IdObject {

    public long id;
    public String title;
    public String content;
    public int type;
    @SerializedName("createtime")
    public String date;
    /**
     * status comes from isread. isRead() is true only for 1.
     */
    @SerializedName("isread")
    public int status;

    public boolean isRead() {
        return status == 1;
    }

    public Notice(String title) {
        this.title = title;
    }

    /**
     * Unlike several other IdObject beans, getId here returns the real id.
     */
    @Override
    public long getId() {
        return id;
    }

    /**
     * getType maps type 0 to 7 to fixed labels, for example 3 to 缴费通知. Any other value returns an
     * empty string.
     */
    public String getType() {
        String type_name = "";
        switch (type) {
            case 0:
                type_name = "校务通知";
                break;
            case 1:
                type_name = "申请结果";
                break;
            case 2:
                type_name = "课表通知";
                break;
            case 3:
                type_name = "缴费通知";
                break;
            case 4:
                type_name = "班级通知";
                break;
            case 5:
                type_name = "意见反馈";
                break;
            case 6:
                type_name = "订单通知";
                break;
            case 7:
                type_name = "年级通知";
                break;
        }
        return type_name;

    }

}
