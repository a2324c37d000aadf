/*
 * Gives a short school summary: id, name, cover image, phone and address, all stored as strings.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SchoolBean implements Serializable {

    @SerializedName("id")
    public String id;
    @SerializedName("title")
    public String title;
    @SerializedName("cover")
    public String cover;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("address")
    public String address;
}
