/*
 * Flies a copy of a drawable from a start point on screen to an end point, shrinking it to nothing
 * and spinning it. It then removes the copy and notifies the callback. The status bar height comes
 * from a posted runnable. A copy is added only once both that height and a start location are
 * known, whichever arrives last. Call setImageDrawable and setEndLocation before drawCartImage,
 * since the animation reads both when it starts.
 */
package com.prirolix.ischool.widget;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.prirolix.ischool.R;

public class AddToCartAnimationView extends FrameLayout {
    /**
     * Length in milliseconds of the move and the shrink, and the delay before the copy is removed;
     * the default is 600.
     */
    private int animationDuration = 600;
    private Callback callback;
    private ImageView child;
    private Drawable drawable;
    /**
     * Top of the window's visible frame, subtracted from screen y values to turn them into top
     * margins. While it is 0, add() does nothing.
     */
    private int statusBarHeight;
    private int[] startLocation, endLocation;

    public AddToCartAnimationView(Context context) {
        super(context);

        init();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    private void init() {
        // Posting delays the measurement until the view is attached and the frame is available. If
        // drawCartImage came earlier, the add() call here starts the pending animation.
        this.post(new Runnable() {
            @Override
            public void run() {
                Rect rect = new Rect();
                AddToCartAnimationView.this.getWindowVisibleDisplayFrame(rect);
                statusBarHeight = rect.top;

                add();
            }
        });
    }

    public void setImageDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    /**
     * The location is an x,y pair on screen. If the height is not known yet, the posted runnable
     * in init picks this start later.
     */
    public void drawCartImage(int[] location) {
        this.startLocation = location;
        if (statusBarHeight > 0) {
            add();
        }
    }

    private void add() {
        if (startLocation != null && statusBarHeight > 0) {
            int size = (int) getResources().getDimension(R.dimen.product_icon_height);
            child = new ImageView(getContext());
            child.setScaleType(ImageView.ScaleType.CENTER_CROP);
            child.setImageDrawable(drawable);
            LayoutParams params = new LayoutParams(size, size);
            // Converts the screen y into a margin inside this layout, e.g. start y 500 with a 60
            // px status bar gives topMargin 440.
            params.topMargin = startLocation[1] - statusBarHeight;
            params.leftMargin = startLocation[0];
            addView(child, params);
            startAnimation();
        }
    }

    public void setAnimationDuration(int animationDuration) {
        this.animationDuration = animationDuration;
    }

    public void setEndLocation(int[] endLocation) {
        this.endLocation = endLocation;
    }

    /**
     * endLocation must be set, or the subtraction below fails. The move is end minus start, e.g.
     * start (100,500) and end (600,1200) give translations of 500 and 700.
     */
    public void startAnimation() {
        int[] beginLocation = startLocation;
        int[] targetLocation = endLocation;
        int xDistance = targetLocation[0] - beginLocation[0];
        int yDistance = targetLocation[1] - beginLocation[1];
        ObjectAnimator animationX = ObjectAnimator.ofFloat(child, "translationX", xDistance);
        ObjectAnimator animationY = ObjectAnimator.ofFloat(child, "translationY", yDistance);
        ObjectAnimator sx = ObjectAnimator.ofFloat(child, "scaleX", 0f);
        ObjectAnimator sy = ObjectAnimator.ofFloat(child, "scaleY", 0f);
        ObjectAnimator rotationX = ObjectAnimator.ofFloat(child, "rotation", 0f, 360f);

        animationX.start();
        animationY.start();
        sx.start();
        sy.start();
        rotationX.start();

        animationX.setDuration(animationDuration);
        // Each turn takes one eighth of the duration and repeats 8 more times, e.g. 75 ms turns
        // with the default 600. The copy is removed after 600 ms, so it may be taken away while
        // still spinning.
        rotationX.setDuration(animationDuration/8);
        rotationX.setRepeatCount(8);
        rotationX.setRepeatMode(ObjectAnimator.RESTART);
        animationY.setDuration(animationDuration);
        sx.setDuration(animationDuration);
        sy.setDuration(animationDuration);

        // The copy is removed after one duration, before the callback runs. The spin can still be
        // running at that point.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                removeView(child);
                if (callback != null) {
                    callback.onAnimationEnd();
                }
            }
        }, animationDuration);
    }

    public interface Callback {
        void onAnimationEnd();
    }
}
