/*
 * Adapts a list to an AdapterView with a single row layout. getView reuses the BaseAdapterHelper
 * stored as a keyed tag on a recycled row, or inflates a new row and helper, then has the subclass
 * fill it in convert. The adapter holds its own copy of the passed list; getData exposes that
 * copy, and add, addAll, remove, replaceAll and clear change it and notify.
 */
package com.calmeto.utils.adapter.normal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.calmeto.R;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.IdObject;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter over a list of items that all use one layout; subclasses fill a row in convert.
 * Every change to the data notifies the attached views.
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;
    protected final int layoutResId;
    protected final List<T> data;

    public QuickAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public QuickAdapter(Context context, int layoutResId, List<T> data) {
        this.context = context;
        this.layoutResId = layoutResId;
        // Copying keeps later changes to the caller's list from reaching the adapter without a
        // notify; null starts an empty list.
        this.data = data == null ? new ArrayList<T>() : new ArrayList<T>(data);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * The item's own id when it is an IdObject, otherwise the position.
     */
    @Override
    public long getItemId(int position) {
        // An out-of-range position falls back to the position itself instead of throwing.
        if (position >= 0 && position < data.size()) {
            T item = data.get(position);
            if (item instanceof IdObject) {
                return ((IdObject) item).getId();
            }
        }
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAdapterHelper helper = null;
        if (convertView != null) {
            // A keyed tag leaves the row's plain tag free; a row without a helper is not reused
            // and a fresh one is inflated instead.
            Object tag = convertView.getTag(R.id.calmeto_adapter_helper);
            if (tag instanceof BaseAdapterHelper) {
                helper = (BaseAdapterHelper) tag;
            }
        }
        if (helper == null) {
            // attachToRoot is false because the AdapterView adds the row itself; parent is still
            // passed so the row gets its layout params.
            View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
            helper = new BaseAdapterHelper(context, view);
            view.setTag(R.id.calmeto_adapter_helper, helper);
        }
        convert(helper, getItem(position), position);
        return helper.getView();
    }

    protected abstract void convert(BaseAdapterHelper helper, T item, int position);

    /**
     * Returns the live list; changing it directly sends no notification, so call
     * notifyDataSetChanged afterwards.
     */
    public List<T> getData() {
        return data;
    }

    public void add(T elem) {
        data.add(elem);
        notifyDataSetChanged();
    }

    public void addAll(List<T> elem) {
        if (elem != null) {
            data.addAll(elem);
        }
        // Notifies even when elem is null and nothing was added.
        notifyDataSetChanged();
    }

    public void remove(int index) {
        data.remove(index);
        notifyDataSetChanged();
    }

    public void replaceAll(List<T> elem) {
        // When passed getData() itself, clearing first would empty the source before the copy, so
        // that case only notifies.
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
}
