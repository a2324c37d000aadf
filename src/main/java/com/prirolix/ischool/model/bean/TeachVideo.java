package com.prirolix.ischool.model.bean;

import java.io.Serializable;

/**
 * Teaching video of an agent; cover is a path on the media host.
 */
public class TeachVideo implements Serializable {

    public String title;
    public String descrip;
    public String url;
    /**
     * Only a path, so the media host must be put in front before loading.
     */
    public String cover;
}
