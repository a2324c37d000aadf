/*
 * Shows a school's grades as a horizontal menu, with a grid below holding either the classes of
 * the chosen grade or the public-area monitors. init asks the presenter for the grades and
 * prepares the grid adapter. renderCategories adds a public-area entry and builds the menu.
 * Picking a menu entry asks the presenter for classes or public monitors. renderSubCategories and
 * renderPublicMonitor both refill the same grid adapter, and tapping a cell opens a monitor list
 * or a monitor detail screen.
 */
package com.prirolix.ischool.phone.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.LeftBean;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SchoolClasses;
import com.prirolix.ischool.phone.monitor.MonitorActivity;
import com.prirolix.ischool.phone.monitor.MonitorDetailActivity;
import com.prirolix.ischool.presenter.SchoolCategoryPresenter;
import com.prirolix.ischool.util.TextUtils;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolCategoryView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 学校类别：年纪，班级
 */

public class SchoolCategoryActivity extends BaseActivity2<SchoolCategoryView, SchoolCategoryPresenter> implements SchoolCategoryView {

    @Bind(R.id.nav)
    NavBar nav;

    @Bind(R.id.gv_category)
    GridView gvCategory;

    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    @Bind(R.id.menu)
    HorizontalMenu menu;

    /**
     * Kept parallel to grades: menu position i maps to gradeList.get(i), and onCall depends on
     * that.
     */
    List<AllGrad> gradeList;
    List<String> grades;
    private QuickAdapter<AllGrad> adapter;
    private QuickAdapter<LeftBean> subAdapter;

    private int selected = 0;
    /**
     * Set only on the educator path in init; the public-monitor request for educators reads it
     * again.
     */
    private String schoolid;
    /**
     * Last chosen menu position; initMenu reselects it whenever the menu is rebuilt, and it is 0
     * the first time.
     */
    int pos;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SchoolCategoryActivity.class);
    }

    /**
     * The "schoolid" extra is read only when the user is an educator; other users' school id comes
     * from UserHelper.
     */
    public static Intent getLaunchIntent(Context context, String id) {
        Intent intent = new Intent(context, SchoolCategoryActivity.class);
        intent.putExtra("schoolid", id);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_schoolcategory;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.school_category);
        // Educators view the school passed in the intent, while other users always see their own
        // stored school.
        if (UserHelper.isEducator()) {
            schoolid = getIntent().getStringExtra("schoolid");
            presenter.getAllgrade(schoolid);
        } else {
            presenter.getAllgrade(String.valueOf(UserHelper.getSchoolId()));
        }
        // The grid adapter is created here and kept for the life of the screen; every later result
        // only replaces its items.
        initclassAdapter();
    }

    @Override
    protected SchoolCategoryPresenter createPresenter() {
        return new SchoolCategoryPresenter();
    }

    private void initMenu() {

        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // Builds one menu entry per grade name. Every entry reports id 0, so the callback tells
        // entries apart by position only.
        for (final String s : grades) {
            menus.add(new HorizontalMenu.Menu() {
                @Override
                public long getId() {
                    return 0;
                }

                @Override
                public String getName() {
                    return s;
                }
            });
        }

        menu.setMenu(menus);
        menu.setCallBack(new HorizontalMenu.CallBack() {
            @Override
            public void onCall(HorizontalMenu menu, int position, long id) {
                pos = position;
                // position indexes gradeList because grades was filled from it in the same order.
                AllGrad agrade = gradeList.get(position);
                // A grade with an id loads its classes. An entry with no id whose name equals the
                // public_area label (the one renderCategories appends) loads public monitors. Any
                // other id-less entry does nothing.
                if (!TextUtils.isEmpty(agrade.id)) {
                    presenter.getAllclasses(agrade.id);
                } else if (getString(R.string.public_area).equals(agrade.name)) {
                    if (UserHelper.isEducator()) {
                        presenter.getPublicMonitor(String.valueOf(schoolid));
                    } else {
                        presenter.getPublicMonitor(String.valueOf(UserHelper.getSchoolId()));
                    }

                }
            }
        });
        // Restores the previous selection, so after a reload the highlight stays on the same
        // index.
        menu.setPosition(pos);
    }

    private void initclassAdapter() {
        subAdapter = new QuickAdapter<LeftBean>(this, R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, int position) {
                // The name fills both the label and the icon text view.
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 1 opens the monitor list for the item's id and name. Type 2
                                // opens a detail screen built from the item's name and url. Any
                                // other type ignores the tap.
                                switch (item.type) {
                                    case 1:
                                        startActivity(MonitorActivity.getLaunchIntent(getViewContext(), "", "",item.id,item.name));
                                        break;
                                    case 2:
                                        startActivity(MonitorDetailActivity.getLaunchIntent(getViewContext(), new MonitorInfo(item.name, item.url), item.name));
                                        break;
                                }
                            }
                        });
            }
        };

        gvCategory.setAdapter(subAdapter);
    }


    @Override
    public void showEmptyHint() {
        // The empty hint and the grid are shown one at a time.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderCategories(List<AllGrad> grades) {
        // Both lists start empty, so a null result still builds an empty menu instead of reusing
        // old entries.
        gradeList = new ArrayList<>();
        this.grades = new ArrayList<>();
        if (grades != null) {
            // Appends to the caller's list and then keeps that list itself. For example, [Grade 1,
            // Grade 2] becomes [Grade 1, Grade 2, public area], and the menu shows those three
            // names.
            grades.add(new AllGrad(null, getString(R.string.public_area)));
            this.gradeList = grades;

            for (int i = 0; i < gradeList.size(); i++) {
                Log.i("Msg", gradeList.get(i).name);
                this.grades.add(gradeList.get(i).name);
            }
        }
        initMenu();
    }

    @Override
    public void renderSubCategories(List<SchoolClasses> classes) {
        // classes must not be null; null elements are skipped, and each class's id becomes the
        // item id.
        List<LeftBean> data = new ArrayList<>();
        for (SchoolClasses cla : classes) {
            if (cla != null)
                data.add(new LeftBean(cla.name, cla.id, true));
        }
        subAdapter.replaceAll(data);
    }

    @Override
    public void renderPublicMonitor(List<MonitorInfo> infos) {
        // Builds the same item type as for classes, but puts each monitor's url where a class's id
        // would go; null entries are skipped.
        List<LeftBean> data = new ArrayList<>();
        for (MonitorInfo info : infos) {
            if (info != null)
                data.add(new LeftBean(info.name, info.url, false));
        }
        subAdapter.replaceAll(data);
    }

}
