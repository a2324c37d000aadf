/*
 * Shows one list row as two children side by side: the content view filling the row and a
 * horizontal strip of menu buttons just past its right edge. One offset, from 0 to the menu's
 * total width in pixels, shifts both left together. setOffset clamps the offset and re-places the
 * children, and smoothOpen and smoothClose drive it through a Scroller that is stepped in
 * computeScroll. The list view binds the content and the menu, reads the offset to route touches,
 * and sets position for click reports.
 */
package com.calmeto.views.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * One row of a SwipeMenuListView: the adapter's row view, with the menu to its right that slides
 * in as the row is moved left by offset pixels.
 */
class SwipeMenuLayout extends ViewGroup {

    interface OnItemClickListener {
        void onItemClick(SwipeMenuLayout row, int index);
    }

    private final LinearLayout menuView;
    private final Scroller scroller;
    private View contentView;
    private SwipeMenu menu;
    private int offset;
    /**
     * Adapter position of the bound item, written on each bind and passed to menu-click listeners.
     */
    int position;

    SwipeMenuLayout(Context context) {
        super(context);
        menuView = new LinearLayout(context);
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(menuView);
        scroller = new Scroller(context);
    }

    View getContentView() {
        return contentView;
    }

    void setContentView(View view) {
        if (contentView == view) {
            return;
        }
        if (contentView != null) {
            removeView(contentView);
        }
        contentView = view;
        // A view has at most one parent, so it is detached from any other parent first.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, 0);
    }

    boolean hasMenu() {
        return menu != null;
    }

    SwipeMenu getMenu() {
        return menu;
    }

    void setMenu(SwipeMenu menu, final OnItemClickListener listener) {
        this.menu = menu;
        menuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItems().get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            button.setTextColor(item.getTitleColor());
            Drawable background = item.getBackground();
            // Each button gets its own Drawable from the constant state, so rows built from one
            // item do not share bounds or state. Without a constant state, the instance itself is
            // used.
            if (background != null && background.getConstantState() != null) {
                background = background.getConstantState().newDrawable(getResources());
            }
            button.setBackground(background);
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(SwipeMenuLayout.this, index);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        }
    }

    int getMenuWidth() {
        int width = 0;
        if (menu != null) {
            for (SwipeMenuItem item : menu.getMenuItems()) {
                width += item.getWidth();
            }
        }
        return width;
    }

    int getOffset() {
        return offset;
    }

    boolean isOpen() {
        return offset > 0;
    }

    /**
     * True when x (in this row's coordinates) is on the visible part of the menu.
     */
    boolean isInMenu(float x) {
        // The menu occupies the rightmost offset pixels. With a width of 720 and an offset of 200,
        // any x from 520 up counts.
        return offset > 0 && x >= getWidth() - offset;
    }

    void setOffset(int value) {
        // With a 300px menu, 350 becomes 300 and -40 becomes 0, so the content never moves right.
        int clamped = Math.max(0, Math.min(value, getMenuWidth()));
        if (clamped != offset) {
            offset = clamped;
            placeChildren();
            invalidate();
        }
    }

    void smoothOpen() {
        smoothTo(getMenuWidth());
    }

    void smoothClose() {
        smoothTo(0);
    }

    /**
     * Closes at once, for a row that is bound to another item.
     */
    void reset() {
        // Without stopping the scroller, computeScroll would keep moving the row after it was
        // reset.
        scroller.forceFinished(true);
        setOffset(0);
    }

    private void smoothTo(int target) {
        scroller.forceFinished(true);
        // Starts from the current offset, so a half-open row animates only the remaining distance,
        // in 200 ms.
        scroller.startScroll(offset, 0, target - offset, 0, 200);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame goes through setOffset, which reuses its clamp and re-layout, until the
            // scroller finishes.
            setOffset(scroller.getCurrX());
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        if (contentView != null) {
            LayoutParams lp = contentView.getLayoutParams();
            // A fixed height in the content's layout params is honoured exactly; otherwise the
            // content's natural height becomes the row's.
            int heightSpec = lp != null && lp.height >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            contentView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
            height = contentView.getMeasuredHeight();
        }
        menuView.measure(MeasureSpec.makeMeasureSpec(getMenuWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        placeChildren();
    }

    private void placeChildren() {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (contentView != null) {
            // The menu starts where the content ends, so at an offset equal to the menu width its
            // right edge meets the row's.
            contentView.layout(-offset, 0, width - offset, height);
        }
        menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), height);
    }
}
