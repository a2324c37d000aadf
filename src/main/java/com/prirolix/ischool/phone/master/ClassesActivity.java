/*
 * Shows the classes of one grade as a grid and opens a monitor screen when a class cell is tapped.
 * getLaunchIntent packs the grade id and name into the intent. init sets the title from that name,
 * asks ClassesPresenter for the classes of that id, and creates the grid adapter. The presenter
 * replies through the ClassesView callbacks: renderSubCategories fills the adapter, and
 * showEmptyHint or hideEmptyHint switch between the empty text and the grid. The type of the
 * tapped cell decides which screen opens.
 */
package com.prirolix.ischool.phone.master;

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
import com.prirolix.ischool.phone.monitor.MonitorActivity;
import com.prirolix.ischool.phone.monitor.MonitorDetailActivity;
import com.prirolix.ischool.presenter.ClassesPresenter;
import com.prirolix.ischool.view.ClassesView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class ClassesActivity extends BaseActivity2<ClassesView,ClassesPresenter> implements ClassesView{

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private QuickAdapter<LeftBean> subAdapter;

    private int selected = 0;
    private static String gradeName;
    private static String gradeId;
    private QuickAdapter<AllGrad> adapter;
    private static Context ct;
    /**
     * Besides building the intent, this stores id and name in static fields. The title and the
     * monitor launch read the extras of each instance, not those statics.
     */
    public static Intent getLaunchIntent(Context mContext, String id, String name) {
        ct=mContext;
        Intent intent = new Intent(mContext, ClassesActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("gradeName", name);
        gradeId=id;
        gradeName=name;
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The title comes from the "gradeName" extra of this instance's intent.
        nav.setTitle(getIntent().getStringExtra("gradeName"));
        // Despite the variable name, the "id" extra is the grade id given to getLaunchIntent, and
        // it selects which classes the presenter loads.
        String className = getIntent().getStringExtra("id");
        presenter.getAllclasses(className);
        initclassAdapter();
    }

    @Override
    protected ClassesPresenter createPresenter() {
        return new ClassesPresenter();
    }


    private void initclassAdapter() {
        subAdapter = new QuickAdapter<LeftBean>(this, R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, int position) {
                helper.setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Type 0 and any unlisted type do nothing. Type 1 opens
                                // MonitorActivity with this screen's grade id and name plus the
                                // tapped class's id and name. Type 2 opens MonitorDetailActivity
                                // for the item's url, titled with its name.
                                switch (item.type){
                                    case 0:
                                        break;
                                    case 1:
                                        startActivity(MonitorActivity.getLaunchIntent(getViewContext(), getIntent().getStringExtra("id"),getIntent().getStringExtra("gradeName"), item.id, item.name));
                                        break;
                                    case 2:
                                        startActivity(MonitorDetailActivity.getLaunchIntent(getViewContext(), new MonitorInfo(item.name,item.url),item.name));
                                        break;
                                }
                            }
                        });
            }
        };
        gvCategory.setAdapter(subAdapter);
    }

    List<String> grades;
    List<AllGrad> gradeList;
    int pos;

    @Override
    public void showEmptyHint() {
        // These two methods set opposite visibilities, so only one of the empty text and the grid
        // shows at a time; GONE also takes the hidden view out of the layout.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSubCategories(List<SchoolClasses> classes) {
        List<LeftBean> one = new ArrayList<>();
        // Null entries are skipped, so the grid can have fewer cells than the list, e.g. [A, null,
        // B] gives two cells, A and B. replaceAll then swaps in the whole new content. The classes
        // list itself must not be null, or the loop throws.
        for (SchoolClasses groups : classes) {
            if (null != groups) {
                one.add(new LeftBean(groups.name, groups.id, true));
            }
        }
        subAdapter.replaceAll(one);
    }

    private String schoolid;



    @Override
    public void onBackPressed() {
        // Back only closes this activity; nothing else runs before finish().
        finish();
    }
}
