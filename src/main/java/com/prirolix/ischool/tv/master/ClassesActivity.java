/*
 * Shows a grid of school classes supplied by ClassesPresenter and opens a monitoring screen when a
 * tile is tapped. init sets the title, asks the presenter for the classes of the id returned by
 * UserHelper.getGtitleId() and attaches the grid adapter. The presenter answers through
 * ClassesView: renderSubCategories fills the grid, and showEmptyHint or hideEmptyHint switches
 * between the grid and the empty text.
 */
package com.prirolix.ischool.tv.master;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.prirolix.ischool.presenter.ClassesPresenter;
import com.prirolix.ischool.tv.monitor.MonitorActivity;
import com.prirolix.ischool.tv.monitor.MonitorDetailActivity;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.ClassesView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

//选择尊师年级的activty
public class ClassesActivity extends BaseActivity2<ClassesView, ClassesPresenter> implements ClassesView {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;

    private QuickAdapter<AllGrad> adapter;
    List<AllGrad> gradeList;
    List<String> grades;
    int pos;
    private QuickAdapter<LeftBean> subAdapter;// 子试图的adapter

    private int selected = 0;
    private String schoolid;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ClassesActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("年级班级");
        presenter.getAllclasses(UserHelper.getGtitleId());
        initclassAdapter();
    }

    @Override
    protected ClassesPresenter createPresenter() {
        return new ClassesPresenter();
    }

    private void initclassAdapter() {
        // Each tile shows the item's name twice, as label and as icon text, and its click target
        // depends on item.type.
        subAdapter = new QuickAdapter<LeftBean>(this, R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, int position) {
                helper.setText(R.id.tv_name, item.name)
                        .setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 1 opens the monitor list for the item's id, type 2 opens
                                // one monitor stream built from its name and url, and any other
                                // type ignores the tap.
                                switch (item.type) {
                                    case 1:
                                        startActivity(MonitorActivity.getLaunchIntent(getViewContext(), item.id,item.name));
                                        break;
                                    case 2:
                                        startActivity(MonitorDetailActivity.getLaunchIntent(getViewContext(), new MonitorInfo(item.name, item.url),item.name));
                                        break;
                                    default:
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
        // The empty text and the grid are toggled together, so exactly one of them is visible.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSubCategories(List<SchoolClasses> category) {
        List<LeftBean> data = new ArrayList<>();
        for (SchoolClasses cla : category) {
            if (cla != null) {
                data.add(new LeftBean(cla.name, cla.id, true));
            }
        }
        // replaceAll drops the previous tiles, so each call shows only the latest classes.
        subAdapter.replaceAll(data);
    }
}
