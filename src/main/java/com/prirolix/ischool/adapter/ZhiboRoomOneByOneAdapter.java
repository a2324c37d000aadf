/*
 * Binds Teacher items into one of two row shapes, chosen by the type passed to the constructor
 * along with the row layout id. Type 3 fills a teacher card with name, chenhao, an oval avatar and
 * a booking button whose tag holds the row position. Every other type fills a session row with
 * title, start date, avatar, and either a viewer count or a price. The Callback is set later
 * through setCallback, and the listener forwards the tapped Button, its position and the matching
 * item only when a callback is present.
 */
package com.prirolix.ischool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.util.ImageUrl;

public class ZhiboRoomOneByOneAdapter extends QuickAdapter<Teacher> {


    private long type;

    /**
     * rid must name a layout containing the views the chosen type writes to: room_ydy_* and
     * btn_ydy_yuyue for type 3, and room_ydd_*, txt_times and txtcount or txtprice for other
     * types.
     */
    public ZhiboRoomOneByOneAdapter(Context context, int rid, long type) {
        super(context, rid);
        this.type = type;
    }


    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, Teacher item, int position) {
        if (type == 3) {
            helper.setText(R.id.room_ydy_teachername, item.name)
                    .setText(R.id.room_ydy_teacherdetail, item.chenhao)
                    .setTag(R.id.btn_ydy_yuyue, position)
                    .setOnClickListener(R.id.btn_ydy_yuyue, listener);

            int minutiae = DisplayUtil.dip2px(context, 45);
            DrawableRequestBuilder<String> builder = Glide.with(context).load(ImageUrl.convert(item.headUrl))
                    .override(minutiae, minutiae)
                    .transform(new CenterCrop(context),
                            new RoundedTransformationBuilder().oval(true).build(context))
                    .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar);
            helper.setImageBuilder(R.id.room_ydy_pic, builder);
        } else {
            helper.setText(R.id.room_ydd_title, item.title)
                    .setText(R.id.txt_times, item.startdate);

            // Type 1 shows the viewer count, so a count of 12 gives "12 人观看". Any other type
            // except 3, such as 2, shows the price after ￥ instead, and only the chosen view is
            // made visible.
            if (type == 1) {
                helper.setText(R.id.txtcount, item.count + " 人观看").setVisible(R.id.txtcount, true);
            } else {
                helper.setText(R.id.txtprice, "￥" + item.price).setVisible(R.id.txtprice, true);
            }


            // This uses the same 45dp oval avatar request as the teacher card, but it targets
            // room_ydd_pic.
            int minutiae = DisplayUtil.dip2px(context, 45);
            DrawableRequestBuilder<String> builder = Glide.with(context).load(ImageUrl.convert(item.headUrl))
                    .override(minutiae, minutiae)
                    .transform(new CenterCrop(context),
                            new RoundedTransformationBuilder().oval(true).build(context))
                    .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar);
            helper.setImageBuilder(R.id.room_ydd_pic, builder);
        }


    }

    public interface Callback {
        void onToDeatil(Button v, int position, Teacher item);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in convert; taps made before setCallback is
            // called are ignored.
            int i = (int) v.getTag();
            if (callback != null) {
                callback.onToDeatil((Button) v, i, data.get(i));
            }
        }
    };

}
