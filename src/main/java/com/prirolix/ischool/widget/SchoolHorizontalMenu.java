/*
 * A three-tab bar whose second and third tabs open a shared drop-down list of MenuItem rows below
 * the bar. The host first calls setMenuText or setMenuText2, which sets the labels and callback
 * and fixes a mode in type. A tab tap records the open tab in chose and may ask the host for rows,
 * which the host passes back through setSecondMenus or setThirdMenus to show the popup. The
 * popup's callback then reads chose to decide which label to rewrite and which arrow to restore.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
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

public class SchoolHorizontalMenu extends FrameLayout {
    private Callback callback;

    public SchoolHorizontalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_shm_new, this);
        ButterKnife.bind(this, this);
    }

    @Bind(R.id.tv_first)
    TextView tvFirst;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_third)
    TextView tvThird;

    private NewPopMenu menu;
    private List<MenuItem> thirdItems;
    private List<MenuItem> secondItems;
    /**
     * Mode is 0 before any setup call, 1 after setMenuText and 2 after setMenuText2. It decides
     * whether the second tab requests rows and which arrow that tab shows on close.
     */
    int type=0;
    public void setMenuText(String first, String second, String third, Callback callback){
        type=1;
        tvFirst.setText(first);
        tvSecond.setText(second);
        tvThird.setText(third);
        this.tvFirst.setSelected(true);
        this.tvSecond.setSelected(false);
        this.tvThird.setSelected(false);
        this.callback = callback;


    }
    public void setMenuText2(String first, String second, String third, Callback callback){
        type=2;
        // In mode 2 the second tab starts with the up_n arrow, and both the first and second
        // labels start selected.
        setArrowIcon(this.tvSecond, R.mipmap.up_n);
        tvFirst.setText(first);
        tvSecond.setText(second);
        tvThird.setText(third);

        this.tvFirst.setSelected(true);
        this.tvSecond.setSelected(true);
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
        // The popup is built once and reused. Its callback reads chose when an event fires, so it
        // follows the tab tapped most recently. getContext() must be an Activity, or the cast
        // throws.
        if (menu == null) {
            menu = new NewPopMenu((Activity) getContext(), new NewPopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    // The index of the tab whose menu is open is used, so that tab stays
                    // selected whatever the row.
                    resetSelectStatus(chose);
                    Log.i("post",">>>>>>>>>>>>>>>>>>>>>>>>"+position);
                    if(chose==1){
                        tvSecond.setText(menu.getMenu());
                    }
                    if(chose==2){
                        tvThird.setText(menu.getMenu());
                    }
                    // isFirst is passed as false for every row choice made in this popup.
                    if(callback!=null){
                        callback.onChoose(false, chose, menu);
                    }

                }

                @Override
                public void onDismiss() {
                    // On close, the second tab's arrow goes back to up_n in mode 2 and to down_l
                    // otherwise. The third tab always returns to down_l.
                    if(type==2){
                        if (chose == 1) {
                            setArrowIcon(tvSecond, R.mipmap.up_n);
                        }
                    }else{
                        if (chose == 1) {
                            setArrowIcon(tvSecond, R.mipmap.down_l);
                        }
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
    //当前展开的菜单：0 第一项 1 第二项 2 第三项
    private int chose = 0;

    @OnClick(R.id.ll_second)
    public void onSecond() {
        // Only mode 1 asks the host for second-tab rows and resets the third label to its fixed
        // default text. In the other modes the tap just records the tab and shows up_n without
        // requesting a menu.
        if(type==1){

            chose = 1;
            if (callback != null)
                callback.onGetSecondMenus();
            tvThird.setText("县");
            setArrowIcon(tvSecond, R.mipmap.up_l);

        }else {

            chose = 1;
            setArrowIcon(tvSecond, R.mipmap.up_n);
        }

    }

    @OnClick(R.id.ll_third)
    public void onThird() {
        chose = 2;
        if (callback != null)
            callback.onGetThirdMenus();
        setArrowIcon(tvThird, R.mipmap.up_l);
    }

    public void resetSelectStatus(int position) {
        // Exactly one label is selected for values 0 to 2; any other value deselects all three.
        this.tvFirst.setSelected(position == 0);
        this.tvSecond.setSelected(position == 1);
        this.tvThird.setSelected(position == 2);
    }

    private void setArrowIcon(TextView tv, @DrawableRes int resId) {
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
