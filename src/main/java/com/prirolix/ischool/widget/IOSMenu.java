/*
 * Full-screen popup, shown from the bottom, that lists strings and highlights the last tapped row.
 * Tapping a row dismisses the popup, stores its index, redraws the list so that row takes the main
 * color, and passes the index to the listener. The cancel label and any tap on the backdrop only
 * dismiss it.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.AlphaPopupWindow;
import com.prirolix.ischool.R;

import java.util.List;

public class IOSMenu extends AlphaPopupWindow {
    private QuickAdapter<String> adapter;
    private OnItemClickListener listener;
    /**
     * Shared by the cancel label and the root view, so both close the popup without making a
     * selection.
     */
    private View.OnClickListener dismiss = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    /**
     * Index of the last tapped row; -1 means no row is highlighted. setMenus does not clear it, so
     * a new list highlights the same index.
     */
    private int selected = -1;

    public IOSMenu(Activity context) {
        super(context);
        init(context);
    }

    public List<String> getData() {
        return adapter.getData();
    }

    public void setMenus(List<String> menus) {
        adapter.replaceAll(menus);
    }

    private void init(Activity context) {
        View view = LayoutInflater.from(context).inflate(R.layout.v_ios_menu, null);
        setContentView(view);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.pop_bg));
        setAnimationStyle(R.style.anim_style_y);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        cancel.setOnClickListener(dismiss);
        view.setOnClickListener(dismiss);

        adapter = new QuickAdapter<String>(context, R.layout.i_ios_menu) {
            @Override
            protected void convert(BaseAdapterHelper helper, String item, int position) {
                // Every row except the last shows its divider. The selected row uses the main
                // color and the rest use the normal text color.
                helper.setText(R.id.text, item)
                        .setTextColor(R.id.text, position == selected ?
                                ContextCompat.getColor(context, R.color.main) : ContextCompat.getColor(context,
                                R.color.text_main))
                        .setVisible(R.id.divider, position != data.size() - 1);
            }
        };
        ListView menu = (ListView) view.findViewById(R.id.menu);
        menu.setAdapter(adapter);
        menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first and notifying afterwards means the listener runs with the popup
                // already closed.
                dismiss();
                selected = position;
                adapter.notifyDataSetChanged();
                if (listener != null)
                    listener.onItemClick(position);
            }
        });
    }

    public void showAtBottom(View view) {
        // Anchors at the bottom of the window that holds view, with zero offsets.
        showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }

    public void setOnItemClickListener(OnItemClickListener l) {
        this.listener = l;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
