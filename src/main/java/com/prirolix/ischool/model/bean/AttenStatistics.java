package com.prirolix.ischool.model.bean;

import com.calmeto.utils.adapter.IdObject;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Holds per-school attendance counts, one int for each category, such as normal, late, early
 * leave, leave and holiday.
 */
public class AttenStatistics implements Serializable, IdObject {

    @SerializedName("schoolid")
    public int schoolid;

    @SerializedName("title")
    public String title;

    /**
     * Each count defaults to 0 when its key is missing, so a zero cannot tell a missing value from
     * a real zero.
     */
    @SerializedName("morepunch")
    public int morepunch;

    @SerializedName("toatt")
    public int toatt;

    @SerializedName("offwork")
    public int offwork;

    @SerializedName("normal")
    public int normal;

    @SerializedName("late")
    public int late;

    @SerializedName("earlyoff")
    public int earlyoff;

    @SerializedName("leaves")
    public int leaves;

    @SerializedName("holiday")
    public int holiday;

    /**
     * attenstatistics nests the same type, so a response that wraps the counts under that key is
     * parsed by this class.
     */
    public AttenStatistics attenstatistics;

    /**
     * getId always returns 0.
     */
    @Override
    public long getId() {
        return 0;
    }
}
