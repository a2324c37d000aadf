/*
 * Course detail screen. The launch intent stores a course id as a long extra, init reads it back,
 * and getId returns it for the view interface. renderCourse puts the course name in the title,
 * fills four formatted labels and loads the HTML profile. onDestroy tears down the web view before
 * the base class teardown runs.
 */
package com.prirolix.ischool.phone.main;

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

public class CourseDetailActivity extends BaseActivity<CourseDetailView, CourseDetailPresenter> implements CourseDetailView {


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

    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, CourseDetailActivity.class).putExtra("EXTRA_ID", id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_course_detail;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // If the extra is missing, id falls back to 0.
        id = getIntent().getLongExtra("EXTRA_ID", 0L);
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
        // The start and end times are joined first, so time "08:00" and endTime "09:40" give
        // "08:00 - 09:40" before that text goes into the cd_time format.
        tvTime.setText(String.format(getString(R.string.cd_time), course.time + " - " + course.endTime));
        tvTeacher.setText(String.format(getString(R.string.cd_teacher), course.teacher));
        web.loadHtml(course.profile);
    }


    @Override
    protected void onDestroy() {
        // web is set to null after teardown, so this check stops a second pass from touching it.
        // The web view is detached and removed from its parent before destroy is called.
        if (web != null) {
            web.detach();
            ((ViewGroup) web.getParent()).removeView(web);
            web.destroy();
            web = null;
        }
        super.onDestroy();
    }
}
