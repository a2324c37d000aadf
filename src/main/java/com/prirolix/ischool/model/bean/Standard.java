/*
 * Describes one product specification: its name from title, its price, and its stock.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Standard implements Serializable{

    public long id;
    @SerializedName("title")
    public String standard;
    public double price;
    @SerializedName("stock")
    public int inventory;

    /**
     * Sets only the name and price; id and inventory stay 0.
     */
    public Standard(String standard, double price) {
        this.standard = standard;
        this.price = price;
    }
}
