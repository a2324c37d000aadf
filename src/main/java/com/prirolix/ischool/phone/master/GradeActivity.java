/*
 * Shows the grades of the school whose id UserHelper holds as a grid, and opens ClassesActivity
 * for the tapped grade. init sets a fixed title, asks GradesPresenter for all grades of that
 * school and builds the adapter. The presenter replies through the GradeView callbacks, which
 * either fill the grid or show the empty text. Leaving by the back key also fires MainActivity's
 * home event.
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
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.GradesPresenter;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.GradeView;
import com.prirolix.ischool.widget.NavBar;

import java.util.ArrayList;
import java.util.List;

public class GradeActivity extends BaseActivity2<GradeView,GradesPresenter> implements GradeView{

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.gv_category)
    GridView gvCategory;
    @Bind(R.id.tv_empty)
    TextView tvEmpty;
    private QuickAdapter<LeftBean> subAdapter;

    private int selected = 0;
    private QuickAdapter<AllGrad> adapter;
    List<AllGrad> gradeList;
    List<String> grades;
    int pos;
    private String schoolid;

    public static Intent getLaunchIntent(Context mContext) {
        Intent intent = new Intent(mContext, GradeActivity.class);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_classes;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("年级班级");
        // String.valueOf turns the school id from UserHelper into the String the presenter takes.
        presenter.getAllGrades(String.valueOf(UserHelper.getSchoolId()));
        initGradeAdapter();
    }

    @Override
    protected GradesPresenter createPresenter() {
        return new GradesPresenter();
    }


    private void initGradeAdapter() {
        subAdapter = new QuickAdapter<LeftBean>(this, R.layout.i_sub_schoolcategory) {
            @Override
            protected void convert(BaseAdapterHelper helper, final LeftBean item, int position) {
                helper.setText(R.id.tv_icon, item.name)
                        .setOnClickListener(R.id.root, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Every tap opens the same screen, with no type check. The grade's
                                // id and name become ClassesActivity's "id" and "gradeName"
                                // extras.
                                startActivity(ClassesActivity.getLaunchIntent(getViewContext(),item.id,item.name));
                            }
                        });
            }
        };
        gvCategory.setAdapter(subAdapter);
    }



    @Override
    public void showEmptyHint() {
        // As on the classes screens, the grid and the empty text get opposite visibilities.
        tvEmpty.setVisibility(View.VISIBLE);
        gvCategory.setVisibility(View.GONE);
    }

    @Override
    public void hideEmptyHint() {
        tvEmpty.setVisibility(View.GONE);
        gvCategory.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSubCategories(List<AllGrad> allGrad) {
        List<LeftBean> one = new ArrayList<>();
        // Null grades are skipped, and replaceAll swaps in the full list at once.
        for (AllGrad groups : allGrad) {
            if (null != groups) {
                one.add(new LeftBean(groups.name, groups.id, true));
            }
        }
        subAdapter.replaceAll(one);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. MainActivity.getMainActivity() must return an
        // instance, or the ToHomeEvent call throws before finish() is reached.
        super.onBackPressed();
        MainActivity.getMainActivity().ToHomeEvent();
        finish();
    }
}
