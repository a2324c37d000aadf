/*
 * A full-width popup that lists MenuItem labels and reports the row that was tapped. The owner
 * creates it with a Callback, fills it through setMenu and opens it with showInCenter or an
 * inherited show call. A row tap reports the position and item through onChoose and then closes
 * the window. Every close that goes through dismiss ends in onDismiss.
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
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.calmeto.utils.DisplayUtil;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.AlphaPopupWindow;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MenuItem;

import java.util.List;

/**
 * 描述：显示菜单列表的PopupWindow
 */
public class PopMenu extends AlphaPopupWindow {
    private ListView lvData;

    /**
     * The callback and activity are stored before init runs. The row listener reads callback only
     * when a row is tapped, and setMargins uses the stored activity.
     */
    public PopMenu(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        this.context = context;
        init(context);
    }

    private Activity context;
    private Callback callback;

    /**
     * 菜单的回调
     */
    public interface Callback {
        void onChoose(int position, MenuItem menu);

        void onDismiss();
    }

    private QuickAdapter<MenuItem> adapter;

    private void init(final Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_pop_menu, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent non-null background, together with the focusable and outside-touchable
        // settings, lets a tap outside the window or the back key close it.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_alpha);

        //列表的初始化
        adapter = new QuickAdapter<MenuItem>(context, R.layout.i_pop_menu) {
            @Override
            protected void convert(BaseAdapterHelper helper, MenuItem item, int position) {
                // Each row shows only the item's getMenu text.
                helper.setText(R.id.menu, item.getMenu());
            }
        };

        lvData = (ListView) view.findViewById(R.id.lv_data);
        lvData.setAdapter(adapter);
        lvData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (callback != null) {
                    // The list position is used directly as the adapter index because the list has
                    // no header rows. onChoose runs before dismiss, so the caller sees the choice
                    // before onDismiss.
                    callback.onChoose(position, adapter.getItem(position));
                }
                dismiss();
            }
        });
    }

    public void setMargins(int l, int t, int r, int b) {
        // The list's layout params must be margin params. Each of the four values goes through
        // DisplayUtil.dip2px with the stored activity before it is applied.
        ViewGroup.MarginLayoutParams paramsLeft = (ViewGroup.MarginLayoutParams) lvData.getLayoutParams();
        paramsLeft.leftMargin = DisplayUtil.dip2px(context, l);
        paramsLeft.topMargin = DisplayUtil.dip2px(context, t);
        paramsLeft.rightMargin = DisplayUtil.dip2px(context, r);
        paramsLeft.bottomMargin = DisplayUtil.dip2px(context, b);
        lvData.setLayoutParams(paramsLeft);
    }

    public void setMenu(List<MenuItem> menu) {

        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) lvData.getLayoutParams();
        // With more than four items the list height is capped at 4.5 times nav_height, so a
        // nav_height of 100 px gives 450 px and the rest scrolls. With four or fewer items the
        // list wraps its content. The cast needs the list's parent to be a LinearLayout, and a
        // null list throws on size().
        if (menu.size() > 4) {
            param.height = (int) (4.5 * lvData.getContext().getResources().getDimension(R.dimen.nav_height));
        } else {
            param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        lvData.setLayoutParams(param);

        adapter.replaceAll(menu);
    }

    public void showInCenter(View parent) {
        // Leaves 25 on the left and right (before dip2px) and nothing at top and bottom, then
        // centres the window over the parent's window.
        setMargins(25, 0, 25, 0);
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    @Override
    public void dismiss() {
        // Every dismiss, including the one after a row tap, ends in onDismiss.
        super.dismiss();
        if (callback != null) {
            callback.onDismiss();
        }
    }
}
