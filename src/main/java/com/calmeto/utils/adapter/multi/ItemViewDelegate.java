package com.calmeto.utils.adapter.multi;

import com.calmeto.utils.adapter.BaseAdapterHelper;

/**
 * One kind of item in a RecyclerMultiAdapter: its layout, which items it shows, and how it fills
 * the item view.
 */
public interface ItemViewDelegate<T> {

    int getItemViewLayoutId();

    /**
     * Asked in the order the delegates were added; the first one returning true shows the item.
     */
    boolean isForViewType(T item, int position);

    void convert(BaseAdapterHelper helper, T item, int position);
}
