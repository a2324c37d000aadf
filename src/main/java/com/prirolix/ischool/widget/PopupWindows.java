/*
 * An empty PopupWindow subclass that adds no state or behaviour.
 */
package com.prirolix.ischool.widget;

import android.widget.PopupWindow;

public class PopupWindows extends PopupWindow  {
}
