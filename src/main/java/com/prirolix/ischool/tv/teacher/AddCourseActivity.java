/*
 * Form for adding a course on a given date. The course comes from a subject popup, the room is
 * typed, the start and end times come from 24-hour time pickers, and the teacher comes from a
 * popup. The presenter supplies subjects, teachers and an existing course through renderSubjects,
 * renderTeachers and renderCourse, and it receives the save. Choosing a start time also sets the
 * end time to 45 minutes later. Every time string is built as "currentDate HH:mm". On success the
 * screen finishes with RESULT_OK.
 */
package com.prirolix.ischool.tv.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.prirolix.ischool.R;
import com.prirolix.ischool.model.DataMapper;
import com.prirolix.ischool.model.bean.Course;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.Subject;
import com.prirolix.ischool.model.bean.Teacher;
import com.prirolix.ischool.presenter.AddCoursePresenter;
import com.prirolix.ischool.view.AddCourseView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.PopMenu;

import java.util.List;

public class AddCourseActivity extends BaseActivity<AddCourseView, AddCoursePresenter> implements AddCourseView {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_course)
    TextView tvCourse;
    @Bind(R.id.et_room)
    EditText etRoom;
    @Bind(R.id.tv_start_time)
    TextView tvStartTime;
    @Bind(R.id.tv_end_time)
    TextView tvEndTime;
    @Bind(R.id.tv_teacher)
    TextView tvTeacher;

    private PopMenu courseMenu;
    private PopMenu teacherMenu;

    /**
     * Read from the launch intent and put in front of every time built by formatTime.
     */
    private String currentDate;

    /**
     * The hour and minute ints start at 0, so a picker opens at 00:00 until a time is chosen.
     * renderCourse sets only the strings, not these ints.
     */
    private int startHour;
    private int startMinute;
    private String startTime;

    private int endHour;
    private int endMinute;
    private String endTime;

    /**
     * getCourse and getIndex read EXTRA_COURSE and EXTRA_INDEX back from this intent; the course
     * is read back with getSerializableExtra.
     */
    public static Intent getLaunchIntent(Context context, Course course, String currentDate, int index) {
        return new Intent(context, AddCourseActivity.class)
                .putExtra("EXTRA_COURSE", course)
                .putExtra("EXTRA_CURRENT_DATE", currentDate)
                .putExtra("EXTRA_INDEX", index);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_add_course;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        currentDate = getIntent().getStringExtra("EXTRA_CURRENT_DATE");
        nav.setTitle(R.string.acd);
    }

    @Override
    protected AddCoursePresenter createPresenter() {
        return new AddCoursePresenter();
    }

    @Override
    public void showEmptyHint() {
        showToast("暂无数据");
    }

    @OnClick(R.id.ll_choose_course)
    public void chooseCourse() {
        // Closes the keyboard of the room field before the subject list is requested; the list
        // arrives later through renderSubjects.
        IMEUtil.closeIME(etRoom, this);
        presenter.getSubjects();
    }

    @OnClick(R.id.ll_start_time)
    public void chooseStartTime() {
        IMEUtil.closeIME(etRoom, this);
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                startHour = hourOfDay;
                startMinute = minute;

                startTime = formatTime(startHour, startMinute);
                tvStartTime.setText(startTime);

                // Picking a start time overwrites any end time with start plus 45 minutes. Choose
                // the end time afterwards to change it.
                calculateEndTime();
                endTime = formatTime(endHour, endMinute);
                tvEndTime.setText(endTime);
            }
        }, startHour, startMinute, true);
        tpd.show(getFragmentManager(), "StartTime");
    }


    @OnClick(R.id.ll_end_time)
    public void chooseEndTime() {
        IMEUtil.closeIME(etRoom, this);
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                endHour = hourOfDay;
                endMinute = minute;

                endTime = formatTime(endHour, endMinute);
                tvEndTime.setText(endTime);
            }
        }, endHour, endMinute, true);
        tpd.show(getFragmentManager(), "EndTime");
    }

    @OnClick(R.id.ll_teacher)
    public void chooseTeacher() {
        IMEUtil.closeIME(etRoom, this);
        presenter.getTeachers();
    }

    @OnClick(R.id.btn_submit)
    public void save() {
        // startTime and endTime are still null if neither a picker nor renderCourse has set them.
        presenter.save(getText(etRoom), startTime, endTime);
    }

    @Override
    public Course getCourse() {
        return (Course) getIntent().getSerializableExtra("EXTRA_COURSE");
    }

    @Override
    public int getIndex() {
        // Defaults to 1 when the intent carries no index.
        return getIntent().getIntExtra("EXTRA_INDEX", 1);
    }

    @Override
    public void renderCourse(Course course) {
        tvCourse.setText(course.course);
        etRoom.setText(course.room);
        // Server times may be longer than formatTime's output, so they are cut with handleTime.
        startTime = handleTime(course.time);
        tvStartTime.setText(startTime);
        endTime = handleTime(course.endTime);
        tvEndTime.setText(endTime);
        tvTeacher.setText(course.teacher);
    }

    private String handleTime(String time) {
        // Keeps at most the first 16 characters. A 19-character string loses its last 3, and a
        // string of 16 or fewer characters is returned unchanged. A null time throws.
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    @Override
    public void renderSubjects(List<Subject> subjects) {
        // Each popup is created once and reused; later calls only replace its items and show it
        // again.
        if (courseMenu == null) {
            courseMenu = new PopMenu(this, new PopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    tvCourse.setText(menu.getMenu());
                    // Choosing a subject resets the teacher label to its prompt, so a teacher
                    // picked for the previous subject is no longer shown.
                    tvTeacher.setText(R.string.acd_teacher);
                    presenter.chooseSubject(position);
                }

                @Override
                public void onDismiss() {

                }
            });
            courseMenu.setMargins(10, 0, 10, 0);
        }
        courseMenu.setMenu(DataMapper.subjectToMenu(subjects));
        courseMenu.showAsDropDown(tvCourse, 0, 10);
    }

    @Override
    public void renderTeachers(List<Teacher> teachers) {
        if (teacherMenu == null) {
            teacherMenu = new PopMenu(this, new PopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    tvTeacher.setText(menu.getMenu());
                    presenter.chooseTeacher(position);
                }

                @Override
                public void onDismiss() {

                }
            });
            teacherMenu.setMargins(10, 0, 10, 0);
        }
        teacherMenu.setMenu(DataMapper.teacherToMenu(teachers));
        teacherMenu.showAsDropDown(tvTeacher, 0, 10);
    }

    @Override
    public void saveSuccess() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Example: with currentDate D, hour 9 and minute 5, the result is "D 09:05".
     */
    private String formatTime(int hourOfDay, int minute) {
        return currentDate + " " + addZero(hourOfDay) + ":" + addZero(minute);
    }

    /**
     * Adds 45 minutes with carry. From 23:30, the minute becomes 75, so the hour goes to 24, wraps
     * to 0, and the minute drops to 15, giving 00:15. From 10:10 the result is 10:55 with no
     * carry.
     */
    private void calculateEndTime() {
        endMinute = startMinute + 45;
        endHour = startHour;
        if (endMinute >= 60) {
            endHour++;
            if (endHour >= 24) {
                endHour -= 24;
            }
            endMinute -= 60;
        }
    }

    private String addZero(int i) {
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        return i < 10 ? "0" + i : "" + i;
    }
}
