/*
 * Holds one line of an order, mapped by Gson from keys such as title, spec, cover and number, with
 * its count, chosen specification and price; evaluated() reads the review flag.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OrderItem implements Serializable {

    @SerializedName("title")
    public String name;
    public long standardId;
    @SerializedName("spec")
    public String standard; //规格名称
    @SerializedName("cover")
    public String icon;
    public double price;
    public Order order;
    @SerializedName("number")
    public int count;
    public String reason;
    @SerializedName("iscomment")
    public int status;// 评价状态，1已评价，其他未评价
    @SerializedName("id")
    public long productId;

    /**
     * True only when status is exactly 1; 0, 2 or any other value counts as not yet reviewed.
     */
    public boolean evaluated() {
        return status == 1;
    }
}
