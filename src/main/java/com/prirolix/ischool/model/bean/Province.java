/*
 * Holds one province with its id and the cities inside it, read by Gson from the citys key.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Province implements Serializable {

    public String province;
    public int id;
    @SerializedName("citys")
    public List<City> cities;
}
