/*
 * Adapter for Player items with a caller-chosen layout; convert sets nothing, so rows show only
 * what the inflated layout holds.
 */
package com.prirolix.ischool.adapter;

import android.content.Context;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.model.bean.Player;

import java.util.List;

public class PlayerAdapter extends QuickAdapter<Player> {

    public PlayerAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    public PlayerAdapter(Context context, int layoutResId, List<Player> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseAdapterHelper helper, Player item, int position) {

    }
}
