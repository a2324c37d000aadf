/*
 * All position state is one pixel offset, scrollPos, clamped to 0..(n-1) * itemHeight, plus
 * selected, the index nearest to it. A drag moves scrollPos directly. On release a target index is
 * chosen from the fling end, the current offset or the tap position, and settleTo animates there
 * with the Scroller, advanced each frame by computeScroll. setScrollPos fires selecting whenever
 * the nearest index changes, while finishSettle snaps to the grid and fires endSelect only if the
 * index differs from the one recorded when the gesture began.
 */
package com.calmeto.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items with the selected one in the middle. Dragging or flinging it
 * reports selecting(...) while it moves and endSelect(...) once it settles on another item;
 * setData and setDefault report nothing.
 */
public class ScrollerNumberPicker extends View {

    /**
     * Default height holds five rows, with the selected row centred and two rows above and below.
     */
    private static final int VISIBLE_ITEMS = 5;

    private final List<String> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    /**
     * 40 dp in whole pixels; at rest scrollPos is always a multiple of it.
     */
    private final int itemHeight;
    private final float textSize;
    private final float selectedTextSize;

    private OnSelectListener onSelectListener;
    private VelocityTracker velocityTracker;
    /** Scroll position in pixels; item i is in the middle at i * itemHeight. */
    private int scrollPos;
    private int selected;
    /**
     * Index when the current gesture began; endSelect compares the settled index with it.
     */
    private int gestureStartIndex;
    private float lastY;
    private float downY;
    private boolean dragging;
    /**
     * True from settleTo until finishSettle; computeScroll only advances the scroller while it is
     * set.
     */
    private boolean settling;

    public ScrollerNumberPicker(Context context) {
        this(context, null);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollerNumberPicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // Heights use density, while text sizes use scaledDensity so they follow the user's font
        // scale.
        itemHeight = (int) (40 * density + 0.5f);
        textSize = 16 * scaledDensity;
        selectedTextSize = 18 * scaledDensity;
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xffdddddd);
        // At least 1 px, so the divider lines stay visible at low density.
        linePaint.setStrokeWidth(Math.max(1, density));
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    /**
     * Replaces the items; the first one becomes selected.
     */
    public void setData(List<String> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // Stops any running settle so computeScroll cannot move the new list or fire endSelect for
        // it.
        scroller.forceFinished(true);
        settling = false;
        moveTo(0);
        invalidate();
    }

    /**
     * Selects the item at index without reporting it.
     */
    public void setDefault(int index) {
        scroller.forceFinished(true);
        settling = false;
        moveTo(index);
        invalidate();
    }

    public String getSelectedText() {
        // An out-of-range index, including any index into an empty list, gives an empty string.
        return selected >= 0 && selected < items.size() ? items.get(selected) : "";
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.onSelectListener = listener;
    }

    private void moveTo(int index) {
        selected = clampIndex(index);
        scrollPos = selected * itemHeight;
    }

    private int clampIndex(int index) {
        // With an empty list min gives -1 and max lifts it to 0, so moveTo(0) still yields
        // selected 0 and scrollPos 0.
        return Math.max(0, Math.min(index, items.size() - 1));
    }

    private int maxScroll() {
        // The last item is centred at (n-1) * itemHeight, so an empty or one-item list cannot
        // scroll.
        return Math.max(0, items.size() - 1) * itemHeight;
    }

    private int indexAt(int pos) {
        // Rounds to the nearest item: with itemHeight 120, pos 170 gives 1.42 and index 1, while
        // pos 180 gives 1.5 and index 2.
        return clampIndex(Math.round((float) pos / itemHeight));
    }

    private void setScrollPos(int pos) {
        // Clamping first makes a drag past either end stop at the first or last item, with no
        // overscroll.
        scrollPos = Math.max(0, Math.min(pos, maxScroll()));
        int index = indexAt(scrollPos);
        if (index != selected) {
            selected = index;
            if (onSelectListener != null && !items.isEmpty()) {
                // Fires only when the nearest index changes, so a frame that jumps two items
                // reports only the final one.
                onSelectListener.selecting(selected, getSelectedText());
            }
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Keeps five rows of height unless the parent asks for an exact size or allows less.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        // The two lines frame the middle row, half an item above and below the centre.
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        for (int i = 0; i < items.size(); i++) {
            // Item i's centre equals centerY exactly when scrollPos is i * itemHeight.
            float itemCenter = centerY + i * itemHeight - scrollPos;
            // Skips items lying more than one item height outside the view.
            if (itemCenter < -itemHeight || itemCenter > getHeight() + itemHeight) {
                continue;
            }
            // 0 at the centre and 1 at one item away or more; the size runs from selectedTextSize
            // down to textSize, and at half an item it is their midpoint and the colour has
            // already turned grey.
            float distance = Math.min(1f, Math.abs(itemCenter - centerY) / itemHeight);
            textPaint.setTextSize(selectedTextSize - (selectedTextSize - textSize) * distance);
            textPaint.setColor(distance < 0.5f ? 0xff333333 : 0xff999999);
            // Ascent is negative, so this shift puts the middle of the text on itemCenter.
            float baseline = itemCenter - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(items.get(i), centerX, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets the touch go to the views underneath, and this view gets nothing
        // more from that gesture.
        if (!isEnabled() || items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down that interrupts a settle keeps the earlier start index, so endSelect
                // still compares with where the user began.
                if (!settling) {
                    gestureStartIndex = selected;
                }
                // Stops the animation in place; scrollPos keeps the last value that computeScroll
                // wrote.
                scroller.forceFinished(true);
                settling = false;
                downY = lastY = event.getY();
                dragging = false;
                // Keeps a scrolling parent from taking over the vertical moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Moves within touchSlop still count as a tap; lastY is still downY, so the first
                // drag step includes the slop distance.
                if (!dragging && Math.abs(y - downY) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    // A finger moving up lowers y and raises scrollPos, bringing later items to
                    // the middle; the fraction dropped by the int cast is not carried to the next
                    // event.
                    setScrollPos(scrollPos + (int) (lastY - y));
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Tap example: height 600 and itemHeight 120 put the centre at 300, and a tap at y
                // = 470 gives 170 / 120 = 1.42, which rounds to selected + 1.
                int target;
                if (dragging) {
                    // Units are pixels per second, capped at maxFlingVelocity.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    float velocity = velocityTracker.getYVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // The fling is started only to learn where it would stop within
                        // 0..maxScroll; it is then stopped and settleTo animates to that item
                        // instead. Velocity is negated because a finger moving down must bring
                        // earlier items in.
                        scroller.fling(0, scrollPos, 0, (int) -velocity, 0, 0, 0, maxScroll());
                        target = indexAt(scroller.getFinalY());
                        scroller.forceFinished(true);
                    } else {
                        target = indexAt(scrollPos);
                    }
                } else {
                    // a tap moves the tapped item to the middle
                    target = clampIndex(selected + Math.round((event.getY() - getHeight() / 2f) / itemHeight));
                }
                settleTo(target);
                releaseTracker();
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture settles on the item nearest the current offset.
                settleTo(indexAt(scrollPos));
                releaseTracker();
                break;
        }
        return true;
    }

    private void releaseTracker() {
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private void settleTo(int index) {
        // Pixels from the current offset to the target's resting offset.
        int dy = index * itemHeight - scrollPos;
        settling = true;
        if (dy == 0) {
            // Already aligned: finishes at once, so endSelect still fires if the drag changed the
            // index.
            finishSettle();
            return;
        }
        // 150 ms plus 60 ms per whole item, capped at 600: moving 360 px with itemHeight 120 gives
        // 150 + 3 * 60 = 330 ms.
        int duration = Math.min(600, 150 + Math.abs(dy) / Math.max(1, itemHeight) * 60);
        scroller.startScroll(0, scrollPos, 0, dy, duration);
        // Schedules a frame; drawing calls computeScroll, which keeps the animation going.
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (settling && scroller.computeScrollOffset()) {
            // Fires selecting as items pass the middle during the settle.
            setScrollPos(scroller.getCurrY());
            if (scroller.isFinished()) {
                finishSettle();
            } else {
                postInvalidateOnAnimation();
            }
        }
    }

    private void finishSettle() {
        settling = false;
        selected = indexAt(scrollPos);
        // Snaps exactly onto the item grid, dropping any leftover pixels.
        scrollPos = selected * itemHeight;
        invalidate();
        // A gesture that ends on its starting item reports nothing.
        if (selected != gestureStartIndex && onSelectListener != null && !items.isEmpty()) {
            onSelectListener.endSelect(selected, getSelectedText());
        }
        // The settled index becomes the start index for the next gesture.
        gestureStartIndex = selected;
    }

    /**
     * endSelect gets the settled index and its text; selecting gets the index nearest the middle
     * while the wheel moves.
     */
    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }
}
