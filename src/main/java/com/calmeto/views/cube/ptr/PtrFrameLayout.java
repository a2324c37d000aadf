package com.calmeto.views.cube.ptr;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;

/**
 * ultra-ptr's pull-to-refresh frame; when the layout declares only the content, it gets the
 * classic header.
 */
public class PtrFrameLayout extends in.srain.cube.views.ptr.PtrFrameLayout {

    /**
     * Binary name of ultra-ptr's nested scroll runner. If the library renames or moves that class,
     * post() quietly falls back to a plain post.
     */
    private static final String SCROLL_CHECKER = "in.srain.cube.views.ptr.PtrFrameLayout$ScrollChecker";

    public PtrFrameLayout(Context context) {
        super(context);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * ultra-ptr's scroll animation reposts itself for every step; its steps run once a frame, so
     * each one sees the clock move on.
     */
    @Override
    public boolean post(Runnable action) {
        // Only the scroll runner moves to the animation clock; every other runnable keeps the
        // normal post.
        if (action != null && SCROLL_CHECKER.equals(action.getClass().getName())) {
            postOnAnimation(action);
            return true;
        }
        return super.post(action);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A header declared in the layout wins. The default header is also added as a UI handler
        // so it follows the pull.
        if (getHeaderView() == null) {
            PtrClassicDefaultHeader header = new PtrClassicDefaultHeader(getContext());
            setHeaderView(header);
            addPtrUIHandler(header);
        }
    }
}
