/*
 * Shows schools in the i_getschool layout with title, address and phone number, and loads each
 * cover into the icon view.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.SchoolBean;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class GetSchoolAdapter extends QuickAdapter<SchoolBean> {

    public GetSchoolAdapter(Context context) {
        super(context, R.layout.i_getschool);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, SchoolBean item, int position) {

        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_address, item.address)
                .setText(R.id.tv_phone, item.telephone);
        // The cover path is appended to a fixed site root. Glide caches both source and result on
        // disk, center-crops the image and cuts it to a circle, showing the loading image while
        // waiting and on error.
        Glide.with(context).load("https://www.school-portal.example" + item.cover)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading)
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into((ImageView) helper.getView(R.id.iv_icon));
    }
}
