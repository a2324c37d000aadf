package com.calmeto.views.swipemenulistview;

import java.util.ArrayList;
import java.util.List;

/**
 * The items a row shows when it is swiped open, from left to right.
 */
public class SwipeMenu {

    private final List<SwipeMenuItem> items = new ArrayList<>();

    /**
     * Only the list creates menus, one per row view, and passes each to the SwipeMenuCreator to
     * fill.
     */
    SwipeMenu() {
    }

    public void addMenuItem(SwipeMenuItem item) {
        items.add(item);
    }

    List<SwipeMenuItem> getMenuItems() {
        return items;
    }
}
