/*
 * Serves as the per-row holder for QuickAdapter and RecyclerMultiAdapter: one helper is made per
 * inflated item view and reused on each bind, so a child is looked up with findViewById only on
 * its first use. Each setter casts the cached child to the type it needs, applies one change and
 * returns the helper for chaining. Every setter requires viewId to be in this item's layout;
 * otherwise the view is null and the call throws.
 */
package com.calmeto.utils.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;

/**
 * Wraps one item view and caches the child views looked up by id; the setters return the helper
 * so calls can be chained.
 */
public class BaseAdapterHelper {

    /**
     * Maps view id to child view; it lives as long as the helper, which lives as long as its item
     * view.
     */
    private final SparseArray<View> views = new SparseArray<>();
    private final Context context;
    private final View itemView;

    public BaseAdapterHelper(Context context, View itemView) {
        this.context = context;
        this.itemView = itemView;
    }

    /**
     * The whole item view.
     */
    public View getView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        // A null result is stored too, but get then returns null again, so an id absent from the
        // layout is searched on every call.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: V comes from the call site, so a wrong type shows up as
        // ClassCastException where the result is assigned, for example in a setter's local
        // variable.
        return (V) view;
    }

    public BaseAdapterHelper setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseAdapterHelper setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    public BaseAdapterHelper setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        // ContextCompat.getColor turns the resource id into a color int; handing the id straight
        // to setTextColor would use it as a color value.
        view.setTextColor(ContextCompat.getColor(context, colorRes));
        return this;
    }

    public BaseAdapterHelper setImageResource(int viewId, int drawableRes) {
        ImageView view = getView(viewId);
        view.setImageResource(drawableRes);
        return this;
    }

    public BaseAdapterHelper setImageBitmap(int viewId, Bitmap bitmap) {
        ImageView view = getView(viewId);
        view.setImageBitmap(bitmap);
        return this;
    }

    /**
     * Loads the image at url into the ImageView with Glide.
     */
    public BaseAdapterHelper setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        // Glide.with(context) ties the load to that context's lifecycle; when a reused row gets a
        // new url, Glide replaces the earlier request on the same ImageView.
        Glide.with(context).load(url).into(view);
        return this;
    }

    /**
     * Runs a prepared Glide request into the ImageView.
     */
    public BaseAdapterHelper setImageBuilder(int viewId, DrawableRequestBuilder<?> builder) {
        ImageView view = getView(viewId);
        // The builder carries its own Glide options; only the target is supplied here.
        builder.into(view);
        return this;
    }

    public BaseAdapterHelper setBackgroundRes(int viewId, int backgroundRes) {
        View view = getView(viewId);
        view.setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * VISIBLE when true, GONE otherwise.
     */
    public BaseAdapterHelper setVisible(int viewId, boolean visible) {
        View view = getView(viewId);
        // GONE also gives up the view's space in the layout, unlike INVISIBLE.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseAdapterHelper setSelected(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    public BaseAdapterHelper setChecked(int viewId, boolean checked) {
        // Checkable is an interface, so the child must implement it, as CheckBox does.
        Checkable view = getView(viewId);
        view.setChecked(checked);
        return this;
    }

    /**
     * Sets the view's plain tag.
     */
    public BaseAdapterHelper setTag(int viewId, Object tag) {
        View view = getView(viewId);
        // Only the plain tag is set; QuickAdapter keeps the helper under a keyed tag on the item
        // view, so the two do not overwrite each other.
        view.setTag(tag);
        return this;
    }

    public BaseAdapterHelper setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = getView(viewId);
        view.setOnClickListener(listener);
        return this;
    }
}
