/*
 * Binds each Video into a row with its title, the presenter name, an oval avatar and a time range.
 * The time range is built as time + " - " + endTime, so 9:00 and 10:00 give "9:00 - 10:00".
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Video;
import com.prirolix.ischool.util.ImageUrl;

public class VideoAdapter extends QuickAdapter<Video> {
    public VideoAdapter(Context context) {
        super(context, R.layout.i_video);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Video item, int position) {
        helper.setText(R.id.tv_title, item.title)
                .setText(R.id.tv_time, item.time + " - " + item.endTime)
                .setText(R.id.tv_name, item.name);

        // The avatar is decoded at 45dp converted to device pixels, then center-cropped and
        // clipped to an oval. The mine_avatar mipmap is shown while loading and on error, and the
        // finished request builder is handed to the helper for the icon view.
        int minutiae= DisplayUtil.dip2px(context,45);
        DrawableRequestBuilder<String> builder = Glide.with(context).load(ImageUrl.convert(item.avatar))
                .override(minutiae,minutiae)
                .transform(new CenterCrop(context),
                        new RoundedTransformationBuilder().oval(true).build(context))
                .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar);
        helper.setImageBuilder(R.id.iv_icon, builder);


    }
}
