/*
 * Five tags, SCHOOL to AIR, naming where a payment started; enum values serialize by name.
 */
package com.prirolix.ischool.constants;

import java.io.Serializable;

public enum PayTypeFrom implements Serializable {
    SCHOOL, STORE, ORDER, VIDEO, AIR
}
