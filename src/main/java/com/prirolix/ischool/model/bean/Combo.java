package com.prirolix.ischool.model.bean;

import java.io.Serializable;

/**
 * VIP package of a classroom: title and price shown on the recharge screen.
 */
public class Combo implements Serializable {

    public long id;
    public String title;
    /**
     * Kept as the server's text and shown as is.
     */
    public String price;
}
