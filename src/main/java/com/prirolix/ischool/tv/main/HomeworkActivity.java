/*
 * Displays one homework entry: getLaunchIntent packs a HomeWork into the intent, and init reads it
 * back and copies its fields into the bound labels and content box.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.presenter.HomeWorkPresenter;
import com.prirolix.ischool.view.HomeWorkView;
import com.prirolix.ischool.widget.NavBar;

public class HomeworkActivity extends BaseActivity<HomeWorkView, HomeWorkPresenter> {
    public static Intent getLaunchIntent(Context context, HomeWork homeWork) {
        Intent intent = new Intent(context, HomeworkActivity.class);
        // The key must match the one init reads, and init reads the extra back with
        // getSerializableExtra.
        intent.putExtra("homework", homeWork);
        return intent;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_home_name)
    TextView tvHomeName;
    @Bind(R.id.tv_home_teacher)
    TextView tvHomeTeacher;
    @Bind(R.id.tv_home_time)
    TextView tvHomeTime;
    @Bind(R.id.tv_home_phone)
    TextView tvHomephone;
    @Bind(R.id.tv_home_class)
    TextView tvHomeClass;
    @Bind(R.id.tv_home_start)
    TextView tvHomeStart;
    @Bind(R.id.tv_home_end)
    TextView tvHomeEnd;
    @Bind(R.id.tv_home_type)
    TextView tvHomeType;
    @Bind(R.id.et_home_content)
    EditText etHomeContent;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_homework;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // The activity must be launched with this extra; if it is missing, homeWork is null and
        // the first field access throws.
        HomeWork homeWork = (HomeWork) getIntent().getSerializableExtra("homework");
        nav.setTitle("查看作业");
        tvHomeName.setText(homeWork.title);
        tvHomeTeacher.setText(homeWork.teacher);
        tvHomephone.setText(homeWork.phone);
        // The time label takes the value from getsemester() rather than from a plain field.
        tvHomeTime.setText(homeWork.getsemester());
        tvHomeClass.setText(homeWork.ctitle);
        tvHomeStart.setText(homeWork.start);
        tvHomeEnd.setText(homeWork.end);
        tvHomeType.setText(homeWork.subject);
        etHomeContent.setText(homeWork.content);
    }

    @Override
    protected HomeWorkPresenter createPresenter() {
        return new HomeWorkPresenter();
    }
}
