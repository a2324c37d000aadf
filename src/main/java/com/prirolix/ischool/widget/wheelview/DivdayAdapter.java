package com.prirolix.ischool.widget.wheelview;

import android.util.Log;

import java.util.List;

/**
 * Two-item wheel adapter. The min and max bounds limit the item count and width, but not the
 * labels.
 */
public class DivdayAdapter implements WheelAdapter {
    /** The default max value */
    public static final int DEFAULT_MAX_VALUE =9;

    /** The default min value */
    private static final int DEFAULT_MIN_VALUE = 0;

    // Values
    private int minValue;
    private int maxValue;

    private List<String> list;

    /**
     * Default constructor
     */
    public DivdayAdapter() {
        this(DEFAULT_MIN_VALUE, DEFAULT_MAX_VALUE);
    }
    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     */
    public DivdayAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    /**
     * Constructor
     * @param minValue the wheel min value
     * @param maxValue the wheel max value
     * @param list the item list
     */
    public DivdayAdapter(int minValue, int maxValue, List<String> list) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.list = list;
    }

    @Override
    public String getItem(int index) {
        Log.e("MSG",">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        // Index 0 gets the first label; every other index gets the second.
        return index==0?"上午":"下午";
    }

    @Override
    public int getItemsCount() {

        // The count is capped at 2. The defaults 0..9 give 10, which is capped to 2; max below min
        // gives zero or less.
        return Math.min(maxValue - minValue + 1, 2);
    }

    @Override
    public int getMaximumLength() {
        // Width is measured from the numeric bounds plus one for a minus sign. For example, 0..9
        // gives 1 and -12..5 gives 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int maxLen = Integer.toString(max).length();
        if (minValue < 0) {
            maxLen++;
        }
        return maxLen;
    }
}
