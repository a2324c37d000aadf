/*
 * Carries a single order count, kept as a String, for one order status.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class OrderNum implements Serializable {

    public String ordersnum; //当前状态订单数量
}
