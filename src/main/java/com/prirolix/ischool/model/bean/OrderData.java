/*
 * Wraps one Order read from the orders key.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class OrderData implements Serializable {

    public Order orders;

}
