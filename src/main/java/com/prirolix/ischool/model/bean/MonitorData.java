/*
 * Wraps a MonitorUrl read from the classes key.
 */
package com.prirolix.ischool.model.bean;

import java.io.Serializable;

public class MonitorData implements Serializable {
    public MonitorUrl classes;
}
