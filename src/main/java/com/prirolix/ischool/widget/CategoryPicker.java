/*
 * A popup with one scrolling column of category names. setData copies each Category's name into
 * the list that the picker shows, maps each name to its id, and selects the first row. OK passes
 * the selected name to the callback and closes the popup, while cancel only closes it. Ids are
 * found by looking up the selected name, so categories that share a name share the id of the later
 * one.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calmeto.views.AlphaPopupWindow;
import com.calmeto.views.ScrollerNumberPicker;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryPicker extends AlphaPopupWindow {

    private static final int REFRESH_VIEW = 1;
    private ArrayList<String> category = new ArrayList<>();
    /**
     * Filled by initCategory; when a name repeats, put keeps the last id.
     */
    private HashMap<String, Integer> categoryIndexer = new HashMap<>();
    private List<Category> lCategory;
    private ScrollerNumberPicker one;

    /**
     * Holds the text read by the most recent getFirstSelected call.
     */
    private String selected;
    private Callback callback;

    public CategoryPicker(Activity context, Callback callback) {
        super(context);
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent because the popup window hosts it as its content view.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_category_picker, null);
        setContentView(view);
        setWidth(FrameLayout.LayoutParams.WRAP_CONTENT);
        setHeight(FrameLayout.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // Gives the window a background that draws nothing; together with setOutsideTouchable,
        // this lets a tap outside close the popup.
        setBackgroundDrawable(new BitmapDrawable(null, (Bitmap) null));
        setAnimationStyle(R.style.anim_style_y);
        one = (ScrollerNumberPicker) view.findViewById(R.id.first_picker);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        // With a single column, a change in selection has nothing to refresh, so both handlers are
        // empty.
        one.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {
            @Override
            public void selecting(int id, String text) {

            }

            @Override
            public void endSelect(int id, String text) {

            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // Passes the name, not the id; a caller that needs the id calls getCategoryId.
                    callback.onOk(getSelectedCategory());
                }
                dismiss();
            }
        });

    }


    /**
     * 设置数组
     *
     * @param categories
     */

    public void setData(List<Category> categories) {
        lCategory = categories;
        // initCategory has to rebuild the category list before one.setData receives it.
        initCategory();
        one.setData(category);
        one.setDefault(0);


    }

    /**
     * 获取选中的分类
     *
     * @return
     */

    public String getFirstSelected() {
        selected = one.getSelectedText();
        return selected;
    }


    /**
     * 获取选中的分类id
     *
     * @return
     */

    public int getCategoryId() {
        String selected = getFirstSelected();
        // A selected text with no entry in the map gives a null Integer, and unboxing it to int
        // throws a NullPointerException.
        return categoryIndexer.get(selected);
    }

    /**
     * 获取选中的分类
     *
     * @return
     */

    public String getSelectedCategory() {
        return getFirstSelected();
    }


    //刷新分类
    private void initCategory() {
        // Clearing both first means a later setData call with new data leaves no rows from the old
        // list.
        category.clear();
        categoryIndexer.clear();
        for (Category categoryItem : lCategory) {
            category.add(categoryItem.name);
            // The cast narrows id to int.
            categoryIndexer.put(categoryItem.name, (int) categoryItem.id);
        }
    }

    /**
     * 在中间显示
     *
     * @param view
     */
    public void showAtCenter(View view) {
        // Centers the popup in the window that view belongs to, with no offset.
        showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * 选择分类回调
     */
    public interface Callback {
        void onOk(String category);
    }
}
