/*
 * Holds the look of one swipe-menu button. SwipeMenuLayout reads it through the package-private
 * getters when it builds a row's buttons, so a change made later reaches only menus built after
 * it.
 */
package com.calmeto.views.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: a title on a background, width in pixels, title size in sp.
 */
public class SwipeMenuItem {

    private final Context context;
    private Drawable background;
    private int width;
    private String title;
    private int titleSize = 16;
    private int titleColor = 0xffffffff;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    /**
     * Width stays 0 until set, and a 0-width item takes no room and adds nothing to the menu's
     * total width.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Resolved at once through the Context, so the string is stored, not the resource id.
     */
    public void setTitle(int resId) {
        this.title = context.getString(resId);
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    Drawable getBackground() {
        return background;
    }

    int getWidth() {
        return width;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }
}
