/*
 * Shows two pages of class monitoring in a ViewPager, switched by two buttons styled as tabs. The
 * launch intent carries a class id, class name and grade name. init builds the nav title from the
 * names, marks the first button as selected, and picks the pager adapter by role. Managers,
 * educators, masters, checkers and teachers get an adapter for the given class; every other user
 * gets the adapter's no-argument form. Each button click restyles both buttons and moves the pager
 * to page 0 or 1.
 */
package com.prirolix.ischool.phone.monitor;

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

/**
 * Runs without a presenter; createPresenter returns null.
 */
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
     * The user's own grade and class.
     */
    public static Intent getLaunchIntent(Context context) {
        // The numeric class id from UserHelper is turned into a String to match the class id
        // parameter of the overload.
        return getLaunchIntent(context, UserHelper.getGtitleId(), UserHelper.getGtitle(), String.valueOf(UserHelper.getClassId()), UserHelper.getUserclasse());
    }

    /**
     * The title shows the grade and class of this launch; init reads the class under "id" and
     * "name".
     */
    public static Intent getLaunchIntent(Context context,String gradeId,String gradeName,String classId,String className) {
        Intent intent = new Intent(context, MonitorActivity.class);
        // The class id and class name are stored under "id" and "name", and the grade name under
        // "gradeName"; the grade id is not put in the intent.
        intent.putExtra("id",classId);
        intent.putExtra("gradeName",gradeName);
        intent.putExtra("name",className);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_monitor;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The title joins grade and class as "grade(class)": gradeName "Grade 3" and name "Class
        // 2" give "Grade 3(Class 2)", and a missing extra appears as the text "null".
        nav.setTitle(getIntent().getStringExtra("gradeName")+"("+getIntent().getStringExtra("name")+")");
        // Repeats the styling of onBtnClassNewClicked, so the first button starts as the selected
        // tab.
        btnClassNew.setTextColor(getResources().getColor(R.color.white));
        btnClassNew.setBackground(getResources().getDrawable(R.drawable.btn_red_new));
        btnClassOld.setTextColor(getResources().getColor(R.color.text_title));
        btnClassOld.setBackground(getResources().getDrawable(R.drawable.btn_white_new));
        vp.setCurrentItem(0);
        // For these five roles the pager shows the class passed in the intent, not the defaults of
        // MonitorPagerAdapter's no-argument form.
        if (UserHelper.isManager()||UserHelper.isEducator()||UserHelper.isMaster()|| UserHelper.isChecker() || UserHelper.isTeacher()){
            //传递classId
            String classId = getIntent().getStringExtra("id");
            String className = getIntent().getStringExtra("name");
            Log.i("fid", ">>>>>>>>>>>>>>>>>>>>>>>>>>"+classId);
            vp.setAdapter(new MonitorPagerAdapter(getSupportFragmentManager(),classId,className));
        }else {
            vp.setAdapter(new MonitorPagerAdapter(getSupportFragmentManager()));
        }

    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * Builds a two-entry menu with ids 0 and 1; the callback moves the pager to the tapped entry's
     * position, so entry order must match page order.
     */
    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        menus.add(new HorizontalMenu.Menu() {
            @Override
            public long getId() {
                return 0;
            }

            @Override
            public String getName() {
                return getString(R.string.monitor_tab1);
            }
        });


        menus.add(new HorizontalMenu.Menu() {
            @Override
            public long getId() {
                return 1;
            }

            @Override
            public String getName() {
                return getString(R.string.monitor_tab2);
            }
        });

        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id1) {
                vp.setCurrentItem(position);
            }
        });
    }

    /**
     * Selects page 0: the new button gets white text on the red background, and the old button
     * gets title-coloured text on the white one.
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
     * Mirror of onBtnClassNewClicked for page 1, with the two buttons' styles swapped.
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
