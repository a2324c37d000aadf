/*
 * Shows Address rows with name, phone and the joined address, and in editable mode adds an edit
 * area and a checkbox for choosing the default address. convert stores each row's position as the
 * tag of the edit view and of the checkbox. The two shared listeners read that tag back to find
 * the item in data. Picking a new default first rewrites every item's state and refreshes the
 * list, then tells the Callback, which is only called when editable.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Address;

public class AddressAdapter extends QuickAdapter<Address> {
    /**
     * When false, the edit area is hidden, a default marker is appended to the address text, and
     * neither callback fires.
     */
    private boolean editable;
    private Callback callback;

    public AddressAdapter(Context context, boolean editable, Callback callback) {
        super(context, R.layout.i_address);
        this.editable = editable;
        this.callback = callback;
    }


    private View.OnClickListener edit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            if (callback != null && editable) {
                callback.onEdit(position, data.get(position));
            }
        }
    };

    private View.OnClickListener setDefault = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // 已经是默认地址, 无法取消
            if (data.get(position).isDefault()) {
                // The click has already toggled the checkbox, so redrawing resets it from the
                // item's state and it stays checked.
                notifyDataSetChanged();
                return;
            }
            setDefault(position);
            if (callback != null && editable) {
                callback.onSetDefault(position, data.get(position));
            }
        }
    };

    @Override
    protected void convert(BaseAdapterHelper helper, Address item, int position) {
        // The parts are joined with no separators: province, city, area, then street, all in one
        // string.
        String address = item.province + item.city + item.area + item.address;
        if (!editable) {
            address += item.isDefault() ? " [默认地址]" : "";
        }
        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_phone, item.phone)
                .setText(R.id.tv_add, address)
                .setVisible(R.id.rl_edit, editable)
                .setTag(R.id.tv_edit, position)
                .setOnClickListener(R.id.tv_edit, edit)
                .setTag(R.id.cb, position)
                .setOnClickListener(R.id.cb, setDefault)
                .setChecked(R.id.cb, item.isDefault());
    }

    /**
     * Gives the chosen row state 0 and every other row state 1, so exactly one row holds state 0
     * afterwards.
     */
    private void setDefault(int position) {
        for (int i = 0; i < getCount(); i++) {
            if (i == position) {
                data.get(i).state = 0;
            } else {
                data.get(i).state = 1;
            }
        }
        notifyDataSetChanged();
    }

    public interface Callback {
        void onEdit(int position, Address item);

        void onSetDefault(int position, Address item);
    }
}
