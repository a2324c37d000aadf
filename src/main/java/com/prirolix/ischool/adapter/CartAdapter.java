/*
 * Runs a shopping cart list in which each row has a selection checkbox and a quantity counter.
 * Selection lives in indexer, keyed by item id rather than by position, and a missing entry counts
 * as unselected. After any selection, quantity or data change, callback() recomputes two things:
 * the total price of the selected items and whether all items are selected. It then passes both to
 * Callback.onChange.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.calmeto.utils.MoneyOperation;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.util.ImageUrl;
import com.prirolix.ischool.widget.CartCounter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CartAdapter extends QuickAdapter<CartItem> {
    private Callback callback;

    /**
     * remove deletes an id's entry, but clear and replaceAll keep old entries, so an item whose id
     * comes back keeps its earlier selection.
     */
    private HashMap<Long, Boolean> indexer = new HashMap<>();
    /**
     * Refreshed on each bind so that changeCheckbox can reach the CheckBox last bound for that id.
     */
    private HashMap<Long, CheckBox> checkBoxes = new HashMap<>();

    public CartAdapter(Context context, Callback callback) {
        super(context, R.layout.i_cart);
        this.callback = callback;
        // Reports at once; with no data that is a total of 0 and allSelected true.
        callback();
    }

    /**
     * A click on fl_cb does not toggle the box itself, so it is flipped here and the new state
     * recorded.
     */
    private View.OnClickListener changeCheckbox = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long id = (long) v.getTag();
            boolean checked = checkBoxes.get(id).isChecked();
            checkBoxes.get(id).setChecked(!checked);
            indexer.put(id, !checked);
            callback();

        }
    };

    /**
     * The click has already toggled the box, so its current state is copied into indexer.
     */
    private View.OnClickListener checkboxClicked = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            long id = (long) v.getTag();
            CheckBox cb = (CheckBox) v;
            indexer.put(id, cb.isChecked());
            callback();
        }
    };

    private CartCounter.CartNumChangeListener countChange = new CartCounter.CartNumChangeListener() {
        @Override
        public void onCartNumChange(CartCounter counter, int num) {
            int position = (int) counter.getTag();
            // The count is stored before callback() so that the new total uses the new quantity.
            data.get(position).count = num;
            callback();
            if (callback != null) {
                callback.onCountChange(position, data.get(position), num);
            }
        }
    };

    @Override
    protected void convert(BaseAdapterHelper helper, CartItem item, int position) {
        CheckBox cb = helper.getView(R.id.cb);
        CartCounter counter = helper.getView(R.id.counter);

        // Rows are reused, so the checkbox is always reset from indexer instead of keeping its
        // last state.
        cb.setChecked(booleanValue(indexer.get(item.id)));
        cb.setTag(item.id);
        cb.setOnClickListener(checkboxClicked);
        checkBoxes.put(item.id, cb);

        counter.setTag(position);
        counter.setChangeListener(countChange);
        counter.setProductNum(item.count);

        helper.setText(R.id.tv_name, item.name)
                .setText(R.id.tv_price, String.format(context.getString(R.string.rmb_yuan), String.valueOf(item.price)))
                .setText(R.id.tv_standard, String.format(context.getString(R.string.cart_standard), item.standard))
                .setTag(R.id.fl_cb, item.id)
                .setOnClickListener(R.id.fl_cb, changeCheckbox)
                .setImageUrl(R.id.iv_icon, ImageUrl.convert(item.icon));
    }

    /**
     * Sets every item to flag, redraws so the checkboxes follow, then reports the new total.
     */
    public void selectAll(boolean flag) {
        for (int i = 0; i < getCount(); i++) {
            indexer.put(data.get(i).id, flag);
        }
        notifyDataSetChanged();
        callback();
    }

    /**
     * False for an empty cart; the loop does not stop at the first selected item.
     */
    public boolean isOneSelected() {
        boolean result = false;
        for (int i = 0; i < getCount(); i++) {
            if (booleanValue(indexer.get(data.get(i).id))) {
                result = true;
            }
        }
        return result;
    }

    public List<CartItem> getSelectedItems() {
        List<CartItem> items = new ArrayList<>();
        for (int i = 0; i < getCount(); i++) {
            if (booleanValue(indexer.get(data.get(i).id))) {
                items.add(data.get(i));
            }
        }
        return items;
    }

    /**
     * True for an empty cart, since no item can fail the check.
     */
    private boolean isAllSelected() {
        boolean result = true;
        for (int i = 0; i < getCount(); i++) {
            boolean r = booleanValue(indexer.get(data.get(i).id));
            if (!r) {
                result = false;
            }
        }
        return result;
    }

    /**
     * Uses MoneyOperation for the arithmetic, e.g. selected items 12.5 × 2 and 3 × 1 give 25 + 3 =
     * 28.
     */
    private double calculateTotalPrice() {
        double total = 0;
        for (int i = 0; i < getCount(); i++) {
            if (booleanValue(indexer.get(data.get(i).id))) {
                CartItem item = data.get(i);
                double tmp = MoneyOperation.mul(item.price, item.count);
                total = MoneyOperation.add(total, tmp);
            }
        }
        return total;
    }

    private void callback() {
        if (callback != null) {
            callback.onChange(calculateTotalPrice(), isAllSelected());
        }
    }

    private boolean booleanValue(Boolean b) {
        return b != null && b;
    }

    /**
     * Overridden, like addAll, remove and clear, so the Callback sees the new total after each
     * data change.
     */
    @Override
    public void replaceAll(List<CartItem> elem) {
        super.replaceAll(elem);
        callback();
    }

    @Override
    public void addAll(List<CartItem> elem) {
        super.addAll(elem);
        callback();
    }

    @Override
    public void remove(int index) {
        // The id is read before super.remove, while the item is still in data.
        indexer.remove(data.get(index).id);
        super.remove(index);
        callback();
    }

    @Override
    public void clear() {
        super.clear();
        callback();
    }

    public interface Callback {
        void onChange(double total, boolean allSelected);

        void onCountChange(int position, CartItem item, int count);
    }
}
