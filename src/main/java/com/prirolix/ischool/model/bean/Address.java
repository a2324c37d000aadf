/*
 * Holds one address as Gson maps it from server JSON. Several keys map to renamed fields, for
 * example consignee to name and mobile to phone. The class is Serializable, so Java serialization
 * can carry it.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Address implements Serializable {

    public long id;
    @SerializedName("consignee")
    public String name;
    @SerializedName("mobile")
    public String phone;
    @SerializedName("areasid")
    public int areaId;
    @SerializedName("citiesid")
    public int cityId;
    @SerializedName("provincesid")
    public int provinceId;
    @SerializedName("province")
    public String province;
    public String city;
    public String area;
    public String address;
    /**
     * isDefault is true only when state is 0. Any other value, including an unexpected one, counts
     * as not default.
     */
    public int state;

    public boolean isDefault() {
        return state == 0;
    }

}
