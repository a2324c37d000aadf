/*
 * Binds each AirClass to a row showing its title and its start and end times behind fixed labels.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AirClass;

public class AirClassAdapter extends QuickAdapter<AirClass> {

    public AirClassAdapter(Context context) {
        super(context, R.layout.i_airclass);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, AirClass item, int position) {
        // The time values are appended to the labels as they are, with no formatting.
        helper.setText(R.id.tv_class_name, item.title)
                .setText(R.id.tv_start, "开始时间：" + item.starttime)
                .setText(R.id.tv_end, "结束时间：" + item.endtime);
    }
}
