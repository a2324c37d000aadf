/*
 * Three-page guide shown before the main screen. init inflates the three pages, hands them to a
 * GuilderAdapter, adds one indicator dot per page to llDots and registers a listener that
 * highlights the dot of the selected page. The last page can be left either by a click or by a
 * mostly horizontal leftward drag, and both routes call onClick, which starts MainActivity and
 * finishes. downX and downY carry the touch-down point from ACTION_DOWN to the later ACTION_MOVE
 * events. init reads vpGuilder and llDots, so both must already be bound when it runs.
 */
package com.prirolix.ischool.phone.entry;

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
import com.prirolix.ischool.phone.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GuilderActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.vp_guilder)
    ViewPager vpGuilder;
    @Bind(R.id.ll_dots)
    LinearLayout llDots;
    /**
     * Touch-down position on the last page; each move is measured against it.
     */
    float downX = 0;
    float downY = 0;


    public static Intent getLaunchIntent(Context context){
        return new Intent(context, GuilderActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_guilder;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The pager is passed as parent only for layout params; attachToRoot is false, so the
        // pages are not added here but handed to the adapter below.
        final View[] views = new View[] {
                getLayoutInflater().inflate(R.layout.l_guilder1, vpGuilder, false),
                getLayoutInflater().inflate(R.layout.l_guilder2, vpGuilder, false),
                getLayoutInflater().inflate(R.layout.l_guilder3, vpGuilder, false),
        };

        // Index 2 is the last page, the only one that can leave the guide.
        views[2].setOnClickListener(this);
        // a leftward swipe on the last page opens the main screen
        views[2].setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch(motionEvent.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        Log.e("down", "down");
                        downX = motionEvent.getX();
                        downY = motionEvent.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Positive x means the finger moved left: down at 300, now at 200, so x =
                        // 100.
                        float x = downX - motionEvent.getX();
                        float y = downY - motionEvent.getY();
                        Log.e("or", x+"");
                        Log.e("or", y+"h");
                        // Equal magnitudes, such as 0 and 0 on a first tiny move, count as neither
                        // horizontal nor vertical and are skipped.
                        if(Math.abs(x) == Math.abs(y)){
                            break;
                        }
                        // For example, x = 100 and y = 20 is horizontal, and x > 0 makes it a
                        // leftward drag.
                        if(Math.abs(x) > Math.abs(y)){
                            Log.e("or", "h");
                            if(x > 0 && !isFinishing()){
                                // Returning true consumes the move. Further moves before the
                                // activity closes find it finishing and start nothing more.
                                onClick(null);
                                return true;
                            }
                        }else{
                            Log.e("or", "v");
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        Log.e("up", "up");
                        break;
                }

                // Returning false lets the view's own touch handling run, and because a click
                // listener is set the view is clickable, so it keeps receiving the rest of the
                // gesture.
                return false;
            }
        });

        vpGuilder.setAdapter(new GuilderAdapter(Arrays.asList(views)));

        // One dot is built per page, so a page index equals its dot index.
        vpGuilder.addOnPageChangeListener(new GuilderPageChangedListener(initDots(views.length)));
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }
    private List<View> initDots(int count) {
        List<View> dots = new ArrayList<>();

        for(int i = 0; i < count; i ++){
            // Only dot 0 starts focused, matching the pager's initial page.
            View view = buildDot(i == 0);

            llDots.addView(view);
            dots.add(view);
        }

        return dots;
    }
    private View buildDot(boolean isFirst){
        View view = new View(this);
        // Each dot is an 8dp square with 3dp margins on the left and right, converted to pixels
        // for this display.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(DisplayUtil.dip2px(this, 8), DisplayUtil.dip2px(this, 8));
        setDotBackground(view, isFirst);
        lp.setMargins(DisplayUtil.dip2px(this, 3), 0, DisplayUtil.dip2px(this, 3), 0);
        view.setLayoutParams(lp);
        return view;
    }

    private void setDotBackground(View dot, boolean isChecked){
        if(isChecked){
            dot.setBackgroundResource(R.drawable.dot_focused);
        }else{
            dot.setBackgroundResource(R.drawable.dot_normal);
        }
    }

    @Override
    public void onClick(View v) {
        // v is ignored, so the swipe path can pass null.
        startActivity(MainActivity.getLaunchIntent(this));
        finish();
    }
    class GuilderPageChangedListener implements ViewPager.OnPageChangeListener{
        private List<View> dots;
        private int count;

        public GuilderPageChangedListener(List<View> dots){
            this.dots = dots;
            // The size is cached once, because the dot list does not change after init.
            this.count = this.dots.size();
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            for(int i = 0; i < count; i ++){
                setDotBackground(dots.get(i), i == position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
