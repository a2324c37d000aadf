/*
 * Lets Area, City and Grade feed a menu by exposing a numeric id and the text to show.
 */
package com.prirolix.ischool.model.bean;

public interface MenuItem {

    long getId();

    String getMenu();

}
