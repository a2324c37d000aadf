package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds one cart line from server JSON: the product, its chosen spec, a unit price and a quantity.
 */
public class CartItem implements Serializable {

    public long id;
    @SerializedName("productid")
    public long productId;
    @SerializedName("specid")
    public long standardId;
    @SerializedName("title")
    public String name;
    @SerializedName("cover")
    public String icon;
    @SerializedName("spec")
    public String standard;
    public double price;
    /**
     * count comes from number.
     */
    @SerializedName("number")
    public int count;

    /**
     * selected has no annotation and is usually absent from the JSON, so it starts false and holds
     * local state.
     */
    public boolean selected;

}
