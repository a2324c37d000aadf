/*
 * A plain view whose only content is the small_dot_divider background, drawn on a software layer.
 */
package com.prirolix.ischool.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.prirolix.ischool.R;

public class DashDivider extends View {

    //构造
    public DashDivider(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Turns off hardware acceleration for this view alone, so its background drawable is drawn
        // by the software renderer.
        setLayerType(LAYER_TYPE_SOFTWARE,null);
        setBackgroundResource(R.drawable.small_dot_divider);

    }
}
