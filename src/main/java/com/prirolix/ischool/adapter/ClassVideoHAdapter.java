/*
 * Shows ClassVideo items in the i_home row layout, the same layout HomeAdapter uses for products,
 * with the title in tv_name and the teacher in tv_des. The price label follows the same order as
 * ClassVideoAdapter: free, then bought, then a red formatted price.
 */
package com.prirolix.ischool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.util.ImageUrl;

public class ClassVideoHAdapter extends QuickAdapter<ClassVideo> {

    private boolean showPrice;
    public ClassVideoHAdapter(Context context, boolean showPrice) {
        super(context, R.layout.i_home);
        this.showPrice = showPrice;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, ClassVideo item, int position) {
        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_des, item.teacher);

        if(item.isFree()){
            helper.setText(R.id.tv_price, "免费").setTextColor(R.id.tv_price, Color.GRAY);
        }
        else if(item.isBuy()){
            helper.setText(R.id.tv_price, "已购买").setTextColor(R.id.tv_price, 0xff00ff00);
        }
        else{
            helper.setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), item.price + "")).setTextColor(R.id.tv_price, 0xffff0000);
        }

        // Unlike ClassVideoAdapter, the URL comes from ImageUrl.convert and the image loads
        // without cropping, disk-cache settings or a circle transform. The view is found through
        // the row's root view.
        Glide.with(context).load(ImageUrl.convert(item.avatar))
                .placeholder(R.mipmap.loading)
                .error(R.mipmap.loading)
                .crossFade()
                .into((ImageView) helper.getView().findViewById(R.id.iv_icon));

    }
}
