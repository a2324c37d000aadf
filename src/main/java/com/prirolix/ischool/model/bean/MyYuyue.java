/*
 * Holds one MyYuyue order from server JSON with teacher, description, price, status and type.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

public class MyYuyue implements Serializable {

    public long id;
    @SerializedName("teachername")
    public String name;
    @SerializedName("teacherhead")
    public String headUrl;
    @SerializedName("synopsis")
    public String description;
    @SerializedName("chenghao")
    public String chenhao;
    /**
     * price is a BigDecimal, so decimal amounts keep their exact value.
     */
    @SerializedName("price")
    public BigDecimal price;
    @SerializedName("status")
    public int state;
    @SerializedName("type")
    public int type;

    /**
     * The constructor sets only id and leaves every other field null or 0.
     */
    public MyYuyue(long id) {
        this.id = id;
    }
}
