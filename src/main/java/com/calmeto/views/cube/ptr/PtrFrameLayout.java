package com.calmeto.views.cube.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * ultra-ptr's pull-to-refresh frame; when the layout declares only the content, it gets the
 * classic header.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getHeaderView() == null) {
            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
            setHeaderView(header);
            addPtrUIHandler(header);
        }
    }
}
