/*
 * Keeps the selection in currentItem and the drag distance not yet turned into steps in offset;
 * touch events update both and onDraw renders from them. Every selection change, from code or
 * touch, goes through setCurrentItem, which clamps the index and fires the changing listeners.
 * Scroll listeners hear a start on the first move of a gesture and a finish on release.
 */
package com.prirolix.ischool.widget.wheelview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Small vertical wheel picker: shows a few items of a WheelAdapter around the current one, which
 * is drawn between two lines. Dragging moves the current item one step per item height; the
 * wheel snaps to it on release. Changes go to OnWheelChangedListener, drags to
 * OnWheelScrollListener.
 */
public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private WheelAdapter adapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int itemHeight;

    /**
     * lastY is the previous touch y, so each move adds only the new distance to offset.
     */
    private float lastY;
    private float offset;
    /**
     * Set on the first move, so a tap with no move fires no scroll callbacks.
     */
    private boolean scrolling;

    public WheelView(Context context) {
        super(context);
        init();
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffe5e5e5);
        linePaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        // Each row is 2.5 text sizes tall: 16sp drawn at 32px gives 80px rows.
        itemHeight = (int) (textSize * 2.5f);
    }

    public WheelAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        // The selection resets to 0 without notifying the changing listeners.
        currentItem = 0;
        offset = 0;
        requestLayout();
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index, clamped to the adapter's range, and tells the changing listeners if it moved.
     */
    public void setCurrentItem(int index) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        // With 10 items, 15 clamps to 9 and -3 to 0; an unchanged index fires nothing.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : changingListeners) {
                l.onChanged(this, old, currentItem);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void removeScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.remove(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is rows times itemHeight plus padding, e.g. 5 x 80 = 400 before padding;
        // resolveSize keeps it within the parent's limit.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        // ascent is negative, so subtracting the mean of descent and ascent moves the baseline
        // down to centre the glyphs on y.
        float textOffset = (textPaint.descent() + textPaint.ascent()) / 2f;
        // One extra row is drawn past each edge so items sliding in during a drag are already
        // painted: 5 visible rows give indices current-3 through current+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= adapter.getItemsCount()) {
                continue;
            }
            String text = adapter.getItem(i);
            if (text == null) {
                continue;
            }
            textPaint.setColor(i == currentItem ? 0xff333333 : 0xff999999);
            // Row i sits (i - currentItem) item heights from the centre, shifted by the current
            // drag offset.
            float y = centerY + (i - currentItem) * itemHeight + offset - textOffset;
            canvas.drawText(text, centerX, y, textPaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture to other views when there is nothing to pick.
        if (!isEnabled() || adapter == null || adapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                offset += event.getY() - lastY;
                lastY = event.getY();
                // Each full item height dragged moves one item; dragging down shows earlier items.
                while (offset >= itemHeight && currentItem > 0) {
                    // With 80px rows, a 170px drag down steps twice and leaves offset at 10; at
                    // the first item the loop stops and offset keeps growing.
                    offset -= itemHeight;
                    setCurrentItem(currentItem - 1);
                }
                while (offset <= -itemHeight && currentItem < adapter.getItemsCount() - 1) {
                    offset += itemHeight;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Past half an item the drag counts as one more step.
                if (offset > itemHeight / 2f) {
                    setCurrentItem(currentItem - 1);
                } else if (offset < -itemHeight / 2f) {
                    setCurrentItem(currentItem + 1);
                }
                // Clearing offset snaps the drawing back onto the chosen row.
                offset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this view.
        return true;
    }
}
