/*
 * Holds one subject's id and name, the name read from the sname key; the constructor sets only the
 * id.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 学科
 */
public class Subject implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("sname")
    public String name;

    public Subject(long id) {
        this.id = id;
    }
}
