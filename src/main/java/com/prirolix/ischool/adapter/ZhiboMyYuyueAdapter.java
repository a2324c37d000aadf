/*
 * Binds each MyYuyue booking into a row with a status label chosen from its state, the teacher's
 * name and chenhao, and an oval avatar. convert maps states 1 through 7 to fixed labels, and the
 * constructor keeps the given Callback for the click listener.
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
import com.prirolix.ischool.model.bean.MyYuyue;
import com.prirolix.ischool.util.ImageUrl;

public class ZhiboMyYuyueAdapter extends QuickAdapter<MyYuyue> {
    private Callback callback;
    private boolean show;

    public ZhiboMyYuyueAdapter(Context context, boolean show, ZhiboMyYuyueAdapter.Callback callback) {
        super(context, R.layout.tm_my_yuye_item);
        this.callback = callback;
    }
    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, MyYuyue item, int position) {
        // State 1 sets only the text. States 2 to 7 also set a text colour, and state 6 appends
        // the booking price after the currency sign, so a price of 50 gives a label ending in ￥50.
        if (item.state == 1) {
            helper.setText(R.id.txtState, "待回应");
        } else if (item.state == 2) {
            helper.setText(R.id.txtState, "待支付").setTextColorRes(R.id.txtState, R.color.new_red);
        } else if (item.state == 3) {
            helper.setText(R.id.txtState, "被拒绝").setTextColorRes(R.id.txtState, R.color.new_red);
        } else if (item.state == 4) {
            helper.setText(R.id.txtState, "等待开播").setTextColorRes(R.id.txtState, R.color.new_hui);
        } else if (item.state == 5) {
            helper.setText(R.id.txtState, "退款中").setTextColorRes(R.id.txtState, R.color.new_bule);
        } else if (item.state == 6) {
            helper.setText(R.id.txtState, "退款:￥" + item.price).setTextColorRes(R.id.txtState, R.color.new_red);
        }else if(item.state == 7){
            helper.setText(R.id.txtState, "拒绝退款").setTextColorRes(R.id.txtState, R.color.new_red);
        }

        helper.setText(R.id.room_ydy_teachername,item.name)
                .setText(R.id.room_ydy_teacherdetail,item.chenhao);


        // 45dp converted to pixels fixes the decode size for the avatar. The image is
        // center-cropped and then clipped to an oval, with mine_avatar shown while loading or on
        // error.
        int minutiae= DisplayUtil.dip2px(context,45);
        DrawableRequestBuilder<String> builder = Glide.with(context).load(ImageUrl.convert(item.headUrl))
                .override(minutiae,minutiae)
                .transform(new CenterCrop(context),
                        new RoundedTransformationBuilder().oval(true).build(context))
                .placeholder(R.mipmap.mine_avatar).error(R.mipmap.mine_avatar);
        helper.setImageBuilder(R.id.room_ydy_pic, builder);



    }

    /**
     * Receives the tapped Button together with its row position and the matching booking.
     */
    public interface Callback {
        void onToDeatil(Button v, int position,MyYuyue item);
    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is read as the row position and used to index data directly; nothing is sent
            // when no callback is held.
            int i = (int) v.getTag();
            if (callback != null) {
                callback.onToDeatil((Button) v,i,data.get(i));
            }
        }
    };

}
