/*
 * Wraps the app's adapter so that each row becomes a SwipeMenuLayout, then runs a small touch
 * state machine over those rows. On a down, it records the row under the finger. If a menu is open
 * and the touch is not on that menu's visible part, it closes the menu and blocks the rest of the
 * gesture. Past the touch slop, a move either hands the gesture to the ListView as vertical or
 * starts a horizontal swipe that drags the row's offset. On release, the row snaps open if it is
 * past half its menu width, and closed otherwise. openRow remembers the open row and is cleared
 * when that row closes or is rebound.
 */
package com.calmeto.views.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * ListView whose rows slide left to show a menu made by the SwipeMenuCreator; a tap on a menu
 * item is reported to the OnMenuItemClickListener with the row's adapter position.
 */
public class SwipeMenuListView extends ListView {

    /**
     * touchState holds one of these values per gesture; it is set to TOUCH_REST on each down and
     * again at up or cancel.
     */
    private static final int TOUCH_REST = 0;
    private static final int TOUCH_SWIPE = 1;
    private static final int TOUCH_VERTICAL = 2;
    /** The gesture only closed an open menu. */
    private static final int TOUCH_BLOCKED = 3;

    private final int touchSlop;
    private SwipeMenuCreator menuCreator;
    private OnMenuItemClickListener onMenuItemClickListener;
    private int touchState = TOUCH_REST;
    private float downX;
    private float downY;
    private int startOffset;
    private SwipeMenuLayout touchRow;
    private SwipeMenuLayout openRow;

    private final SwipeMenuLayout.OnItemClickListener menuClick = new SwipeMenuLayout.OnItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuLayout row, int index) {
            // If no listener is set or the listener returns false, the row closes; returning true
            // leaves the menu open.
            boolean handled = onMenuItemClickListener != null
                    && onMenuItemClickListener.onMenuItemClick(row.position, row.getMenu(), index);
            if (!handled) {
                row.smoothClose();
                if (openRow == row) {
                    openRow = null;
                }
            }
        }
    };

    public SwipeMenuListView(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setMenuCreator(SwipeMenuCreator menuCreator) {
        this.menuCreator = menuCreator;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.onMenuItemClickListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The touch code only finds rows that are SwipeMenuLayouts, so every adapter is wrapped;
        // getWrappedAdapter gives back the original.
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // Returning true here sends the rest of the gesture to onTouchEvent, so a tap that
                // only closes a menu never reaches a row or a button.
                if (touchState == TOUCH_BLOCKED) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // A swipe that starts over a child that takes touches is taken from that child
                // once checkSwipeStart accepts it.
                if (touchState == TOUCH_REST && checkSwipeStart(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (touchState == TOUCH_BLOCKED) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchState == TOUCH_BLOCKED) {
                    return true;
                }
                // Swipes are also recognised here, for gestures that reach the list's onTouchEvent
                // without being intercepted first.
                if (touchState == TOUCH_REST && checkSwipeStart(ev)) {
                    // stop the list's own press and scroll handling
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (touchState == TOUCH_SWIPE) {
                    // Dragging left grows the offset. With a down at x=400, a move to 340 and a
                    // start offset of 0, the offset becomes 60, capped by setOffset at the menu
                    // width.
                    touchRow.setOffset(startOffset + (int) (downX - ev.getX()));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The state is reset first so that the next gesture starts at rest, whichever
                // branch returns.
                int state = touchState;
                touchState = TOUCH_REST;
                if (state == TOUCH_BLOCKED) {
                    return true;
                }
                if (state == TOUCH_SWIPE) {
                    // With a 300px menu, a release at offset 151 opens fully and a release at 150
                    // closes.
                    if (touchRow.getOffset() > touchRow.getMenuWidth() / 2) {
                        touchRow.smoothOpen();
                        openRow = touchRow;
                    } else {
                        touchRow.smoothClose();
                        if (openRow == touchRow) {
                            openRow = null;
                        }
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        touchState = TOUCH_REST;
        touchRow = null;
        // Maps the touch to an adapter position, then to a visible child by subtracting the first
        // visible position.
        int position = pointToPosition((int) downX, (int) downY);
        if (position != INVALID_POSITION) {
            View child = getChildAt(position - getFirstVisiblePosition());
            if (child instanceof SwipeMenuLayout) {
                touchRow = (SwipeMenuLayout) child;
            }
        }
        // a row that left the list (its item deleted) has no menu left to close
        if (openRow != null && openRow.isOpen() && openRow.getParent() == this
                && (touchRow != openRow || !openRow.isInMenu(downX - openRow.getLeft()))) {
            // Reached when the down lands on another row, or on the open row outside its visible
            // menu; downX becomes row coordinates by subtracting the row's left. A tap on the menu
            // itself falls through, so its button can take the click.
            openRow.smoothClose();
            openRow = null;
            touchState = TOUCH_BLOCKED;
        }
        // The drag is measured from the offset the row had at the down, so grabbing a half-open
        // row continues from where it is.
        startOffset = touchRow == null ? 0 : touchRow.getOffset();
    }

    private boolean checkSwipeStart(MotionEvent ev) {
        float dx = Math.abs(ev.getX() - downX);
        float dy = Math.abs(ev.getY() - downY);
        // The first axis that passes the slop and is larger decides. The checks only run at
        // TOUCH_REST, so the decision holds for the rest of the gesture.
        if (dy > touchSlop && dy > dx) {
            touchState = TOUCH_VERTICAL;
        } else if (dx > touchSlop && dx > dy && touchRow != null && touchRow.getMenuWidth() > 0) {
            touchState = TOUCH_SWIPE;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            return true;
        }
        return false;
    }

    public interface OnMenuItemClickListener {
        /**
         * Returns true when the listener handled the click itself; false makes the row close its
         * menu.
         */
        boolean onMenuItemClick(int position, SwipeMenu menu, int index);
    }

    /**
     * Puts each row of the app's adapter into a SwipeMenuLayout.
     */
    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SwipeMenuLayout row = convertView instanceof SwipeMenuLayout
                    ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(getContext());
            View content = inner.getView(position, row.getContentView(), parent);
            row.setContentView(content);
            row.position = position;
            // A recycled row may have been open for another item, so it is closed at once and
            // dropped as openRow.
            row.reset();
            if (openRow == row) {
                openRow = null;
            }
            // The menu is built once per row object and kept across rebinds, so a creator set
            // after a row exists does not reach that row.
            if (!row.hasMenu() && menuCreator != null) {
                SwipeMenu menu = new SwipeMenu();
                menuCreator.create(menu);
                row.setMenu(menu, menuClick);
            }
            return row;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
