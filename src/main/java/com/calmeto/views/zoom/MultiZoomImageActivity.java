/*
 * Starts from the Intent made by getLaunchIntent, which carries a copy of the URL list and a start
 * index. onCreate builds the screen in code: a black FrameLayout with a ZoomViewPager filling it
 * and a "current/total" label near the bottom that updates on each page change. The adapter makes
 * one PhotoView per page, loads its URL with Glide and finishes the activity on a single tap.
 * Pages that the pager removes have their Glide load cleared.
 */
package com.calmeto.views.zoom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager over image URLs, opened on the given one; each image zooms by pinch and
 * double tap, and a single tap closes the screen.
 */
public class MultiZoomImageActivity extends Activity {

    private static final String EXTRA_IMAGES = "calmeto_images";
    private static final String EXTRA_POSITION = "calmeto_position";

    private List<String> images;
    private TextView indicator;

    public static Intent getLaunchIntent(Context context, List<String> images, int position) {
        Intent intent = new Intent(context, MultiZoomImageActivity.class);
        // A null list is sent as empty, which makes onCreate finish at once. Copying keeps later
        // changes to the caller's list out of the Intent.
        intent.putStringArrayListExtra(EXTRA_IMAGES, images == null ? new ArrayList<String>() : new ArrayList<>(images));
        intent.putExtra(EXTRA_POSITION, position);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        // With nothing to show, the screen closes before any view is built.
        if (images == null || images.isEmpty()) {
            finish();
            return;
        }
        // Clamps the start page into range: with 3 images, 5 becomes 2 and -1 becomes 0.
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), images.size() - 1));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ZoomViewPager(this);
        root.addView(pager, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Converts 24dp to pixels, rounded to the nearest by adding 0.5 before truncating: 48px at
        // density 2.0.
        lp.bottomMargin = (int) (24 * getResources().getDisplayMetrics().density + 0.5f);
        root.addView(indicator, lp);
        setContentView(root);

        pager.setAdapter(new ImagePagerAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                showIndicator(page);
            }
        });
        // For a starting page of 0, setCurrentItem reports no page change, so the label is set
        // here directly.
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int page) {
        // Pages are 0-based and the label is 1-based, so page 0 of 4 reads 1/4. With a single
        // image, the label is hidden.
        indicator.setText((page + 1) + "/" + images.size());
        indicator.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            Glide.with(MultiZoomImageActivity.this).load(images.get(position)).dontAnimate().into(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            // Cancels any load still pending for this view before the view leaves the pager.
            Glide.clear(view);
            container.removeView(view);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the PhotoView itself as the page key, so comparing identity
            // is enough.
            return view == object;
        }
    }

    /**
     * ViewPager that survives the pointer-index errors PhotoView's multi-touch can cause.
     */
    private static class ZoomViewPager extends ViewPager {

        ZoomViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            // An IllegalArgumentException from the superclass is reported as not intercepting, so
            // that event is dropped instead of thrown.
            try {
                return super.onInterceptTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            try {
                return super.onTouchEvent(ev);
            } catch (IllegalArgumentException e) {
                return false;
            }
        }
    }
}
