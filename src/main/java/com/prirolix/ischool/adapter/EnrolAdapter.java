/*
 * Lists enrolment requests in the i_enrol layout. convert maps item.state to a status label and
 * badge background, then writes the creation time, user name and status. The Callback given at
 * construction is kept for reporting a row's position and item.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Enrol;
import com.prirolix.ischool.widget.FormatTime;

public class EnrolAdapter extends QuickAdapter<Enrol> {
    @Bind(R.id.iv_type_photo)
    ImageView ivHead;

    private Callback callback;

    public EnrolAdapter(Context context, Callback callback) {
        super(context, R.layout.i_enrol);
        this.callback = callback;
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Enrol item, int position) {
        FormatTime ft = new FormatTime();
        String decide = null;
        int background = 0;
        // State 0 is pending (待审核) and 1 is approved (已通过). Every other value, negatives included,
        // is rejected (未通过), each with its own badge drawable.
        if (item.state == 0) {
            decide = "待审核";
            background = R.drawable.btn_elipe_press;
        } else if (item.state == 1) {
            decide = "已通过";
            background = R.drawable.btn_elipe_pressed;
        }else{
            decide = "未通过";
            background = R.drawable.btn_elipe_no;
        }
        context.getResources();
        // The creation time goes through FormatTime.getTime, while the check-work list formats its
        // time with getDay.
        helper.setText(R.id.tv_create_time, ft.getTime(item.createtime))
                .setText(R.id.tv_name, item.username)
                .setText(R.id.tv_decide, decide)
                .setBackgroundRes(R.id.tv_decide, background);
    }

    private View.OnClickListener delect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (Integer) v.getTag();
            if (callback != null) {
                callback.onDeclectClick(position, (Enrol) data.get(position));
            }

        }
    };

    /**
     * Receives a row's position together with the Enrol item found at that position in the
     * adapter's data.
     */
    public interface Callback {
        void onDeclectClick(int position, Enrol item);
    }
}
