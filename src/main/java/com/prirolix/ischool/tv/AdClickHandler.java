/*
 * Routes a click on an ad to the matching screen. The ad is looked up by clicked position in the
 * list given at construction, so the position must be a valid index. The ad's type selects the
 * target screen, and its object string carries the id or address to open.
 */
package com.prirolix.ischool.tv;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Ad;
import com.prirolix.ischool.tv.school.SchoolDetailActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;
import com.prirolix.ischool.widget.AdView;

import java.util.List;

public class AdClickHandler implements AdView.OnAdClickedListener {

    private List<Ad> ads;
    private Context context;

    public AdClickHandler(Context context, List<Ad> ads) {
        this.context = context;
        this.ads = ads;
    }

    @Override
    public void onAdClicked(ImageView view, int position) {
        Ad ad = ads.get(position);
        // An empty object leaves nothing to open, so the click is ignored.
        if (TextUtils.isEmpty(ad.object)) {
            return;
        }
        switch (ad.type) {
            case 0://商品详情
                // The object must be a numeric id: "42" opens product 42, while a non-numeric
                // value makes Long.valueOf throw NumberFormatException.
                context.startActivity(ProductDetailActivity.getLaunchIntent(context, Long.valueOf(ad.object)));
                break;
            case 1://活动详情页面，需要跳到H5页面
                context.startActivity(WebActivity.getLaunchIntent(context, "", ad.object, null, true));
                break;
            case 2://学校详情需要登录
                // When nobody is logged in, the click does nothing.
                if (AuthorityContext.get().isLoggedIn()) {
                    context.startActivity(SchoolDetailActivity.getLaunchIntent(context, Long.valueOf(ad.object), false));
                }
                break;
            default:
                break;
        }
    }
}
