/*
 * Inherits every AddCartView callback unchanged and declares none of its own.
 */
package com.prirolix.ischool.view;

public interface DoneView extends AddCartView {
}
