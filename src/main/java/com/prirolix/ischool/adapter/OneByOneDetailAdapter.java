/*
 * Shows teachers in rows with a name, a second text line and a round avatar, and reports taps on
 * each row's button to a Callback. convert tags the button with its row position, and the shared
 * listener reads that tag back to pick the Teacher from data before calling onToDeatil with the
 * button, position and teacher. Avatars load through Glide at 45dp square.
 */
package com.prirolix.ischool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.roundedimageview.RoundedTransformationBuilder;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.util.ImageUrl;

public class OneByOneDetailAdapter extends QuickAdapter<Teacher> {
    private Callback callback;
    private boolean show;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the row index written in convert; the cast to Button below requires
            // btn_ydy_yuyue to be a Button.
            int pos = (int) v.getTag();
            if (callback != null) {
                callback.onToDeatil((Button) v, pos, data.get(pos));
            }
        }
    };

    public OneByOneDetailAdapter(Context context, boolean show, Callback callback) {
        super(context, R.layout.i_room_yiduiyi);
        this.callback = callback;
    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, Teacher item, int position) {
        helper.setText(R.id.room_ydy_teachername, item.name)
                .setText(R.id.room_ydy_teacherdetail, item.chenhao)
                .setTag(R.id.btn_ydy_yuyue, position)
                .setOnClickListener(R.id.btn_ydy_yuyue, listener);
        // 45dp converted to pixels for this screen, used for both width and height so the oval
        // transform yields a circle.
        int size = DisplayUtil.dip2px(context, 45);
        // CenterCrop runs before the oval transform so the image first fills the square;
        // mine_avatar shows while loading and when the load fails.
        DrawableRequestBuilder<String> creator = Glide.with(context).load(ImageUrl.convert(item.headUrl))
                .override(size, size)
                .transform(new BitmapTransformation[]{new CenterCrop(context),
                        new RoundedTransformationBuilder().oval(true).build(context)})
                .placeholder(R.mipmap.mine_avatar)
                .error(R.mipmap.mine_avatar);
        helper.setImageBuilder(R.id.room_ydy_pic, creator);
    }

    public interface Callback {
        void onToDeatil(Button button, int position, Teacher teacher);
    }
}
