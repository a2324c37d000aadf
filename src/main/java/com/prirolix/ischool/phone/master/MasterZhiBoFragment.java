/*
 * Grade list screen for the user's school. init sets the nav title, asks GradesPresenter for all
 * grades of UserHelper's school id, and attaches a QuickAdapter to the grid. The presenter answers
 * through renderSubCategories, whose AllGrad entries become LeftBean cells. Tapping a cell opens
 * ClassesActivity for that grade. showEmptyHint and hideEmptyHint swap between the grid and the
 * empty text, so exactly one of the two is visible after either call.
 */
package com.prirolix.ischool.phone.master;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment2;
import com.calmeto.utils.adapter.BaseAdapterHelper;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.AllGrad;
import com.prirolix.ischool.model.bean.LeftBean;
import com.prirolix.ischool.presenter.GradesPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.GradeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class MasterZhiBoFragment extends BaseFragment2<GradeView, GradesPresenter> implements GradeView
{

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    List<AllGrad> gradeList;
    private QuickAdapter<AllGrad> adapter;
    private QuickAdapter<LeftBean> subAdapter;
    private int selected = 0;
    private String schoolid;
    List<String> grades;
    int pos;

    @Override
    protected int getLayoutId()
    {
        return R.layout.ac_classes;
    }

    @Override
    protected GradesPresenter createPresenter()
    {
        return new GradesPresenter();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {

        nav.setTitle("年级班级");
        nav.hideBack();

        // The numeric school id is sent as a string; the result comes back later through
        // renderSubCategories.
        presenter.getAllGrades(String.valueOf(UserHelper.getSchoolId()));

        initGradeAdapter();
    }

    private void initGradeAdapter()
    {

        // Each cell is inflated from i_sub_schoolcategory and filled from one LeftBean.
        subAdapter = new QuickAdapter<LeftBean>(getContext(), R.layout.i_sub_schoolcategory)
        {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, final int position)
            {
                // The cell shows the grade name, and a click on its root opens ClassesActivity
                // with that grade's id and name.
                helper.setText(R.id.tv_icon, item.name).setOnClickListener(R.id.root, new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        startActivity(ClassesActivity.getLaunchIntent(getViewContext(), item.id, item.name));
                    }
                });
            }
        };

        gvCategory.setAdapter(subAdapter);
    }

    @Override
    public void showEmptyHint()
    {
        // The grid is set to GONE rather than INVISIBLE, so it takes no space while the hint
        // shows.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint()
    {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSubCategories(List<AllGrad> allGrad)
    {
        List<LeftBean> data = new ArrayList<>();
        // Null entries are skipped. For example, three grades with one null give a grid of two
        // cells, and an empty list clears the grid.
        for (AllGrad grade : allGrad)
        {
            if (grade != null)
                data.add(new LeftBean(grade.name, grade.id, true));
        }
        // replaceAll swaps the whole grid content, so repeated deliveries do not pile up.
        subAdapter.replaceAll(data);
    }
}
