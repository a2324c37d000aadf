/*
 * Holds a grade with its title and the SchoolClasses under it. Gson can fill it, or code can build
 * it with only an id and a name.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AllGrad implements Serializable {


    @SerializedName("id")
    public String id;

    @SerializedName("title")
    public String name;
    /**
     * classes stays null after the constructor runs or when the JSON has no classes key.
     */
    @SerializedName("classes")
    public List<SchoolClasses> classes;

    public AllGrad(String id, String name) {
        this.id = id;
        this.name = name;
    }

}
