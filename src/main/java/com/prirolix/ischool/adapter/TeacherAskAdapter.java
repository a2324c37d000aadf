/*
 * Binds each Ask request into a row showing the other party, the time span, a review status with a
 * matching background, a gender icon and a round avatar. Taps on the delete view are reported
 * through a Callback. Which party is shown depends on UserHelper.isTeacher(): a teacher sees the
 * student's id and nickname, and anyone else sees the teacher's id and name. The row position is
 * stored as the delete view's tag, so the shared delect listener can fetch the item from the
 * adapter's data list.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.widget.FormatTime;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class TeacherAskAdapter extends QuickAdapter<Ask> {
    private Callback callback;

    public TeacherAskAdapter(Context context, Callback callback) {
        super(context, R.layout.i_look_ask);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Ask item, int position) {

        FormatTime formatTime = new FormatTime();
        // State 1 and state 2 each choose their own label and drawable; any other value, including
        // 0, keeps this first label and drawable.
        String decide = "待审核";
        int back = R.drawable.btn_elipe_press;
        if (item.state == 1) {
            decide = "已通过";
            back = R.drawable.btn_elipe_pressed;
        } else if (item.state == 2) {
            decide = "未通过";
            back = R.drawable.btn_elipe_no;
        }

        Resources res = context.getResources();
        if (UserHelper.isTeacher()) {
            helper.setText(R.id.tv_ask_num, item.studentid)
                    .setText(R.id.tv_ask_name, item.nickname);
        } else {
            helper.setText(R.id.tv_ask_num, item.teacherid)
                    .setText(R.id.tv_ask_name, item.tname);
        }

        // start supplies both the time-of-day text and the day text, while end gives only a time.
        // Any nonzero gender picks the girl icon and zero picks the boy icon.
        helper.setText(R.id.tv_start, formatTime.getTime(item.start))
                .setText(R.id.tv_end, formatTime.getTime(item.end))
                .setText(R.id.tv_ask_time, formatTime.getDay(item.start))
                .setText(R.id.tv_ask_decide, decide)
                .setBackgroundRes(R.id.tv_ask_decide, back)
                .setText(R.id.tv_ask_type, item.content)
                .setTag(R.id.tv_delect, position)
                .setOnClickListener(R.id.tv_delect, delect)
                .setImageBitmap(R.id.iv_sex, BitmapFactory.
                        decodeResource(res, item.gender != 0 ? R.mipmap.girl_icon : R.mipmap.boy_icon));

        // item.head is joined directly onto a fixed site base, so it is expected to be a server
        // path. The image is cached on disk and cropped to a circle, with the student mipmap shown
        // while loading and on error.
        Glide.with(context).load("https://www.school.example" + item.head).centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.mipmap.student)
                .error(R.mipmap.student).crossFade()
                .bitmapTransform(new CropCircleTransformation(context))
                .into((ImageView) helper.getView(R.id.iv_photo));
    }

    public interface Callback {
        void onDeclectClick(int position, Ask item);
    }

    private View.OnClickListener delect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The position comes from the tag set in convert and indexes data directly.
            int position = (int) v.getTag();
            if (callback != null) {
                callback.onDeclectClick(position, data.get(position));
            }
        }
    };
}
