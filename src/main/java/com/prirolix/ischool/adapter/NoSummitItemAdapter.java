/*
 * Lists CheckWork items in the i_item_nosummit layout, showing each item's subject in the iv_name
 * TextView.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.CheckWork;

public class NoSummitItemAdapter extends QuickAdapter<CheckWork>{
    /**
     * Bound through the matching ViewBinder; convert writes the row text through the helper rather
     * than through this field.
     */
    @Bind(R.id.iv_name)
    TextView ivName;

    public NoSummitItemAdapter(Context context) {
        super(context, R.layout.i_item_nosummit);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, CheckWork item, int position) {
        helper.setText(R.id.iv_name,item.subject);
    }
}
