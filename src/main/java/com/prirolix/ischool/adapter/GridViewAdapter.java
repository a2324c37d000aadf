/*
 * Backs a grid with one ImageView per URL string. Each view fills its column width at 100dp tall
 * and is center-cropped; Glide loads the URL after ImageUrl.convert and shows default_image on
 * error.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.prirolix.ischool.R;
import com.prirolix.ischool.util.ImageUrl;

/**
 * Grid of image thumbnails, one per URL.
 */
public class GridViewAdapter extends BaseAdapter {

    private final Context context;
    private final String[] images;

    public GridViewAdapter(Context context, String[] images) {
        this.context = context;
        // A null array acts as empty, so getCount returns 0.
        this.images = images == null ? new String[0] : images;
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public String getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        if (imageView == null) {
            imageView = new ImageView(context);
            // 100dp in pixels, truncated: 300px at density 3.0.
            int size = (int) (100 * context.getResources().getDisplayMetrics().density);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        // Loading into a recycled view replaces its earlier request, so a cell does not end up
        // showing the previous item's image.
        Glide.with(context).load(ImageUrl.convert(images[position])).error(R.mipmap.default_image).into(imageView);
        return imageView;
    }
}
