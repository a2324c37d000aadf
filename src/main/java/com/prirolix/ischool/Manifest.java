/*
 * Exposes the app's custom JPUSH_MESSAGE permission name as a string constant.
 */
package com.prirolix.ischool;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.prirolix.ischool.permission.JPUSH_MESSAGE";
    }
}
