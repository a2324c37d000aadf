/*
 * Popup that lays MenuItem entries out in a grid and reports the tapped one through Callback. A
 * tap calls onChoose with the index and the item, then dismisses the popup. dismiss is overridden
 * so that onDismiss follows every call to dismiss, including the one after a choice. setMenu fills
 * the grid, and showInCenter adds 25 dp side margins before showing the popup centered over the
 * parent's window.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.AlphaPopupWindow;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MenuItem;

import java.util.List;

public class NewPopMenu extends AlphaPopupWindow {
    private QuickAdapter<MenuItem> adapter;
    private GridView lvData;
    private Callback callback;
    /**
     * Kept for the dp conversions in setMargins.
     */
    private Activity context;

    public NewPopMenu(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_new_pop_menu, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An empty BitmapDrawable gives a background that is transparent but not null.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_alpha);

        adapter = new QuickAdapter<MenuItem>(context, R.layout.i_pop_menu_new) {
            @Override
            protected void convert(BaseAdapterHelper helper, MenuItem item, int position) {
                helper.setText(R.id.menu, item.getMenu());
            }
        };
        lvData = (GridView) view.findViewById(R.id.gv_category);
        lvData.setAdapter(adapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (NewPopMenu.this.callback != null)
                    NewPopMenu.this.callback.onChoose(position, (MenuItem) NewPopMenu.this.adapter.getItem(position));
                NewPopMenu.this.dismiss();
            }
        });
    }

    public void setMargins(int left, int top, int right, int bottom) {
        // Margins are given in dp and converted to pixels; at density 2, 25 dp becomes 50 px. The
        // grid's layout params must be margin params.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) lvData.getLayoutParams();
        params.leftMargin = DisplayUtil.dip2px(context, left);
        params.topMargin = DisplayUtil.dip2px(context, top);
        params.rightMargin = DisplayUtil.dip2px(context, right);
        params.bottomMargin = DisplayUtil.dip2px(context, bottom);
        lvData.setLayoutParams(params);
    }

    public void setMenu(List<MenuItem> data) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lvData.getLayoutParams();
        // Height is reset to wrap content before the data is replaced. The cast requires the
        // grid's parent to be a LinearLayout.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lvData.setLayoutParams(params);
        adapter.replaceAll(data);
    }

    public void showInCenter(View parent) {
        setMargins(25, 0, 25, 0);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
    @Override
    public void dismiss() {
        // Every call to dismiss, from inside or outside this class, triggers onDismiss when a
        // callback is set.
        super.dismiss();
        if(callback!=null)
            callback.onDismiss();
    }

    public interface Callback {
        void onChoose(int position, MenuItem item);
        void onDismiss();
    }
}
