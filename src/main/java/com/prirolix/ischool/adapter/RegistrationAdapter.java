/*
 * Lists registrations with creation time, nickname, reason and a review status badge, and reports
 * taps on each row's iv_delect icon to the Callback. convert tags the icon with its row position
 * so the shared listener can fetch the Registration from data.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.widget.FormatTime;

/**
 * 报名列表
 */
public class RegistrationAdapter extends QuickAdapter<Registration> {

    private Callback callback;

    @Bind(R.id.iv_type_photo)
    ImageView ivHead;

    public RegistrationAdapter(Context context, Callback callback) {
        super(context, R.layout.i_registration);
        this.callback = callback;
    }

    private View.OnClickListener delect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position tag written in convert; with a null callback the tap does
            // nothing.
            int pos = (int) v.getTag();
            if (callback != null ){
                callback.onDeclectClick(pos,data.get(pos));
            }
        }
    };

    @Override
    protected void convert(BaseAdapterHelper helper, Registration item, int position) {
        FormatTime formatTime = new FormatTime();
        String status;
        int res;
        // States 0 and 1 each have their own label and background; every other value, negative
        // ones included, gets the third label with btn_elipe_no.
        if (item.state == 0){
            status = "待审核";
            res = R.drawable.btn_elipe_press;
        }
        else if (item.state == 1){
            status = "已通过";
            res = R.drawable.btn_elipe_pressed;
        }
        else {
            status = "未通过";
            res = R.drawable.btn_elipe_no;
        }

        context.getResources();

        helper.setText(R.id.tv_create_time, formatTime.getTime(item.createtime))
                .setText(R.id.tv_name, item.nickname)
                .setText(R.id.tv_resion, item.reason)
                .setText(R.id.tv_decide, status)
                .setBackgroundRes(R.id.tv_decide, res)
                .setTag(R.id.iv_delect,position)
                .setOnClickListener(R.id.iv_delect,delect);

    }

    public interface Callback{
        void onDeclectClick(int position, Registration registration);
    }
}
