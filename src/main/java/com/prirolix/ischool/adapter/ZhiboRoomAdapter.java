/*
 * Sets up a list adapter for ZhiboRoom items with the i_room_yiduiyi row layout. Its convert
 * writes nothing into the row, so each row shows only what that layout itself defines.
 */
package com.prirolix.ischool.adapter;

import android.annotation.SuppressLint;
import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ZhiboRoom;

public class ZhiboRoomAdapter extends QuickAdapter<ZhiboRoom> {
    private boolean show;

    public ZhiboRoomAdapter(Context context, boolean show) {
        super(context, R.layout.i_room_yiduiyi);

    }

    @SuppressLint("StringFormatMatches")
    @Override
    protected void convert(BaseAdapterHelper helper, ZhiboRoom item, int position) {
    }
}
