/*
 * Renders homework entries in the i_item_homework layout. convert derives a status label and badge
 * from isover and state1, and shows that badge only for student users. It then writes the teacher,
 * creation time, title, gtitle followed by ctitle, and subject.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.util.UserHelper;

public class HomeWorkItemAdapter extends QuickAdapter<HomeWork> {
    @Bind(R.id.iv_type_photo)
    TextView ivTypePhoto;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_class)
    TextView tvClass;
    @Bind(R.id.tv_home_end)
    TextView tvHomeEnd;
    @Bind(R.id.tv_home_user)
    TextView tvHomeUser;
    @Bind(R.id.tv_send)
    TextView tvSend;

    public HomeWorkItemAdapter(Context context) {
        super(context, R.layout.i_item_homework);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, HomeWork item, int position) {
        String state = "未完成";
        int background = R.drawable.btn_elipe_no;
        // Only isover 1 counts as done. Then state1 1 means graded (已批改, pressed badge), and any
        // other state1 means submitted (已提交). Other isover values keep not finished (未完成) with the
        // btn_elipe_no badge.
        if (item.isover == 1) {
            if (item.state1 == 1) {
                state = "已批改";
                background = R.drawable.btn_elipe_pressed;
            } else {
                state = "已提交";
                background = R.drawable.btn_elipe_press;
            }
        } else {
            state = "未完成";
            background = R.drawable.btn_elipe_no;
        }
        // For users who are not students, tv_decide is neither made visible nor filled here, so it
        // keeps whatever the layout gives it.
        if (UserHelper.isStudent()) {
            helper.setVisible(R.id.tv_decide, true);
            helper.setText(R.id.tv_decide, state).setBackgroundRes(R.id.tv_decide, background);
        }
        helper.setText(R.id.tv_home_user, item.teacher)
                .setText(R.id.tv_home_end, item.createtime)
                .setText(R.id.tv_title, item.title)
                .setText(R.id.tv_class, item.gtitle + item.ctitle)
                .setText(R.id.iv_type_photo, item.subject);
    }
}
