/*
 * Marker for the logged-out state; it carries no data or behaviour.
 */
package com.prirolix.ischool.authority;

public class LoggedOut implements Authority {

}
