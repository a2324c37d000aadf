/*
 * Turns a click on an AdView item into navigation. The clicked position indexes the ad list given
 * at construction, and the ad's type picks which screen opens with the ad's object value. Ads with
 * an empty object, or with a type other than 0, 1 or 2, do nothing.
 */
package com.prirolix.ischool.phone;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.phone.school.SchoolDetailActivity;
import com.prirolix.ischool.phone.store.ProductDetailActivity;
import com.prirolix.ischool.widget.AdView;

import java.util.List;

public class AdClickHandler implements AdView.OnAdClickedListener {
    private Context context;
    private List<Ad> ads;

    public AdClickHandler(Context context, List<Ad> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void onAdClicked(ImageView view, int position) {
        Ad ad = ads.get(position);
        if (!TextUtils.isEmpty(ad.object)) {
            switch (ad.type) {
                //商品
                case 0:
                    // Here object must be a decimal number, so "12" opens product 12; anything
                    // non-numeric makes Long.valueOf throw NumberFormatException.
                    context.startActivity(ProductDetailActivity.getLaunchIntent(context, Long.valueOf(ad.object)));
                    break;
                //网页
                case 1:
                    context.startActivity(WebActivity.getLaunchIntent(context, "", ad.object, null, true));
                    break;
                //学校
                case 2:
                    // School ads open only for logged-in users; otherwise the click is ignored.
                    if (AuthorityContext.get().isLoggedIn()) {
                        context.startActivity(SchoolDetailActivity.getLaunchIntent(context, Long.valueOf(ad.object), false));
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
