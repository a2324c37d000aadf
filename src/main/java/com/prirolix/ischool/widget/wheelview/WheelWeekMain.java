package com.prirolix.ischool.widget.wheelview;

/**
 * Placeholder for the week wheel of the homework screens; they only declare a field of this type
 * and never create or use it.
 */
public class WheelWeekMain {
}
