/*
 * Supplies a Glide transformation that, when oval is set, draws the image through a shader into an
 * ellipse filling a new bitmap of the same size and leaves the corners transparent; otherwise the
 * image passes through unchanged.
 */
package com.calmeto.views.roundedimageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Builds a Glide transformation that masks the image; with oval(true) it keeps the ellipse
 * inscribed in the image (a circle for a square image) and leaves the rest transparent.
 */
public class RoundedTransformationBuilder {

    private boolean oval;

    public RoundedTransformationBuilder oval(boolean oval) {
        this.oval = oval;
        return this;
    }

    public BitmapTransformation build(Context context) {
        // Copied at build time, so later oval() calls don't change a transformation already built.
        final boolean isOval = oval;
        return new BitmapTransformation(context) {
            @Override
            protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
                if (!isOval) {
                    return toTransform;
                }
                int width = toTransform.getWidth();
                int height = toTransform.getHeight();
                // The pool may hold no bitmap of this size and return null; a reused bitmap still
                // holds old pixels, which is why it is erased to transparent.
                Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
                if (result == null) {
                    result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                } else {
                    result.eraseColor(0);
                }
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setShader(new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
                // The oval fills the whole bitmap: a 200 by 100 image gives an ellipse with radii
                // of 100 and 50.
                new Canvas(result).drawOval(new RectF(0, 0, width, height), paint);
                return result;
            }

            @Override
            public String getId() {
                // Glide keys cached results on this id, so the id carries the oval flag.
                return "com.calmeto.views.roundedimageview.RoundedTransformation(oval=" + isOval + ")";
            }
        };
    }
}
