/*
 * Shows a three-tab filter bar over one shared drop-down menu. Tapping a tab stores its index in
 * chose, turns its arrow up and asks the callback for items. The caller answers through the
 * matching setXMenus, which stores the list and shows the menu under the bar. A choice writes the
 * item's text into the tab at chose, marks it selected and forwards it with fromTab false.
 * Dismissing the menu turns that tab's arrow down again. setMenuText must run first, because it
 * installs the callback the tabs rely on.
 */
package com.prirolix.ischool.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.MenuItem;

import java.util.List;

public class AllHorizontalMenu extends FrameLayout {

    @Bind(R.id.tv_first)
    TextView tvFirst;
    @Bind(R.id.tv_second)
    TextView tvSecond;
    @Bind(R.id.tv_third)
    TextView tvThird;
    private Callback callback;

    private List<MenuItem> firstItems, secondItems, thirdItems;

    public AllHorizontalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.v_all_shm, this);
        ButterKnife.bind(this, this);
    }

    /**
     * Sets the three labels, clears any selection and replaces the callback; tab taps do nothing
     * else until this has been called.
     */
    public void setMenuText(String first, String second, String third, Callback callback) {
        tvFirst.setText(first);
        tvSecond.setText(second);
        tvThird.setText(third);
        tvFirst.setSelected(false);
        tvSecond.setSelected(false);
        tvThird.setSelected(false);
        this.callback = callback;
    }

    /**
     * Does not change chose. The label updated on a choice is the last tapped tab, not the tab
     * this setter is named for.
     */
    public void setFirstMenus(List<MenuItem> menus) {
        this.firstItems = menus;
        showMenu(menus);
    }

    public void setThirdMenus(List<MenuItem> menus) {
        this.thirdItems = menus;
        showMenu(menus);
    }

    public void setSecondMenus(List<MenuItem> menus) {
        this.secondItems = menus;
        showMenu(menus);
    }

    private NewPopMenu menu;
    private int chose = 0; // index of the tab whose menu was opened last

    /**
     * The menu is built once and reused. Its callbacks read chose when an event fires, so they
     * follow the most recent tab. The context must be an Activity, or the cast fails.
     */
    private void showMenu(List<MenuItem> menus) {
        if (menu == null) {
            menu = new NewPopMenu((Activity) getContext(), new NewPopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    // The selection state follows the tab index in chose, not the position the menu
                    // reports.
                    resetSelectStatus(chose);
                    if (chose == 0){
                        tvFirst.setText(menu.getMenu());
                    }
                    if (chose == 1){
                        tvSecond.setText(menu.getMenu());
                    }
                    if (chose == 2){
                        tvThird.setText(menu.getMenu());
                    }
                    if (callback != null) {
                        // fromTab is always false from this path, because the choice comes from
                        // the menu and not from a tab tap.
                        callback.onChoose(false, position, menu);
                    }
                }

                @Override
                public void onDismiss() {
                    if (chose == 0){
                        setArrowIcon(tvFirst, R.mipmap.down_l);
                    }
                    if (chose == 1){
                        setArrowIcon(tvSecond, R.mipmap.down_l);
                    }
                    if (chose == 2){
                        setArrowIcon(tvThird, R.mipmap.down_l);
                    }
                }
            });
        }
        menu.setMenu(menus);
        menu.showAsDropDown(this);
    }

    /**
     * The arrow turns up even without a callback, but the menu opens only when the callback calls
     * setFirstMenus.
     */
    @OnClick(R.id.ll_first)
    public void onFirst() {
        chose = 0;
        if (callback != null) {
            callback.onGetFirstMenus();
        }
        setArrowIcon(tvFirst, R.mipmap.up_l);
    }

    @OnClick(R.id.ll_second)
    public void onSecond() {
        chose = 1;
        if (callback != null) {
            callback.onGetSecondMenus();
        }
        setArrowIcon(tvSecond, R.mipmap.up_l);
    }

    @OnClick(R.id.ll_third)
    public void onThird() {
        chose = 2;
        if (callback != null) {
            callback.onGetThirdMenus();
        }
        setArrowIcon(tvThird, R.mipmap.up_l);
    }

    /**
     * Selects at most one label; any value outside 0 to 2 clears all three.
     */
    public void resetSelectStatus(int position) {
        tvFirst.setSelected(position == 0);
        tvSecond.setSelected(position == 1);
        tvThird.setSelected(position == 2);
    }

    private void setArrowIcon(TextView textView, int res) {
        Drawable nav_up = ContextCompat.getDrawable(getContext(), res);
        // setCompoundDrawables uses the drawable's existing bounds, so they are set here to its
        // minimum size or the icon would not show.
        nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
        textView.setCompoundDrawables(null, null, nav_up, null);
    }

    public interface Callback {
        void onGetFirstMenus();

        void onGetSecondMenus();

        void onGetThirdMenus();

        void onChoose(boolean fromTab, int position, MenuItem city);
    }

}
