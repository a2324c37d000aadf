/*
 * Fragment form of the classes grid: it shows the classes of the grade named in its arguments and
 * reacts to cell taps. init reads "name" and "id" from the arguments into static fields, sets the
 * title, asks ClassesPresenter for that grade's classes and builds the adapter. The presenter
 * replies through the ClassesView callbacks, which either fill the grid or show the empty text. A
 * type 1 tap puts a TeacherMonitorFragment in place of this fragment inside the same container. A
 * type 2 tap starts MonitorDetailActivity.
 */
package com.prirolix.ischool.phone.master;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.LeftBean;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SchoolClasses;
import com.prirolix.ischool.phone.monitor.MonitorDetailActivity;
import com.prirolix.ischool.phone.monitor.TeacherMonitorFragment;
import com.prirolix.ischool.presenter.ClassesPresenter;
import com.prirolix.ischool.view.ClassesView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class ClassesFragment extends BaseFragment2<ClassesView,ClassesPresenter> implements ClassesView{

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

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The arguments must be set and must hold "name" and "id"; with no arguments, bd is null
        // and init throws. The values go into static fields, so every ClassesFragment shares them
        // and they hold whatever the latest init stored.
        Bundle bd = this.getArguments();
        gradeName = bd.getString("name");
        gradeId = bd.getString("id");
        nav.setTitle(gradeName);
        presenter.getAllclasses(gradeId);
        initclassAdapter();
    }

    @Override
    protected ClassesPresenter createPresenter() {
        return new ClassesPresenter();
    }


    private void initclassAdapter() {
        subAdapter = new QuickAdapter<LeftBean>(getContext(), R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, int position) {
                helper.setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The grade passed on to the monitor fragment comes from the
                                // static gradeId and gradeName, not from this fragment's
                                // arguments. Type 0 and unlisted types do nothing.
                                switch (item.type){
                                    case 0:
                                        break;
                                    case 1:
                                        changeToAnotherFragment(gradeId,gradeName,item.id, item.name);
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

    /**
     * 进入班级监控界面
     */
    private void changeToAnotherFragment(String gradeid, String gradename, String classid, String classname) {
        FragmentManager fm = getActivity().getSupportFragmentManager();
        Fragment fragment = new TeacherMonitorFragment();
        Bundle bd = new Bundle();
        bd.putString("gradeId", gradeid);
        bd.putString("gradeName", gradename);
        bd.putString("id", classid);
        bd.putString("name", classname);
        fragment.setArguments(bd);
        // getId() is the id of the container that holds this fragment, so the monitor fragment
        // takes its place there. addToBackStack lets the back key undo the replace and bring this
        // grid back.
        fm.beginTransaction().replace(getId(), fragment).addToBackStack(null).commit();
    }


    List<String> grades;
    List<AllGrad> gradeList;
    int pos;

    @Override
    public void showEmptyHint() {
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
        // Null entries are dropped before replaceAll swaps in the whole new content. The classes
        // list itself must not be null, or the loop throws.
        for (SchoolClasses groups : classes) {
            if (null != groups) {
                one.add(new LeftBean(groups.name, groups.id, true));
            }
        }
        subAdapter.replaceAll(one);
    }

    private String schoolid;


}
