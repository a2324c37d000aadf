/*
 * Holds an id and a name read from the JSON keys id and name.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Subj implements Serializable {

    @SerializedName("id")
    public long id;
    @SerializedName("name")
    public String name;
}
