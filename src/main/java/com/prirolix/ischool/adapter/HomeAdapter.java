/*
 * Renders store products in the i_home layout: name, description, a price text and an icon loaded
 * from a converted URL.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.StoreProductResource;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.util.ImageUrl;

public class HomeAdapter extends QuickAdapter<Product> {

    public HomeAdapter(Context context) {
        super(context, R.layout.i_home);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Product item, int position) {
        // StoreProductResource.getPrice receives both price and oldPrice, and its result is
        // written as the price text. The icon path passes through ImageUrl.convert before the
        // helper loads it.
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_des, item.description)
                .setText(R.id.tv_price, StoreProductResource.getPrice(context, item.price, item.oldPrice))
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));

    }
}
