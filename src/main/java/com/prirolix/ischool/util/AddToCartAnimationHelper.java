/*
 * Animates a copy of a source image from where it sits on screen toward a given end point, inside
 * an overlay added to a parent layout. The start point is read once in the constructor, so the
 * source must already be laid out by then. When the overlay reports the end, it is removed from
 * the parent before the caller's callback runs.
 */
package com.prirolix.ischool.util;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.prirolix.ischool.widget.AddToCartAnimationView;

public class AddToCartAnimationHelper {
    private RelativeLayout parent;
    private int[] startLocation;
    private int[] endLocation;
    private ImageView source;

    public AddToCartAnimationHelper(ImageView source, int[] endLocation, RelativeLayout parent) {
        startLocation = new int[2];
        source.getLocationOnScreen(startLocation);
        this.endLocation = endLocation;
        this.parent = parent;
        this.source = source;
    }

    public static AddToCartAnimationHelper get(ImageView source, int[] endLocation, RelativeLayout parent) {
        return new AddToCartAnimationHelper(source, endLocation, parent);
    }

    /**
     * Only the drawable used by later animations changes; startLocation stays the one measured
     * from the constructor's source.
     */
    public void setSource(ImageView source) {
        this.source = source;
    }

    public AddToCartAnimationView createAnimationView(final AddToCartAnimationView.Callback callback) {
        AddToCartAnimationView view = new AddToCartAnimationView(parent.getContext());
        final AddToCartAnimationView finalView = view;
        view.setCallback(new AddToCartAnimationView.Callback() {
            @Override
            public void onAnimationEnd() {
                parent.removeView(finalView);
                callback.onAnimationEnd();
            }
        });

        // -1 is MATCH_PARENT for both width and height, so the overlay covers the whole parent.
        parent.addView(view, -1, -1);
        view.setEndLocation(endLocation);
        view.setImageDrawable(source.getDrawable());
        return view;
    }

    public void startUpAnimation(final AddToCartAnimationView.Callback callback) {
        AddToCartAnimationView view = createAnimationView(callback);
        view.drawCartImage(startLocation);
    }
}
