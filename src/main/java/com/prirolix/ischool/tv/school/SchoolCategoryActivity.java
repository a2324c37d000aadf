/*
 * Lets a user browse a school's grades and open camera monitors. init asks the presenter for the
 * grade list, using the schoolid extra for educators and the user's own school otherwise.
 * renderCategories appends a public-area entry and builds a horizontal menu from the grade names.
 * Tapping a grade fetches its classes, and tapping the public-area entry fetches public monitors.
 * Both results become LeftBean items in one grid adapter, and tapping an item opens either the
 * monitor list or a monitor detail screen, depending on the item's type.
 */
package com.prirolix.ischool.tv.school;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.prirolix.ischool.presenter.SchoolCategoryPresenter;
import com.prirolix.ischool.tv.monitor.MonitorActivity;
import com.prirolix.ischool.tv.monitor.MonitorDetailActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.SchoolCategoryView;
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class SchoolCategoryActivity extends BaseActivity2<SchoolCategoryView, SchoolCategoryPresenter> implements SchoolCategoryView {


    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    private QuickAdapter<AllGrad> adapter;
    private QuickAdapter<LeftBean> subAdapter;
    private String schoolid;
    private int selected = 0;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, SchoolCategoryActivity.class);
    }

    public static Intent getLaunchIntent(Context context, String schoolid) {
        Intent intent = new Intent(context, SchoolCategoryActivity.class);
        intent.putExtra("schoolid", schoolid);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_schoolcategory;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.school_category);

        // Educators receive the school id in the launch extra; other users fall back to their own
        // school, which is why the no-argument getLaunchIntent suits them.
        if (UserHelper.isEducator()) {
            schoolid = getIntent().getStringExtra("schoolid");
            presenter.getAllgrade(schoolid);
        } else {
            presenter.getAllgrade(String.valueOf(UserHelper.getSchoolId()));
        }
        // The grid adapter is attached here, before any data arrives; later results replace its
        // contents.
        initclassAdapter();

    }

    /**
     * gradeList and grades are built in the same order, so a menu position indexes directly into
     * gradeList.
     */
    List<AllGrad> gradeList;

    List<String> grades;

    @Override
    protected SchoolCategoryPresenter createPresenter() {
        return new SchoolCategoryPresenter();
    }

    private void initMenu() {
        List<HorizontalMenu.Menu> menus = new ArrayList<>();
        // Every menu entry reports id 0, so the callback relies on position, not id.
        for (String s : grades) {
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
                // Remembers the tapped position so the next initMenu call reselects it.
                pos=position;
                AllGrad agrade = gradeList.get(position);
                // A grade with an id loads its classes. The appended public-area entry has a null
                // id, so it is recognised by its name instead.
                if (!TextUtils.isEmpty(agrade.id))
                    presenter.getAllclasses(agrade.id);
                else {
                    if (getString(R.string.public_area).equals(agrade.name)) {
                        if (UserHelper.isEducator()) {
                            presenter.getPublicMonitor(String.valueOf(schoolid));

                        } else {
                            presenter.getPublicMonitor(String.valueOf(UserHelper.getSchoolId()));

                        }
                    }
                }
            }
        });
        // Restores the last tapped position, which is 0 before any tap.
        menu.setPosition(pos);
    }

    private void initclassAdapter() {
        subAdapter = new QuickAdapter<LeftBean>(this, R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper baseAdapterHelper, final LeftBean item, int i) {
                baseAdapterHelper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Type 1 opens MonitorActivity with the item's id, and type 2
                                // opens MonitorDetailActivity with a MonitorInfo built from its
                                // name and url; any other type does nothing.
                                switch (item.type) {
                                    case 1:
                                        startActivity(MonitorActivity.getLaunchIntent(getViewContext(), item.id, item.name));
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
        // showEmptyHint and hideEmptyHint swap the grid and the empty text, so exactly one of them
        // is visible.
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
        // Both lists are recreated on every call. When the result is null they stay empty, and the
        // menu is built with no entries.
        this.gradeList = new ArrayList<>();
        this.grades = new ArrayList<>();
        if (grades != null) {
            // The public-area entry is added to the caller's own list, so it always comes last:
            // for example, grades A and B become A, B and public area at positions 0 to 2.
            grades.add(new AllGrad(null, getString(R.string.public_area)));
            gradeList = grades;
            for (int i = 0; i < gradeList.size(); i++) {
                Log.i("Msg", gradeList.get(i).name);
                this.grades.add(gradeList.get(i).name);
            }
        }

        initMenu();

    }

    int pos;

    @Override
    public void renderSubCategories(List<SchoolClasses> classes) {
        List<LeftBean> data = new ArrayList<>();
        // Null classes are skipped. Class items pass true as the third LeftBean argument, which
        // sets them apart from public monitors, which pass false.
        for (SchoolClasses cla : classes) {
            if (cla != null)
                data.add(new LeftBean(cla.name, cla.id, true));
        }


        subAdapter.replaceAll(data);
    }

    @Override
    public void renderPublicMonitor(List<MonitorInfo> infos) {
        List<LeftBean> data = new ArrayList<>();
        // Null monitors are skipped; each LeftBean takes the monitor's url in place of an id and
        // passes false.
        for (MonitorInfo info : infos) {
            if (info != null)
                data.add(new LeftBean(info.name, info.url, false));
        }
        subAdapter.replaceAll(data);
    }
}
