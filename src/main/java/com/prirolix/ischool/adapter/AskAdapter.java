/*
 * Binds leave requests from Ask items: formatted start and end times, the day, the content text, a
 * status label with a matching background, and an icon for the request type. The delete view
 * carries the row position as its tag, so the shared listener can hand both position and item to
 * the Callback. For managers the status label is hidden.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.widget.FormatTime;

public class AskAdapter extends QuickAdapter<Ask> {
    private Callback callback;

    public AskAdapter(Context context, Callback callback) {
        super(context, R.layout.i_ask);
        this.callback = callback;
    }

    private View.OnClickListener delect = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (callback != null) {
                callback.onDeclectClick(position, data.get(position));
            }
        }
    };

    @Bind(R.id.tv_ask_decide)
    TextView tvAskDecide;

    @Override
    protected void convert(BaseAdapterHelper helper, Ask item, int position) {
        FormatTime formatTime = new FormatTime();
        // This only hides the label; for other users the label keeps whatever visibility the
        // layout gives it.
        if(UserHelper.isManager()){//管理者不显示
            helper.setVisible(R.id.tv_ask_decide, false);
        }
        String txt = null;
        int back=0;
        // State 0 means pending review and 1 approved; any other value falls through to rejected.
        if (item.state == 0) {
            txt = "待审核";
            back= R.drawable.btn_elipe_press;
        } else if (item.state == 1) {
            txt = "已通过";
            back=R.drawable.btn_elipe_pressed;
        }else{
            txt = "未通过";
            back=R.drawable.btn_elipe_no;
        }
        Resources res=context.getResources();
        // Type 0 uses the affair leave icon and every other type uses the sick leave icon; the
        // bitmap is decoded from resources on each bind.
        helper.setText(R.id.tv_start, formatTime.getTime(item.start))
                .setText(R.id.tv_ask_type, item.content)
                .setText(R.id.tv_end, formatTime.getTime(item.end))
                .setText(R.id.tv_ask_decide, txt)
                .setBackgroundRes(R.id.tv_ask_decide, back)
                .setText(R.id.tv_ask_time, formatTime.getDay(item.start))
                .setTag(R.id.iv_delect, position)
                .setOnClickListener(R.id.iv_delect, delect)
                .setImageBitmap(R.id.iv_type_photo, BitmapFactory.decodeResource(res,item.type == 0?R.mipmap.affair_leave_icon : R.mipmap.sick_leave_icon));

    }

    public interface Callback {
        void onDeclectClick(int position, Ask item);
    }
}
