/*
 * Marker for the logged-in state; isLoggedIn tests authority with instanceof against this class.
 */
package com.prirolix.ischool.authority;

public class LoggedIn implements Authority {

}
