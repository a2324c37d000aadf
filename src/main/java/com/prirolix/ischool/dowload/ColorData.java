/*
 * Holds one shared ARGB colour int, parsed once when the class loads.
 */
package com.prirolix.ischool.dowload;

import android.graphics.Color;

public class ColorData {
    public static int RED_THEME = Color.parseColor("#eb2127");
}
