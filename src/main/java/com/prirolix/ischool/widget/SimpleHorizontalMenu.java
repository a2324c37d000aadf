/*
 * A three-tab bar where the first tab is a plain selection and the second and third tabs each open
 * a drop-down list below the bar. setMenuText must run first to set the labels and callback. A tab
 * tap stores the tab index in chose and asks the host for rows, and the host passes them back
 * through setSecondMenus or setThirdMenus. The lazily built PopMenu then reports the choice, and
 * this view rewrites the matching label and restores that tab's arrow.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MenuItem;

import java.util.List;

/**
 * 描述：有下拉框的水平菜单
 */
public class SimpleHorizontalMenu extends FrameLayout {

    public SimpleHorizontalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_shm, this);
        ButterKnife.bind(this, this);
    }

    private Callback callback;

    @Bind(R.id.tv_first)
    TextView tvFirst;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_third)
    TextView tvThird;

    private PopMenu menu;
    private List<MenuItem> thirdItems;
    private List<MenuItem> secondItems;

    /**
     * The arguments are string resource ids. The first label keeps its layout text and starts as
     * the only selected tab.
     */
    public void setMenuText(@StringRes int second, @StringRes int third, Callback callback) {
        this.tvSecond.setText(second);
        this.tvThird.setText(third);
        this.tvFirst.setSelected(true);
        this.tvSecond.setSelected(false);
        this.tvThird.setSelected(false);
        this.callback = callback;
    }


    public void setThirdMenus(List<MenuItem> thirdItems) {
        this.thirdItems = thirdItems;
        showMenu(thirdItems);
    }


    public void setSecondMenus(List<MenuItem> secondItems) {
        this.secondItems = secondItems;
        showMenu(secondItems);
    }

    private void showMenu(List<MenuItem> items) {
        if (menu == null) {
            // Built on the first showMenu call and reused after that. The activity cast requires
            // the view to live in an Activity context.
            menu = new PopMenu((Activity) getContext(), new PopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    // Selects the label of the tab that was opened, whichever row was chosen.
                    resetSelectStatus(chose);
                    Log.i("post",">>>>>>>>>>>>>>>>>>>>>>>>"+position);
                    if(chose==1){
                        tvSecond.setText(menu.getMenu());
                    }
                    if(chose==2){
                        tvThird.setText(menu.getMenu());
                    }
                    if(callback!=null){
                        callback.onChoose(false, chose, menu);
                    }

                }

                @Override
                public void onDismiss() {

                    // chose still holds the tab that opened the popup, so only that tab's arrow is
                    // turned back down.
                    if (chose == 1) {
                        setArrowIcon(tvSecond, R.mipmap.down_l);
                    }
                    if (chose == 2) {
                        setArrowIcon(tvThird, R.mipmap.down_l);
                    }
                }
            });
        }
        menu.setMenu(items);
        menu.showAsDropDown(this);
    }
    //当前选中的菜单：0 第一项 1 第二项 2 第三项
    private int chose = 0;

    @OnClick(R.id.ll_first)
    public void onFirst() {
        // The first tab opens no popup. It reports isFirst true with a null item and selects only
        // the first label.
        chose = 0;
        if (callback != null)
            callback.onChoose(true, chose, null);
        resetSelectStatus(chose);
    }

    @OnClick(R.id.ll_second)
    public void onSecond() {
        chose = 1;
        if (callback != null)
            callback.onGetSecondMenus();
        // The arrow turns up here and turns back down in the popup's onDismiss.
        setArrowIcon(tvSecond, R.mipmap.up_l);

    }

    @OnClick(R.id.ll_third)
    public void onThird() {
        chose = 2;
        if (callback != null)
            callback.onGetThirdMenus();
        setArrowIcon(tvThird, R.mipmap.up_l);

    }

    /**
     * Values outside 0 to 2 leave all three labels unselected.
     */
    public void resetSelectStatus(int position) {
        this.tvFirst.setSelected(position == 0);
        this.tvSecond.setSelected(position == 1);
        this.tvThird.setSelected(position == 2);
    }

    private void setArrowIcon(TextView tv, @DrawableRes int resId) {
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum width and height and placed as the right-hand icon.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawable, null);
    }

    public interface Callback {
        void onChoose(boolean isFirst, int chose, MenuItem menu);

        void onGetSecondMenus();

        void onGetThirdMenus();
    }
}
