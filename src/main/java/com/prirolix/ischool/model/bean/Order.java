/*
 * Holds one order from server JSON: dates, recipient, shipping, status, prices, pay way and its
 * product lines.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    public long id;
    @SerializedName("createtime")
    public String createDate;
    @SerializedName("gettime")
    public String receiveDate;
    @SerializedName("paytime")
    public String payDate;
    @SerializedName("sendtime")
    public String sendDate;
    public String consignee;
    public String mobile;
    public String address;
    @SerializedName("expressno")
    public String expNo;
    @SerializedName("company")
    public String expCom;
    /**
     * status comes from state.
     */
    @SerializedName("state")
    public int status;
    /**
     * productPrice, freight and total are doubles, and total is read from price.
     */
    @SerializedName("productprice")
    public double productPrice;
    public double freight;
    @SerializedName("price")
    public double total;
    /**
     * payWay is an int code taken from payway.
     */
    @SerializedName("payway")
    public int payWay;
    @SerializedName("ordersnum")
    public String orderNum;
    public String reason;
    /**
     * items is read from productlist and is null when the key is absent.
     */
    @SerializedName("productlist")
    public List<OrderItem> items;

}
