/*
 * Binds each TeachVideo into a row with its title and description, hides the price and free
 * labels, and loads its cover image. The cleaned cover path is appended to a fixed media host and
 * passed through ImageUrl.convert, and the default image is shown if loading fails.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.util.ImageUrl;

public class TechVideoAdapter extends QuickAdapter<TeachVideo> {
    public TechVideoAdapter(Context context) {
        super(context, R.layout.i_teachvideo);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, TeachVideo item, int position) {
        helper.setText(R.id.tv_name, item.title)
                .setText(R.id.tv_des, item.descrip)
                .setVisible(R.id.tv_price, false)
                .setVisible(R.id.tv_price, false)
                .setVisible(R.id.tv_free, false);
        // Every backslash is stripped, so an escaped path such as \/img\/a.jpg becomes /img/a.jpg
        // before it is joined to the host.
        String path = item.cover.replace("\\","");
        Log.i("path", path);
        Glide.with(context).load(ImageUrl.convert("http://api.media.example:8090"+path)).error(R.mipmap.default_image)
                .into((ImageView) helper.getView().findViewById(R.id.iv_icon));
    }
}
