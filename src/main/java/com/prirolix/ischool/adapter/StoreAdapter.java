/*
 * Binds each Product into a store list row and adds section headers and footers so that
 * neighbouring products of the same type read as one group. convert fills the row's text and
 * images and stores the row position as the tag of the two clickable views. It then compares the
 * product's type with the previous and next entries in the adapter's data list. The shared
 * listeners more and detail read that tag back to find the product and pass it to the Callback
 * given at construction, if there is one.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.constants.StoreProductResource;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.util.ImageUrl;

public class StoreAdapter extends QuickAdapter<Product> {
    private Callback callback;

    public StoreAdapter(Context context, Callback callback) {
        super(context, R.layout.i_store);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Product product, int i) {
        helper.setText(R.id.tv_name, product.name)
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(product.icon))
                .setText(R.id.tv_des, product.description)
                .setText(R.id.tv_price, StoreProductResource.getPrice(context, product.price, product.oldPrice))
                .setText(R.id.tv_type, StoreProductResource.getTypeName(product.type))
                .setImageResource(R.id.iv_type_icon, StoreProductResource.getTypeIcon(product.type))
                .setTag(R.id.tv_more, i).setOnClickListener(R.id.tv_more, more)
                .setTag(R.id.content, i).setOnClickListener(R.id.content, detail);

        View header = helper.getView(R.id.header);
        View headerDivider = helper.getView(R.id.header_divider);
        View footer = helper.getView(R.id.footer);
        // All three views are hidden first, so a row reused from another product does not keep a
        // header or footer that no longer applies.
        header.setVisibility(View.GONE);
        headerDivider.setVisibility(View.GONE);
        footer.setVisibility(View.GONE);

        // With types A, A, B at positions 0, 1 and 2, position 0 gets a header as the first row,
        // position 1 gets none, and position 2 gets one because its type differs from position 1.
        if (i == 0) {
            header.setVisibility(View.VISIBLE);
            headerDivider.setVisibility(View.VISIBLE);
        } else {
            Product pre = data.get(i - 1);
            if (pre.type != product.type) {
                header.setVisibility(View.VISIBLE);
                headerDivider.setVisibility(View.VISIBLE);
            }
        }

        // A footer closes a section and appears only when the next product's type differs, so with
        // A, A, B only position 1 gets one; the last row never has one.
        if (i < getCount() - 1) {
            Product next = data.get(i + 1);
            if (next.type != product.type){
                footer.setVisibility(View.VISIBLE);
            }
        } else {
            footer.setVisibility(View.GONE);
        }
    }

    public interface Callback {
        void onMoreClick(int position, Product product);

        void onDetailClick(int position, Product product);
    }

    private View.OnClickListener more = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row position set in convert, used here to look up the product in data
            // at click time.
            int i = (int) v.getTag();
            if (callback != null) {
                callback.onMoreClick(i, data.get(i));
            }
        }
    };

    private View.OnClickListener detail = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int i = (int) v.getTag();
            if (callback != null) {
                callback.onDetailClick(i, data.get(i));
            }
        }
    };
}
