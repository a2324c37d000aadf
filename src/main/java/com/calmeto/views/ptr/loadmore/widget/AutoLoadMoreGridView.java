/*
 * Gives a GridView header and footer rows by wrapping the app's adapter. Each fixed view takes the
 * first position of its own row and placeholders fill the rest, so the wrapper's position count
 * depends on the column count. Adding or removing a fixed view, a change in the app's data and a
 * new column count found while measuring all notify the grid through the wrapper. Placeholders
 * copy the height of the view handed out just before them, so a row keeps the height of its
 * header, footer or last items.
 */
package com.calmeto.views.ptr.loadmore.widget;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.loadmore.AutoLoadMoreHandler;
import com.calmeto.views.ptr.loadmore.AutoLoadMoreHook;
import com.calmeto.views.ptr.loadmore.adapter.GridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * GridView with header and footer views. Each header and footer fills a whole row: it takes the
 * row's first position, and invisible placeholders take the rest, so positions reported by the
 * grid count numColumns positions per header row. Headers are direct children of the grid, so
 * their getTop() follows the scrolling.
 */
public class AutoLoadMoreGridView extends GridView implements AutoLoadMoreHook {

    private final List<FixedView> headers = new ArrayList<>();
    private final List<FixedView> footers = new ArrayList<>();
    private HeaderFooterAdapter wrapper;
    /**
     * The column count last seen in onMeasure, never below 1, since the wrapper's slot arithmetic
     * divides by it.
     */
    private int columns = 1;

    public AutoLoadMoreGridView(Context context) {
        super(context);
    }

    public AutoLoadMoreGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public AutoLoadMoreHandler getLoadMoreHandler() {
        // Builds a new handler on every call, so a caller keeps the one it gets; the handler's
        // constructor takes over the grid's scroll listener.
        return new AutoLoadMoreHandler<>(getContext(), new GridViewAdapter<>(this));
    }

    public void addHeaderView(View v) {
        addHeaderView(v, null, true);
    }

    public void addHeaderView(View v, Object data, boolean isSelectable) {
        headers.add(new FixedView(v, data, isSelectable));
        notifyWrapper();
    }

    public void addFooterView(View v, Object data, boolean isSelectable) {
        footers.add(new FixedView(v, data, isSelectable));
        notifyWrapper();
    }

    /**
     * Matches by identity and removes only the first entry holding that view; returns false when
     * the view is not a footer.
     */
    public boolean removeFooterView(View v) {
        for (int i = 0; i < footers.size(); i++) {
            if (footers.get(i).view == v) {
                footers.remove(i);
                notifyWrapper();
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Detaching the old wrapper stops the previous app adapter from notifying the grid.
        if (wrapper != null) {
            wrapper.release();
        }
        wrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
        super.setAdapter(wrapper);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The clamp keeps the slot arithmetic from dividing by zero or by a negative count.
        int n = Math.max(1, getNumColumns());
        if (n != columns) {
            columns = n;
            if (wrapper != null) {
                // positions depend on the column count
                wrapper.observable.notifyChanged();
                // Measures again so this pass uses the positions that the new column count gives.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    private void notifyWrapper() {
        if (wrapper != null) {
            wrapper.observable.notifyChanged();
        }
    }

    /**
     * Width for a view that spans the whole row.
     */
    private int rowWidth() {
        // Uses the measured width before the first layout, while getWidth() is still 0. Example:
        // 720 wide, padding of 16 on each side and 8 of uniform spacing give 720 - 32 - 16 = 672;
        // when nothing is measured yet, it falls back to MATCH_PARENT.
        int width = getWidth() > 0 ? getWidth() : getMeasuredWidth();
        width -= getPaddingLeft() + getPaddingRight();
        if (getStretchMode() == STRETCH_SPACING_UNIFORM) {
            width -= 2 * getHorizontalSpacing();
        }
        return width > 0 ? width : AbsListView.LayoutParams.MATCH_PARENT;
    }

    private static class FixedView {
        final View view;
        final Object data;
        final boolean isSelectable;

        FixedView(View view, Object data, boolean isSelectable) {
            this.view = view;
            this.data = data;
            this.isSelectable = isSelectable;
        }
    }

    /**
     * Invisible cell as tall as the view before it in the same row.
     */
    private static class Placeholder extends View {
        /**
         * The view handed out just before this one; null gives height 0.
         */
        View source;

        Placeholder(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Takes whatever width the grid offers the cell and the source's measured height, so
            // the row stays as tall as that view.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                    source == null ? 0 : source.getMeasuredHeight());
        }
    }

    /**
     * Lays out header rows, the app's items (the last row padded when footers follow) and footer
     * rows.
     */
    private class HeaderFooterAdapter implements WrapperListAdapter {
        final ListAdapter inner;
        final DataSetObservable observable = new DataSetObservable();
        /**
         * Passes the app adapter's changes on to the grid, which registers with this wrapper and
         * not with the app's adapter.
         */
        private final DataSetObserver innerObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                observable.notifyChanged();
            }

            @Override
            public void onInvalidated() {
                observable.notifyInvalidated();
            }
        };
        /** The last view handed out that was not a placeholder. */
        private View lastRealView;

        HeaderFooterAdapter(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(innerObserver);
        }

        void release() {
            inner.unregisterDataSetObserver(innerObserver);
        }

        private int headerSlots() {
            return headers.size() * columns;
        }

        private int dataSlots() {
            int count = inner.getCount();
            // Without footers nothing follows the items, so the last row may stay short.
            if (footers.isEmpty() || count % columns == 0) {
                return count;
            }
            // Pads up to the next whole row so the first footer starts a row: 7 items over 3
            // columns give 7 + 3 - 1 = 9 slots.
            return count + columns - count % columns;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public int getCount() {
            // With 1 header, 3 columns, 7 items and 1 footer: 3 + 9 + 3 = 15 positions.
            return headerSlots() + dataSlots() + footers.size() * columns;
        }

        /**
         * The header or footer at this position, null for items and placeholders.
         */
        private FixedView fixedAt(int position) {
            if (position < headerSlots()) {
                // Only a row's first position holds the fixed view: with 3 columns, positions 0, 3
                // and 6 are headers 0, 1 and 2, and the others are placeholders.
                return position % columns == 0 ? headers.get(position / columns) : null;
            }
            // Negative inside the header and data slots; continuing the example, position 12 gives
            // 0, the first footer, and 13 and 14 are its placeholders.
            int footerPosition = position - headerSlots() - dataSlots();
            if (footerPosition >= 0) {
                return footerPosition % columns == 0 ? footers.get(footerPosition / columns) : null;
            }
            return null;
        }

        /**
         * Index into the app's adapter, or -1.
         */
        private int dataIndex(int position) {
            int index = position - headerSlots();
            // Padding slots after the last item fall outside inner's count and get -1: in the
            // example, positions 3 to 9 map to items 0 to 6, and positions 10 and 11 map to -1.
            return index >= 0 && index < inner.getCount() ? index : -1;
        }

        @Override
        public Object getItem(int position) {
            int index = dataIndex(position);
            if (index >= 0) {
                return inner.getItem(index);
            }
            FixedView fixed = fixedAt(position);
            return fixed == null ? null : fixed.data;
        }

        @Override
        public long getItemId(int position) {
            int index = dataIndex(position);
            return index >= 0 ? inner.getItemId(index) : -1;
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int index = dataIndex(position);
            if (index >= 0) {
                // Recorded so the padding placeholders after the last item copy its height.
                lastRealView = inner.getView(index, convertView, parent);
                return lastRealView;
            }
            FixedView fixed = fixedAt(position);
            if (fixed != null) {
                int width = rowWidth();
                ViewGroup.LayoutParams lp = fixed.view.getLayoutParams();
                // A view without AbsListView.LayoutParams gets new ones of row width, keeping any
                // height it had and otherwise wrapping its content.
                if (!(lp instanceof AbsListView.LayoutParams)) {
                    fixed.view.setLayoutParams(new AbsListView.LayoutParams(width,
                            lp == null ? ViewGroup.LayoutParams.WRAP_CONTENT : lp.height));
                } else if (lp.width != width) {
                    lp.width = width;
                    fixed.view.setLayoutParams(lp);
                }
                lastRealView = fixed.view;
                return fixed.view;
            }
            Placeholder placeholder = convertView instanceof Placeholder
                    ? (Placeholder) convertView : new Placeholder(parent.getContext());
            placeholder.source = lastRealView;
            // A reused placeholder may already hold a size measured for an earlier source, so it
            // is marked to be measured again.
            placeholder.forceLayout();
            return placeholder;
        }

        @Override
        public int getItemViewType(int position) {
            int index = dataIndex(position);
            if (index >= 0) {
                return inner.getItemViewType(index);
            }
            if (fixedAt(position) != null) {
                // Fixed views use the header-or-footer type, which the grid does not recycle.
                return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
            }
            // One past inner's types, the extra type counted in getViewTypeCount, so the grid
            // recycles placeholders only among themselves.
            return inner.getViewTypeCount();
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount() + 1;
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return headers.isEmpty() && footers.isEmpty() && inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            int index = dataIndex(position);
            if (index >= 0) {
                return inner.isEnabled(index);
            }
            FixedView fixed = fixedAt(position);
            // Placeholders are disabled; a fixed view follows the flag it was added with.
            return fixed != null && fixed.isSelectable;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            observable.registerObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
        }
    }
}
