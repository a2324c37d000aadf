/*
 * Pairs a record id with a player id, both read from JSON; getId exposes only the record id.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Player implements Serializable {

    public long id;
    @SerializedName("playerid")
    public long playerId;

    public long getId() {
        return id;
    }
}
