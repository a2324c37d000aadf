/*
 * Renders class videos into the i_class_video layout. convert writes the title and teacher, then
 * picks a price label and loads the avatar as a circular image with Glide. Finally it sets the
 * type icon, action text and action icon from item.category.
 */
package com.prirolix.ischool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassVideo;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ClassVideoAdapter extends QuickAdapter<ClassVideo> {

    private boolean showPrice;

    public ClassVideoAdapter(Context context, boolean showPrice) {
        super(context, R.layout.i_class_video);
        this.showPrice = showPrice;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, ClassVideo item, int position) {
        helper.setText(R.id.tv_title, item.title)
        .setText(R.id.tv_name, item.teacher);
        // Free takes precedence over bought: a free item is labelled 免费 in gray even if isBuy() is
        // also true. Otherwise a bought item shows 已购买 in opaque green, and only the rest show a
        // price in opaque red.
        if(item.isFree()){
            helper.setText(R.id.tv_price, "免费").setTextColor(R.id.tv_price, Color.GRAY);
        }
        else if(item.isBuy()){
            helper.setText(R.id.tv_price, "已购买").setTextColor(R.id.tv_price, 0xff00ff00);
        }
        else{
            // item.price + "" turns the price into its string form before it fills rmb_yuan's
            // placeholder, so a price of 12.5 is passed as "12.5".
            helper.setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price + "")).setTextColor(R.id.tv_price, 0xffff0000);
        }
        int imageH = DisplayUtil.dip2px(context, 45);
        // The avatar path is appended to a fixed site root, and the image is cached on disk as
        // both source and result, center-cropped, then cut to a circle. The loading image shows
        // while waiting and on failure.
        Glide.with(context).load("https://www.school-portal.example" + item.avatar)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading)
                .crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into((ImageView) helper.getView(R.id.iv_icon));

        // Categories 1, 2 and 3 choose watch, download and download; any other value leaves these
        // three views as they were.
        if (item.category == 1) {
            helper.setImageResource(R.id.iv_title, R.mipmap.tv)
                    .setText(R.id.tv_main, "观看")
                    .setImageResource(R.id.iv_watch, R.mipmap.watch);
        } else if (item.category == 2) {
            helper.setImageResource(R.id.iv_title, R.mipmap.blackboard)
                    .setText(R.id.tv_main, "下载")
                    .setImageResource(R.id.iv_watch, R.mipmap.downloadd);
        } else if (item.category == 3) {
            helper.setImageResource(R.id.iv_title, R.mipmap.books)
                    .setText(R.id.tv_main, "下载")
                    .setImageResource(R.id.iv_watch, R.mipmap.downloadd);
        }

    }
}
