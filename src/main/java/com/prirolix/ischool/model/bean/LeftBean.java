/*
 * Holds one menu entry that carries either an id or a url, as chosen by the constructor.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class LeftBean implements Serializable {

    /**
     * When isText is false, the second argument goes into url and id stays null. For example,
     * LeftBean("a", "b", false) gives url "b" and type 2, while passing true gives id "b" and type
     * 1.
     */
    public LeftBean(String name, String id, boolean isText) {
        if (isText) {
            this.name = name;
            this.id = id;
            this.type = 1;
        } else {
            this.name = name;
            this.url = id;
            this.type = 2;
        }
    }

    public String name;

    public String id;

    public String url;

    /**
     * 1 带 id   2 带 url
     */
    public int type;

}
