/*
 * Lists products with name, icon, price text and a cart icon in a layout chosen by the caller;
 * taps on the cart icon go to the Callback with the row position and the Product taken from data.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.StoreProductResource;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.util.ImageUrl;

/**
 * 产品的适配器
 */
public class ProductAdapter extends QuickAdapter<Product> {
    private Callback callback;
    private boolean showCart = true;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position tag set in convert; the cast below requires iv_cart to be an
            // ImageView.
            int pos = (int) v.getTag();
            if (callback != null) {
                callback.onAddToCart((ImageView) v, pos, data.get(pos));
            }
        }
    };

    public ProductAdapter(Context context, int resId, Callback callback) {
        super(context, resId);
        this.callback = callback;
    }

    public void setShowCart(boolean b) {
        this.showCart = b;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Product item, int position) {
        // Items that carry only productId get it copied into id, changing the item held in data.
        // Example: id 0 with productId 12 becomes id 12; id 5 stays 5.
        if (item.id <= 0 && item.productId > 0) {
            item.id = item.productId;
        }
        // getPrice builds the price text from both the current and the old price.
        helper.setText(R.id.tv_name, item.name)
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon))
                .setText(R.id.tv_price, StoreProductResource.getPrice(context, item.price, item.oldPrice))
                .setTag(R.id.iv_cart, position)
                .setOnClickListener(R.id.iv_cart, listener);
    }


    public interface Callback {
        void onAddToCart(ImageView view, int position, Product product);
    }
}
