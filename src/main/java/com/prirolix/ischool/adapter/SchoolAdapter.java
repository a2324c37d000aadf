/*
 * Lists schools in one of two modes fixed at construction: in selectable mode each row shows a
 * checkbox and at most one school is checked, otherwise the apply view shows instead. Row taps
 * always go to the Callback, while checkbox taps update the selected index and redraw the list.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.util.ImageUrl;

public class SchoolAdapter extends QuickAdapter<School> {
    private Callback callback;
    /**
     * Index into data of the checked school; -1 means none.
     */
    private int selected = -1;
    private boolean selectable;
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            if (callback != null) {
                callback.onSchoolClick(pos, data.get(pos));
            }
        }
    };
    private View.OnClickListener selectListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int pos = (int) v.getTag();
            // Redrawing every row makes convert check only the row whose position equals selected,
            // which keeps the selection single.
            if (selectable) {
                selected = pos;
                notifyDataSetChanged();
            }
        }
    };

    public SchoolAdapter(Context context, Callback c, boolean selectable) {
        super(context, R.layout.i_school);
        this.callback = c;
        this.selectable = selectable;

    }


    @Override
    protected void convert(BaseAdapterHelper helper, School item, int position) {
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_address, item.address)
                .setText(R.id.tv_phone, item.phone)
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon))
                .setVisible(R.id.tv_apply, !selectable)
                .setVisible(R.id.cb, selectable)
                .setTag(R.id.parent, position)
                .setOnClickListener(R.id.parent, listener)
                .setTag(R.id.cb, position)
                .setOnClickListener(R.id.cb, selectListener)
                .setChecked(R.id.cb, selected == position);
    }

    public School getSelectedSchool() {
        // Returns null while nothing has been picked.
        return selected < 0 ? null : data.get(selected);
    }

    public interface Callback {
        void onSchoolClick(int position, School school);
    }
}
