/*
 * Wraps one content string, which MapData carries in its others field.
 */
package com.prirolix.ischool.model.bean;

public class Config {

    public String content;

}
