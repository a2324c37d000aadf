/*
 * Course detail screen. init stores the course id from the launch intent, and getId hands it to
 * CourseDetailPresenter through CourseDetailView. renderCourse fills the title, four labelled
 * lines and an HTML profile from the returned Course, and onDestroy tears the web view down.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.presenter.CourseDetailPresenter;
import com.prirolix.ischool.view.CourseDetailView;
import com.prirolix.ischool.widget.ConfiguredWebView;
import com.prirolix.ischool.widget.NavBar;

/**
 * 课程详情页
 */
public class CourseDetailActivity extends BaseActivity<CourseDetailView, CourseDetailPresenter> implements CourseDetailView {

    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, CourseDetailActivity.class)
                .putExtra("EXTRA_ID", id);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.tv_room)
    TextView tvRoom;
    @Bind(R.id.tv_time)
    TextView tvTime;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;
    @Bind(R.id.web)
    ConfiguredWebView web;

    private long id;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_course_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // A missing EXTRA_ID yields 0, which getId then reports as the course id.
        id = getIntent().getLongExtra("EXTRA_ID", 0);
    }

    @Override
    protected CourseDetailPresenter createPresenter() {
        return new CourseDetailPresenter();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void renderCourse(Course course) {
        nav.setTitle(course.course);
        tvCourse.setText(String.format(getString(R.string.cd_course), course.course));
        tvRoom.setText(String.format(getString(R.string.cd_room), course.room));
        // Start and end are joined first. For example, time "08:00" and endTime "09:40" give
        // "08:00 - 09:40", which fills cd_time's placeholder.
        tvTime.setText(String.format(getString(R.string.cd_time), course.time + " - " + course.endTime));
        tvTeacher.setText(String.format(getString(R.string.cd_teacher), course.teacher));

        web.loadHtml(course.profile);
    }

    @Override
    protected void onDestroy() {
        // The null check makes teardown run at most once. The view is detached, removed from its
        // parent and only then destroyed, and the field is cleared.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
