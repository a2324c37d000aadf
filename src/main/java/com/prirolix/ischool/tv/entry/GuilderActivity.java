/*
 * Three-page first-run guide shown in a pager, with a row of dots that marks the current page. The
 * pages are inflated up front and handed to the adapter, and one dot is built per page so that
 * page indices and dot indices match. The last page leaves for the TV main screen when it is
 * tapped or swiped to the left. The touch listener records the down position in the two activity
 * fields and reads them back on each move.
 */
package com.prirolix.ischool.tv.entry;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.calmeto.utils.DisplayUtil;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.GuilderAdapter;
import com.prirolix.ischool.tv.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuilderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.vp_guilder)
    ViewPager vpGuilder;
    @Bind(R.id.ll_dots)
    LinearLayout llDots;

    /**
     * The last finger-down position on the final page, kept between the down event and later move
     * events.
     */
    float downX = 0f;
    float downY = 0f;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, GuilderActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_guilder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The pages are inflated against the pager without being attached, so the pager can take
        // its layout params while the adapter does the adding.
        View[] views = new View[]{
                getLayoutInflater().inflate(R.layout.l_guilder1, vpGuilder, false),
                getLayoutInflater().inflate(R.layout.l_guilder2, vpGuilder, false),
                getLayoutInflater().inflate(R.layout.l_guilder3, vpGuilder, false),
        };

        // Only the third page, index 2, is clickable, and a tap on it goes to the main screen.
        views[2].setOnClickListener(this);
        // A pager cannot swipe past its last page, so this listener detects a leftward swipe on
        // the final page by hand.
        views[2].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {

                    case MotionEvent.ACTION_DOWN:
                        Log.e("down", "down");
                        downX = event.getX();
                        downY = event.getY();
                        break;

                    case MotionEvent.ACTION_MOVE:
                        // The two differences are positive when the finger has moved left or up.
                        // For example, a down at x=300 followed by a move to x=200 gives or=100.
                        float or = downX - event.getX();
                        float orr = downY - event.getY();
                        Log.e("or", or + "");
                        Log.e("or", orr + "h");
                        // When the horizontal and vertical distances are equal, including when
                        // there has been no movement at all, the direction is treated as undecided
                        // and nothing happens.
                        if (Math.abs(or) != Math.abs(orr)) {
                            if (Math.abs(or) > Math.abs(orr)) {
                                Log.e("or", "h");
                                // Once leaving, later moves of the same swipe start nothing more.
                                if (or > 0 && !isFinishing()) {
                                    onClick(null);
                                    // Returning true consumes the move, so the pager does not also
                                    // scroll on it.
                                    return true;
                                }
                            } else {
                                Log.e("or", "v");
                            }
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        Log.e("up", "up");
                        break;
                }
                // Returning false lets the pager keep handling the gesture and lets the click
                // listener still see taps.
                return false;
            }
        });
        vpGuilder.setAdapter(new GuilderAdapter(Arrays.asList(views)));
        // The dot count is taken from the page count, so the pager position can index the dot list
        // directly.
        vpGuilder.addOnPageChangeListener(new GuilderPageChangedListener(initDots(views.length)));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private List<View> initDots(int count) {
        List<View> dots = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Only the first dot starts in the focused state, which matches page 0 being shown
            // first.
            View view = buildDot(i == 0 ? true : false);
            llDots.addView(view);
            dots.add(view);
        }
        return dots;
    }

    private View buildDot(boolean isFirst) {
        View view = new View(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 8));
        setDotBackground(view, isFirst);
        lp.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 3), 0);
        view.setLayoutParams(lp);
        return view;
    }

    private void setDotBackground(View dot, boolean isChecked) {
        if (isChecked) {
            dot.setBackgroundResource(R.drawable.dot_focused);
        } else {
            dot.setBackgroundResource(R.drawable.dot_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // This is also called with a null view from the swipe detector. finish() keeps the guide
        // out of the back stack.
        startActivity(MainActivity.getLaunchIntent(this));
        finish();
    }

    class GuilderPageChangedListener implements ViewPager.OnPageChangeListener {
        private List<View> dots;
        private int count;

        public GuilderPageChangedListener(List<View> dots) {
            this.dots = dots;
            this.count = this.dots.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Every dot is repainted on each selection. For example, position 1 focuses dot 1 and
            // resets dots 0 and 2 to normal.
            for (int i = 0; i < count; i++) {
                setDotBackground(dots.get(i), i == position ? true : false);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
