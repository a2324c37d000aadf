/*
 * Holds one enrolment record from server JSON with user, class, times and a state code.
 */
package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Enrol implements Serializable, IdObject {
    @SerializedName("id")
    public long id;

    @SerializedName("userinfoid")
    public String userinfoid;

    @SerializedName("classid")
    public String classid;

    @SerializedName("createtime")
    public String createtime;

    @SerializedName("auditingtime")
    public String auditingtime;

    @SerializedName("username")
    public String username;

    @SerializedName("state")
    public int state;

    /**
     * getId always returns 0, not the id field.
     */
    @Override
    public long getId() {
        return 0;
    }
}
