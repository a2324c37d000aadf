/*
 * Shows one classroom per row in the i_classroom layout, writing the room name and showing the
 * paid icon only when the item reports it as bought.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.ClassRoom;

public class ClassRoomAdapter extends QuickAdapter<ClassRoom> {
    @Bind(R.id.tv_class_name)
    TextView tvClassName;
    @Bind(R.id.iv_ispay)
    ImageView ivIspay;
    @Bind(R.id.parent)
    RelativeLayout parent;

    public ClassRoomAdapter(Context context) {
        super(context, R.layout.i_classroom);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, ClassRoom item, int position) {
        // Passing isBuy() straight to setVisible means the icon is set on every row in both
        // directions: shown for a bought room and hidden for one that is not.
        helper.setText(R.id.tv_class_name, item.name).setVisible(R.id.iv_ispay, item.isBuy());

    }
}
