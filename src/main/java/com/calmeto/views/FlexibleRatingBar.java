package com.calmeto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RatingBar;

/**
 * Star rating; a disabled bar only shows its rating and takes no input.
 */
public class FlexibleRatingBar extends RatingBar {

    /**
     * The three constructors mirror RatingBar's, so the view inflates from XML with or without a
     * style.
     */
    public FlexibleRatingBar(Context context) {
        super(context);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleRatingBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
