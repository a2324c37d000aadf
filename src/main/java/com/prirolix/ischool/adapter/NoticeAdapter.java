/*
 * Fills each notice row using the i_notice layout.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Notice;

/**
 * 通知
 */
public class NoticeAdapter extends QuickAdapter<Notice> {
    public NoticeAdapter(Context context) {
        super(context, R.layout.i_notice);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Notice item, int position) {
        // tv_title shows the value from getType(), not the title field; the title goes into
        // tv_content and the date into tv_date.
        helper.setText(R.id.tv_title, item.getType())
                .setText(R.id.tv_content, item.title)
                .setText(R.id.tv_date, item.date);
    }
}
