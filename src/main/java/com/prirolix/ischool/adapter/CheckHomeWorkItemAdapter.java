/*
 * Fills one row of the homework-check list per CheckWork item, using the i_item_checkwork layout.
 * convert picks a status label and badge background from item.state and shows or hides the score
 * and remark sections to match. It then writes subject, name, formatted upload day, status, score
 * and remark into the row through the helper's chained setters.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.CheckWork;
import com.prirolix.ischool.widget.FormatTime;

public class CheckHomeWorkItemAdapter extends QuickAdapter<CheckWork> {
    @Bind(R.id.iv_type_photo)
    TextView ivTypePhoto;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_uptime)
    TextView tvUptime;
    @Bind(R.id.tv_send)
    TextView tvSend;

    public CheckHomeWorkItemAdapter(Context context) {
        super(context, R.layout.i_item_checkwork);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CheckWork item, int position) {
        FormatTime ft = new FormatTime();
        // These defaults match the state-0 branch, and both are reassigned in every branch below.
        String state = "未批改";
        int background = R.drawable.btn_elipe_press;
        // Only state 0 counts as ungraded (未批改); any other value, such as 1 or 2, is treated as
        // graded (已批改) with the pressed badge.
        if (item.state == 0) {
            state = "未批改";
            background = R.drawable.btn_elipe_press;
            // Visibility is set in both branches, so each row's score and remark sections always
            // follow that row's own state.
            helper.getView(R.id.ll_score).setVisibility(View.GONE);
            helper.getView(R.id.ll_contents).setVisibility(View.GONE);
        } else {
            state = "已批改";
            background = R.drawable.btn_elipe_pressed;
            helper.getView(R.id.ll_score).setVisibility(View.VISIBLE);
            helper.getView(R.id.ll_contents).setVisibility(View.VISIBLE);
        }
        helper.setText(R.id.iv_type_photo, item.subject)
                .setText(R.id.tv_title, item.uname)
                .setText(R.id.tv_uptime, ft.getDay(item.uptime)).setText(R.id.tv_decide, state)
                .setBackgroundRes(R.id.tv_decide, background)
                .setText(R.id. tv_score, item.score)
        .setText(R.id.tv_content, item.remark)
        ;
    }
}
