/*
 * Screen where a teacher sets up one timetable entry. The teacher picks a subject and a teacher
 * from drop-down menus filled by AddCoursePresenter, types a room, and sets start and end times
 * with picker dialogs. The presenter reads the passed course and index through getCourse and
 * getIndex. It answers through renderCourse, renderSubjects, renderTeachers and saveSuccess. Times
 * are held twice: as hour and minute ints that seed the pickers, and as "currentDate HH:mm"
 * strings that save sends.
 */
package com.prirolix.ischool.phone.teacher;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.calmeto.base.BaseActivity;
import com.calmeto.utils.IMEUtil;
import com.calmeto.utils.ToastMgr;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

    /**
     * Created on first use and then reused; each later render call only swaps the items.
     */
    private PopMenu courseMenu;
    private PopMenu teacherMenu;

    /**
     * These default to 0, so a picker opened first shows 00:00. renderCourse sets only the time
     * strings, never these ints.
     */
    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    /**
     * These are the values save sends. They stay null until a time is picked or renderCourse fills
     * them.
     */
    private String startTime;
    private String endTime;

    private String currentDate;


    /**
     * This activity reads all three extras back: the date in init, the course in getCourse and the
     * index in getIndex.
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
        // currentDate prefixes every formatted time, so it must be set before any picker can fire.
        currentDate = getIntent().getStringExtra("EXTRA_CURRENT_DATE");
        nav.setTitle(R.string.acd);
        etRoom.setFilters(new InputFilter[]{new InputFilter() {
                    // The character class is negated. It matches any character outside letters,
                    // digits, CJK ideographs and the listed ASCII and full-width punctuation. A
                    // single space, for instance, is enough to match.
                    Pattern pattern = Pattern.compile("[^a-zA-Z0-9\u4E00-\u9FA5`~!@#$%^&*()+=|{}':;',.<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？~._\"\\\\\\-]");

                    @Override
                    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

                        // find scans the whole inserted text, so a paste containing one disallowed
                        // character is dropped entirely. Returning "" rejects the insertion and
                        // null keeps it. The LengthFilter after this filter caps the room at 10
                        // characters.
                        Matcher matcher = pattern.matcher(source);
                        if (matcher.find()) {
                            ToastMgr.show("只能输入汉字,英文，数字");
                            return "";
                        }
                        return null;
                    }
                },
                new InputFilter.LengthFilter(10)});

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
        IMEUtil.closeIME(etRoom, this);
        presenter.getSubjects();
    }

    @OnClick(R.id.ll_start_time)
    public void chooseStartTime() {
        IMEUtil.closeIME(etRoom, this);
        // Picking a start time also sets the end time 45 minutes later, replacing any end chosen
        // before. The dialog opens at the last picked start, and the final true selects 24-hour
        // mode.
        TimePickerDialog tpd = TimePickerDialog.newInstance(new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(RadialPickerLayout view, int hourOfDay, int minute, int second) {
                startHour = hourOfDay;
                startMinute = minute;
                startTime = formatTime(startHour, startMinute);
                tvStartTime.setText(startTime);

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
        // Sets only the end time; the start is left unchanged.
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
        // Subject and teacher are not passed here. The presenter holds them from the earlier
        // chooseSubject and chooseTeacher calls.
        presenter.save(getText(etRoom), startTime, endTime);
    }


    @Override
    public Course getCourse() {
        return (Course) getIntent().getSerializableExtra("EXTRA_COURSE");
    }

    @Override
    public int getIndex() {
        return getIntent().getIntExtra("EXTRA_INDEX", 1);
    }

    @Override
    public void renderCourse(Course course) {
        tvCourse.setText(course.course);
        etRoom.setText(course.room);
        // Stored times go through handleTime, so save resends at most 16 characters of each.
        startTime = handleTime(course.time);
        tvStartTime.setText(startTime);
        endTime = handleTime(course.endTime);
        tvEndTime.setText(endTime);
        tvTeacher.setText(course.teacher);
    }

    private String handleTime(String time) {
        // Keeps at most the first 16 characters. A 19-character value is cut to 16, and a value of
        // 16 characters or fewer is returned unchanged.
        return time.length() > 16 ? time.substring(0, 16) : time;
    }

    @Override
    public void renderSubjects(final List<Subject> subjects) {
        if (courseMenu == null) {
            courseMenu = new PopMenu(this, new PopMenu.Callback() {
                @Override
                public void onChoose(int position, MenuItem menu) {
                    // A new subject resets the teacher label to its prompt before the presenter
                    // records the position.
                    tvCourse.setText(menu.getMenu());
                    tvTeacher.setText(R.string.acd_teacher);
                    presenter.chooseSubject(position);
                }

                @Override
                public void onDismiss() {
                }
            });
            courseMenu.setMargins(10, 0, 10, 0);
        }
        // Items are replaced on every call, so a reopened menu shows the latest list.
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
        // Hands RESULT_OK to the activity that started this one for a result, then closes.
        setResult(RESULT_OK);
        finish();
    }

    private String formatTime(int hourOfDay, int minute) {
        // Joins currentDate, a space and zero-padded hour and minute. For example, 9 and 5 give
        // "<currentDate> 09:05".
        return currentDate + " " + addZero(hourOfDay) + ":" + addZero(minute);
    }

    private void calculateEndTime() {
        // Adds 45 minutes and carries into the hour, wrapping past midnight. 23:30 gives endMinute
        // 75, so endHour becomes 24, then 0, and endMinute 15, giving 00:15. 10:10 gives 10:55
        // with no carry.
        endMinute = startMinute + 45;
        endHour = startHour;
        if (endMinute >= 60) {
            endHour += 1;
            if (endHour >= 24) {
                endHour -= 24;
            }
            endMinute -= 60;
        }
    }

    private String addZero(int value) {
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        return value < 10 ? "0" + value : value + "";
    }
}
