/*
 * Shows a row of ad images in a ViewPager with one indicator dot per ad, and can advance them on a
 * timer. setAds rebuilds both lists, and the adapter maps pager positions back to ads with
 * position % count. For three or more ads the adapter reports a near-endless page count, so
 * scrolling never reaches an end. The runnable advances one page, and each page change reposts it,
 * which keeps the timer running. Attaching to and detaching from the window start and stop that
 * timer, and clicks report the ad index to the listener.
 */
package com.prirolix.ischool.widget;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.calmeto.utils.DisplayUtil;
import com.prirolix.ischool.R;
import com.prirolix.ischool.util.ImageUrl;

import java.util.ArrayList;
import java.util.List;

public class AdView extends FrameLayout implements View.OnClickListener {
    /**
     * Delay in milliseconds between automatic page changes; postDelayed takes milliseconds.
     */
    public static final int SCROLL_SPEED = 4000;
    private ViewPager vp_ads;
    private LinearLayout ll_dots;

    private List<ImageView> images;
    private List<View> dots;

    /**
     * 可视广告数量
     */
    private int count = 0;
    private Handler handler = new Handler();
    private boolean autoScroll = true;
    private OnAdClickedListener listener;
    /**
     * Advances by one page and does not repost itself; onPageSelected queues the next run. With
     * one ad nothing moves. With two ads the adapter reports two pages, so the index wraps, e.g. 1
     * -> (1+1)%2 = 0. With three or more ads the page count is Integer.MAX_VALUE, so a plain
     * increment is enough.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (count != 1) {
                if (count == 2) {
                    int currentItem = vp_ads.getCurrentItem();
                    vp_ads.setCurrentItem((currentItem + 1) % 2);
                } else {
                    int currentItem = vp_ads.getCurrentItem();
                    vp_ads.setCurrentItem(currentItem + 1);
                }
            }
        }
    };
    /**
     * Ad index of the page built most recently by instantiateItem; destroyItem reads it when there
     * are exactly three ads.
     */
    private int add = 0;
    private List<? extends Ad> ads;

    public AdView(Context context) {
        super(context);
        init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.v_ad, this);
        vp_ads = (ViewPager) view.findViewById(R.id.vp_ads);
        ll_dots = (LinearLayout) view.findViewById(R.id.ll_dots);
    }

    public void setDotsGravity(int value) {
        ll_dots.setGravity(value);
    }

    public void setPaddingBottom(int paddingBottom) {
        ll_dots.setPadding(ll_dots.getPaddingLeft(), ll_dots.getPaddingTop(), ll_dots.getPaddingRight(), paddingBottom);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    /**
     * ads must not be null. Old dots and pages are always cleared, but new views and the timer are
     * set up only for a non-empty list.
     */
    public void setAds(List<? extends Ad> ads) {
        ll_dots.removeAllViews();
        vp_ads.removeAllViews();
        this.ads = ads;
        if (ads.size() > 0) {
            initViews();
            initViewPager();
        }
    }

    public void setOnAdClickedListener(OnAdClickedListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dots and images in parallel, so index i in each list belongs to ads.get(i).
     */
    private void initViews() {
        count = ads.size();
        images = new ArrayList<>();
        dots = new ArrayList<>();
        int i;
        for (i = 0; i < count; i++) {
            View view = buildChildView();
            ll_dots.addView(view);
            dots.add(view);
        }

        for (i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            // The tag carries the ad index so onClick can report it without searching the list.
            imageView.setTag(R.id.adapter_item_tag_key, i);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setOnClickListener(this);
            // The image URL goes through ImageUrl.convert first; login_bg is shown until the load
            // finishes.
            Glide.with(getContext()).load(ImageUrl.convert(ads.get(i).getImage())).placeholder(R.mipmap.login_bg).into(imageView);
            imageView.setBackgroundColor(0xffeeeeee);
            images.add(imageView);
        }

    }

    private void initViewPager() {
        vp_ads.setAdapter(new RecommendAdAdapter());
        vp_ads.addOnPageChangeListener(new RecommendAdPageChangedListener());
        vp_ads.setCurrentItem(0);
        // dots.get(0) cannot fail here, because setAds calls this only when count > 0.
        dots.get(0).setBackgroundResource(R.drawable.dot_focused);
        if (autoScroll) {
            handler.postDelayed(runnable, SCROLL_SPEED);
        } else {
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Builds one 6dp round indicator with 2dp margin on each side, so neighbouring dots sit 4dp
     * apart.
     */
    private View buildChildView() {
        View view = new View(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(getContext(), 6),
                DisplayUtil.dip2px(getContext(), 6));
        view.setBackgroundResource(R.drawable.dot_normal);
        lp.setMargins(DisplayUtil.dip2px(getContext(), 2), 0, DisplayUtil.dip2px(getContext(), 2), 0);
        view.setLayoutParams(lp);

        return view;
    }

    /**
     * Restarts the timer when the view returns to a window, to match the removal in
     * onDetachedFromWindow.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        if (autoScroll) {
            handler.postDelayed(runnable, SCROLL_SPEED);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (autoScroll) {
            handler.removeCallbacks(runnable);
        }
    }


    @Override
    public void onClick(View v) {
        // The tag is the index set in initViews, so pos falls in 0..count-1 even when the pager
        // position is much larger.
        int pos = (int) v.getTag(R.id.adapter_item_tag_key);
        if (listener != null) {
            listener.onAdClicked((ImageView) v, pos);
        }
    }

    public interface Ad {
        String getImage();
    }

    public interface IAd extends Ad {
    }

    public interface OnAdClickedListener {
        void onAdClicked(ImageView view, int position);
    }

    /**
     * 广告滚动PageAdapter
     */
    class RecommendAdAdapter extends PagerAdapter {

        /**
         * Fewer than three ads give the real count. Three or more give Integer.MAX_VALUE, and
         * instantiateItem folds each position with % count; e.g. position 7 with three ads shows
         * image 1.
         */
        @Override
        public int getCount() {
            return count < 3 ? count : Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View v, Object obj) {
            return v == obj;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int pos = position % count;
            add = pos;
            // A view can have only one parent. When an image is still attached for another
            // position it is detached first, or addView would throw.
            if (images.get(pos).getParent() != null) {
                ((ViewPager) images.get(pos).getParent()).removeView(images.get(pos));
            }

            container.addView(images.get(pos));

            return images.get(pos);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            int pos = position % count;
            // With exactly three ads, the page being destroyed can map to the same image just
            // built. Example: moving from position 3 to 4 builds position 5 (5%3 = 2, so add = 2)
            // and destroys position 2 (2%3 = 2). Removing it would blank the new page, so removal
            // is skipped when the indices match.
            if (count == 3 && Math.abs(add - pos) == 0) {
            } else {
                container.removeView(images.get(pos));
            }
        }
    }

    /**
     * ViewPager页面切换监听
     */
    class RecommendAdPageChangedListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Cancels the queued advance and posts a fresh one, so a manual swipe also gets a full
         * interval before the next automatic move.
         */
        @Override
        public void onPageSelected(int arg0) {
            if (autoScroll) {
                handler.removeCallbacks(runnable);
            }
            // Highlights only the dot for the ad index, e.g. page 10 with four ads lights dot 2.
            int pos = arg0 % count;
            for (int i = 0; i < count; i++) {
                if (i == pos) {
                    dots.get(i).setBackgroundResource(R.drawable.dot_focused);
                } else {
                    dots.get(i).setBackgroundResource(R.drawable.dot_normal);
                }
            }

            if (autoScroll) {
                handler.postDelayed(runnable, SCROLL_SPEED);
            }
        }
    }
}
