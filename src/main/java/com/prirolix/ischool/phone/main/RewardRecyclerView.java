package com.prirolix.ischool.phone.main;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * RecyclerView for the horizontal courseware and paper rows of the phone home screens; the
 * screens set its layout manager and adapter.
 */
public class RewardRecyclerView extends RecyclerView {

    public RewardRecyclerView(Context context) {
        super(context);
    }

    /**
     * Layout inflation calls the (Context, AttributeSet) constructor; all three only pass through
     * to RecyclerView.
     */
    public RewardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RewardRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
