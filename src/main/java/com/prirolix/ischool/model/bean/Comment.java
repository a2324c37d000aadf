/*
 * Holds one user comment with a score, plus an average score read from avggrade.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Comment implements Serializable {

    public long id;
    @SerializedName("nickname")
    public String username;
    @SerializedName("createtime")
    public String date;
    @SerializedName("content")
    public String comment;
    @SerializedName("grade")
    public int score;
    /**
     * average is a float, while score is an int read from grade.
     */
    @SerializedName("avggrade")
    public float average;

    /**
     * The constructor leaves id and average at 0.
     */
    public Comment(String username, String date, String comment, int score) {
        this.username = username;
        this.date = date;
        this.comment = comment;
        this.score = score;
    }

}
