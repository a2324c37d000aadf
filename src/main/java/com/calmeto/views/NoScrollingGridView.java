/*
 * Only measuring differs from GridView; the constructors pass straight through.
 */
package com.calmeto.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * GridView as tall as all its rows, for use inside scrolling containers.
 */
public class NoScrollingGridView extends GridView {

    public NoScrollingGridView(Context context) {
        super(context);
    }

    public NoScrollingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoScrollingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with the largest size a MeasureSpec can carry (its top two bits hold the mode)
        // lets GridView measure the full height of all rows.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
