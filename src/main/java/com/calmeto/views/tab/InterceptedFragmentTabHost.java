/*
 * A FragmentTabHost that only passes its two constructors through; TabNavigator.setup accepts this
 * type and no other.
 */
package com.calmeto.views.tab;

import android.content.Context;
import android.support.v4.app.FragmentTabHost;
import android.util.AttributeSet;

/**
 * The tab host that TabNavigator sets up.
 */
public class InterceptedFragmentTabHost extends FragmentTabHost {

    public InterceptedFragmentTabHost(Context context) {
        super(context);
    }

    public InterceptedFragmentTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
