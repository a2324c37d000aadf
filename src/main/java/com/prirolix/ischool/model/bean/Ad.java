/*
 * Holds one advertisement for AdView, which reads its picture URL through getImage.
 */
package com.prirolix.ischool.model.bean;

import com.google.gson.annotations.SerializedName;
import com.prirolix.ischool.widget.AdView;

public class Ad implements AdView.IAd {

    /**
     * Gson fills img from the JSON key path, while the constructor sets it directly for ads built
     * in code.
     */
    @SerializedName("path")
    public String img;
    public int type;
    public String object;

    public Ad(String img) {
        this.img = img;
    }

    @Override
    public String getImage() {
        return img;
    }

}
