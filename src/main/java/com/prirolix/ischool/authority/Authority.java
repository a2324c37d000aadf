/*
 * Empty marker type; AuthorityContext tells login states apart by which class implements it.
 */
package com.prirolix.ischool.authority;

public interface Authority {
}
