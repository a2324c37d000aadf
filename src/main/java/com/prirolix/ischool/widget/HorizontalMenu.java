/*
 * Shows a row of equal-width text tabs inside a horizontal scroll view, keeps one tab selected,
 * and reports selection and scrolling to listeners. setMenu builds the tabs once the view has a
 * width, and defers through post when it has none yet. Each rebuild reselects the stored position.
 * Clicks, setPosition and setPositionWithoutCallback all go through onPositionChange, which
 * highlights the tab, scrolls it toward the middle when there are more than five tabs, and fires
 * CallBack only when the position really changed. Touches report the scroll offset as it happens,
 * and after each finger lift a Handler polls until the offset stops moving, then reports onFinish.
 */
package com.prirolix.ischool.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prirolix.ischool.R;

import java.util.ArrayList;
import java.util.List;

public class HorizontalMenu extends RelativeLayout implements View.OnClickListener, View.OnTouchListener {
    public static final int MAX_PER_SCREEN = 5;
    /**
     * -1 matches no tab, so the first onPositionChange after a rebuild always goes through.
     */
    private int lastPosition = -1;
    private List<Menu> menus;
    private LinearLayout parent;
    private HorizontalScrollView holder;
    /**
     * Width cached by layout. Zero means layout has not run yet, and setMenu, setPosition and
     * setPositionWithoutCallback use that to decide whether to act at once.
     */
    private int width;
    private int position;
    private int count;
    private int childWidth;
    private List<TextView> childs = new ArrayList<>();
    private CallBack callBack;
    private int lastScrollX;
    private OnScrollListener scrollListener;

    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int scrollX = holder.getScrollX();
            if (lastScrollX != scrollX) {
                lastScrollX = scrollX;
                handler.sendMessageDelayed(handler.obtainMessage(), 1);
            } else if (scrollListener != null) {
                scrollListener.onFinish(scrollX);
            }
            if (scrollListener != null)
                scrollListener.onScroll(scrollX);
        }
    };

    public HorizontalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        parent = new LinearLayout(getContext());
        holder = new HorizontalScrollView(getContext());
        holder.setHorizontalScrollBarEnabled(false);
        holder.setOnTouchListener(this);
        // -1 is MATCH_PARENT: the scroll view fills this layout and the tab row fills the scroll
        // view.
        addView(holder, new LayoutParams(-1, -1));
        holder.addView(parent, new LayoutParams(-1, -1));
    }

    private void initLayout() {
        post(new Runnable() {
            @Override
            public void run() {
                layout();
            }
        });
    }

    public void setMenu(List<Menu> menus) {
        this.menus = menus;
        // width is only set inside layout, so the first call always posts and later calls rebuild
        // at once.
        if (width > 0)
            layout();
        else
            initLayout();
    }

    /**
     * Rebuilds every tab from scratch and resets lastPosition, so the current position is
     * reselected and reported through the callback again. An empty list only clears the tabs and
     * selects nothing.
     */
    private void layout() {
        width = getWidth();
        if (menus != null) {
            parent.removeAllViews();
            childs.clear();
            lastPosition = -1;
            count = menus.size();
            if (count == 0)
                return;
            // Up to five tabs share the full width. Beyond five, each tab is one fifth of the
            // width and the rest scroll. For example, width 1000 with 3 tabs gives 333 each, and
            // with 8 tabs gives 200 each.
            childWidth = width / (count <= 5 ? count : MAX_PER_SCREEN);
            layoutChild(childWidth);
            // Passing true means every rebuild reports the current position to the callback again.
            onPositionChange(true);
        }
    }

    private void layoutChild(int width) {
        for (int i = 0; i < count; i++)
            parent.addView(createChild(i, menus.get(i).getName()), createLayoutParams(width));
    }

    private LinearLayout.LayoutParams createLayoutParams(int width) {
        return new LinearLayout.LayoutParams(width, -1);
    }

    private TextView createChild(int position, String menu) {
        TextView child = new TextView(getContext());
        child.setText(menu);
        child.setBackgroundResource(R.drawable.sort_item_bg);
        child.setTextColor(ContextCompat.getColorStateList(getContext(), R.drawable.sort_item_text_color));
        child.setGravity(Gravity.CENTER);
        // The tag carries the tab's index back to onClick.
        child.setTag(position);
        child.setOnClickListener(this);
        childs.add(child);
        return child;
    }

    @Override
    public void onClick(View v) {
        position = (int) v.getTag();
        onPositionChange(true);
    }

    private void onPositionChange(boolean callback) {
        // Repeated clicks on the selected tab do nothing. position must index an existing tab,
        // because invalidateChild and callback look it up directly.
        if (position != lastPosition) {
            invalidateChild(callback);
            if (callback) callback();
            lastPosition = position;
        }
    }

    private void invalidateChild(boolean callback) {
        resetSelectStatus();
        childs.get(position).setSelected(true);
        // With five or fewer tabs every tab fits on screen, so no scrolling is done.
        if (count > MAX_PER_SCREEN)
            moveToCenter(callback);
    }

    private void callback() {
        if (callBack != null) callBack.onCall(this, position, menus.get(position).getId());
    }

    private void resetSelectStatus() {
        for (int i = 0; i < count; i++) childs.get(i).setSelected(false);
    }

    private void moveToCenter(boolean callback) {
        // Scrolls so the tab starts two tab widths from the left edge, which is the middle of five
        // slots. With childWidth 200 and position 4, the tab starts at 800 and the view scrolls to
        // 400.
        int x = position * childWidth;
        int center = childWidth * 2;
        holder.smoothScrollTo(x - center, 0);
    }

    @Override
    public void setScrollX(int value) {
        holder.setScrollX(value);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        // Before the first layout the position is only stored. layout later selects it and fires
        // the callback.
        this.position = position;
        if (width > 0)
            onPositionChange(true);
    }

    public void setPositionWithoutCallback(int position){
        // Same as setPosition, but highlights and scrolls without notifying CallBack.
        this.position = position;
        if (width > 0)
            onPositionChange(false);
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stores the offset in lastScrollX, so the poll started on finger lift compares against
        // the latest value.
        if (scrollListener != null)
            scrollListener.onScroll(lastScrollX = holder.getScrollX());
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // Polling starts 300 ms after the finger lifts. Other touch actions only report
                // the current offset.
                handler.sendMessageDelayed(handler.obtainMessage(), 300);
                break;
        }
        // Returning false leaves the touch to the scroll view, so it still scrolls and flings.
        return false;
    }

    public interface CallBack {
        /**
         * id is the getId value of the chosen tab's Menu.
         */
        void onCall(HorizontalMenu hm, int position, long id);
    }

    public interface Menu {
        long getId();

        String getName();
    }

    public interface OnScrollListener {
        void onFinish(int scrollX);

        void onScroll(int scrollX);
    }
}
