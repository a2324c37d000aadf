/*
 * Holds a payment-result response: the tuition amount and a paid flag that isBuy() interprets.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 获取支付结果返回类
 */
public class Payment implements Serializable {

    public long id;
    public double tuition;      // 金额
    @SerializedName("ispay")
    public int status;  // 是否支付

    /**
     * Any positive status counts as paid; 0 or a negative value means unpaid.
     */
    public boolean isBuy() {
        return status > 0;
    }
}
