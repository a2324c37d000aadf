/*
 * Each item's view type is the index of the first delegate whose isForViewType accepts it.
 * onCreateViewHolder inflates that delegate's layout and wraps it in a BaseAdapterHelper, and
 * onBindViewHolder has the same delegate fill it. Delegates are only ever appended, so each
 * delegate keeps its index and therefore its view type.
 */
package com.calmeto.utils.adapter.recycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.multi.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose items are shown by the first added delegate that accepts them.
 */
public class RecyclerMultiAdapter<T> extends RecyclerView.Adapter<RecyclerMultiAdapter.ViewHolder> {

    private final Context context;
    private final List<T> data = new ArrayList<>();
    private final List<ItemViewDelegate<T>> delegates = new ArrayList<>();

    public RecyclerMultiAdapter(Context context) {
        this.context = context;
    }

    public void addItemViewDelegate(ItemViewDelegate<T> delegate) {
        delegates.add(delegate);
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The adapter's list is private, so elem == data cannot normally hold; the check still keeps
     * clear from emptying the source before the copy.
     */
    public void replaceAll(List<T> elem) {
        if (elem != data) {
            data.clear();
            if (elem != null) {
                data.addAll(elem);
            }
        }
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = data.get(position);
        for (int i = 0; i < delegates.size(); i++) {
            if (delegates.get(i).isForViewType(item, position)) {
                return i;
            }
        }
        // Every item needs an accepting delegate; otherwise layout fails here for that position.
        throw new IllegalStateException("No ItemViewDelegate for the item at position " + position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the delegate index returned by getItemViewType.
        View view = LayoutInflater.from(context)
                .inflate(delegates.get(viewType).getItemViewLayoutId(), parent, false);
        return new ViewHolder(new BaseAdapterHelper(context, view));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The holder's view type selects the delegate whose layout was inflated for it, so convert
        // always sees its own layout.
        delegates.get(holder.getItemViewType()).convert(holder.helper, data.get(position), position);
    }

    /**
     * Holds the helper of one item view.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        final BaseAdapterHelper helper;

        ViewHolder(BaseAdapterHelper helper) {
            super(helper.getView());
            this.helper = helper;
        }
    }
}
