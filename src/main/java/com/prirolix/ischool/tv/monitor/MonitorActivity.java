/*
 * Shows two monitoring pages in a ViewPager switched by two buttons acting as tabs: the chosen
 * button gets white text on the red drawable, the other the title color on the white drawable, and
 * the pager moves to page 0 for the new-class button or page 1 for the old-class button. init
 * starts in the page 0 look and picks the pager adapter by user role; no presenter is created.
 */
package com.prirolix.ischool.tv.monitor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Button;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.base.BasePresenter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.MonitorPagerAdapter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class MonitorActivity extends BaseActivity {

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.menu)
    HorizontalMenu menu;

    @Bind(R.id.vp)
    ViewPager vp;

    @Bind(R.id.btn_class_new)
    Button btnClassNew;

    @Bind(R.id.btn_class_old)
    Button btnClassOld;

    /**
     * With this intent getStringExtra returns null for both id and name, and those nulls reach the
     * adapter for the roles that init checks.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MonitorActivity.class);
    }

    /**
     * Supplies the id and name that init reads for manager, educator, master and checker users.
     */
    public static Intent getLaunchIntent(Context context,String id,String name) {
        return new Intent(context, MonitorActivity.class).putExtra("id",id).putExtra("name",name);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor;
    }

    /**
     * The button styling here repeats onBtnClassNewClicked so the screen opens with page 0 already
     * shown as chosen.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.monitor);
        btnClassNew.setTextColor(getResources().getColor(R.color.white));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassOld.setTextColor(getResources().getColor(R.color.text_title));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(0);
        // Users in any of these four roles get an adapter built from the intent's id and name;
        // everyone else gets the adapter without them.
        if (UserHelper.isManager() || UserHelper.isEducator() || UserHelper.isMaster() || UserHelper.isChecker()) {
            String id = getIntent().getStringExtra("id");
            String name = getIntent().getStringExtra("name");
            Log.i("fid", ">>>>>>>>>>>>>>>>>>>>>>>>>>" + id);
            vp.setAdapter(new MonitorPagerAdapter(getSupportFragmentManager(), id, name));
        } else {
            vp.setAdapter(new MonitorPagerAdapter(getSupportFragmentManager()));
        }
    }

    /**
     * Returning null means this screen has no presenter, so nothing here may call one.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        menus.add(new HorizontalMenu.Menu() {
            @Override
            public long getId() {
                return 0L;
            }

            @Override
            public String getName() {
                return getString(R.string.monitor_tab1);
            }
        });
        menus.add(new HorizontalMenu.Menu() {
            @Override
            public long getId() {
                return 1L;
            }

            @Override
            public String getName() {
                return getString(R.string.monitor_tab2);
            }
        });
        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                vp.setCurrentItem(position);
            }
        });
    }

    /**
     * Restyles both buttons before moving the pager, so the highlighted button matches the page
     * shown, with the new class on page 0.
     */
    @OnClick(R.id.btn_class_new)
    public void onBtnClassNewClicked() {
        btnClassNew.setTextColor(getResources().getColor(R.color.white));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassOld.setTextColor(getResources().getColor(R.color.text_title));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(0);
    }

    /**
     * Mirror of the new-class handler: highlights the old-class button, dims the other and moves
     * to page 1.
     */
    @OnClick(R.id.btn_class_old)
    public void onBtnClassOldClicked() {
        btnClassOld.setTextColor(getResources().getColor(R.color.white));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassNew.setTextColor(getResources().getColor(R.color.text_title));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(1);
    }
}
