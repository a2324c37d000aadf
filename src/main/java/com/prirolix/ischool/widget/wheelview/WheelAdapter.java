package com.prirolix.ischool.widget.wheelview;

/**
 * Supplies the text, item count and maximum width that a wheel displays.
 */
public interface WheelAdapter {

    /**
     * Gets a wheel item by index
     * @return the wheel item text
     */
    String getItem(int i);

    /**
     * Gets items count
     * @return the count of wheel items
     */
	int getItemsCount();

    /**
     * Gets maximum item length
     * @return the maximum length
     */
	int getMaximumLength();
}
