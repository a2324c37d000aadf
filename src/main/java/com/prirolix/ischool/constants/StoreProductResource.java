/*
 * Turns a product type code and prices into an icon, a label and a price string; type 2 is the
 * only special case, and every other code gets the defaults.
 */
package com.prirolix.ischool.constants;

import android.content.Context;

import com.prirolix.ischool.R;

public class StoreProductResource {
    public static int getTypeIcon(int type) {
        switch (type) {
            case 2:
                return R.mipmap.fire;
            default:
                return R.mipmap.news;
        }
    }

    public static String getTypeName(int type) {
        switch (type) {
            case 2:
                return "热卖商品";
            default:
                return "新品首发";
        }
    }

    /**
     * Shows a range only when oldPrice is positive and not exactly equal to price. For example, 80
     * and 100 give the old amount, then " - ", then the new amount, while oldPrice 0 gives a
     * single amount.
     */
    public static String getPrice(Context context, double price, double oldPrice) {
        if(price != oldPrice && oldPrice > 0) {
            String strOriginalPrice = String.format(context.getString(R.string.rmb_yuan), oldPrice);
            String strPrice = strOriginalPrice + " - " + String.format(context.getString(R.string.rmb_yuan), price);
            return strPrice;
        }
        return String.format(context.getString(R.string.rmb_yuan), price);
    }
}
