package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.WeekInfo;
import com.wdullaer.materialdatetimepicker.time.RadialPickerLayout;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;
import com.wdullaer.materialdatetimepicker.time.Timepoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The timetable: weeks, a teacher adding and changing lessons, a student opening one. */
@RunWith(RobolectricTestRunner.class)
public class TimetableTest extends ScreenTestBase {

    /** The Monday of the week shown first: the week of today. */
    private static final LocalDate MONDAY = LocalDate.now().with(DayOfWeek.MONDAY);
    /** Wednesday's second period, in the grid's row-major order (7 days a row). */
    private static final int WED_2 = 7 + 2;

    /** Logs in from the start and returns the home tab's view. */
    private static View home(boolean tv, String phone) throws Exception {
        // TV mode is set before the login so that the login takes the TV path.
        if (tv) Screens.beTv();
        return HomeScreensTest.home(Screens.logIn(tv, phone), 3).getView();
    }

    /** Opens the home's entry, which must start that screen. */
    private static <T extends Activity> T open(View home, int entry, Class<T> screen) {
        Screens.click(home.findViewById(entry));
        // The home view's context is the activity that holds the home tab, and the entry starts
        // its screen from there.
        return Screens.follow((Activity) home.getContext(), screen);
    }

    /** Waits until the week shows this title and these filled cells ("position=subject"). */
    private static void shows(Activity week, String expected) throws Exception {
        // waitUntil reports only the expectation when it times out; the assertion in the catch
        // also prints what the week actually showed.
        try {
            Screens.waitUntil(expected, () -> expected.equals(cells(week)));
        } catch (AssertionError e) {
            assertEquals(expected, cells(week));
        }
    }

    private static String cells(Activity week) throws Exception {
        AdapterView<?> grid = week.findViewById(R.id.gv_content);
        List<String> filled = new ArrayList<>();
        // Empty cells hold "" and are left out, so a week with one lesson in Wednesday's second
        // period reads "[9=数学]".
        for (int i = 0; i < grid.getAdapter().getCount(); i++) if (!"".equals(grid.getAdapter().getItem(i))) filled.add(i + "=" + grid.getAdapter().getItem(i));
        // The title is read from the nav view's private tvTitle field.
        return Screens.<TextView>field(week.findViewById(R.id.nav), "tvTitle").getText() + " " + filled;
    }

    private static String title(int weeks) {
        // Monday to Sunday in ISO form, "yyyy-MM-dd ~ yyyy-MM-dd"; a negative count gives earlier
        // weeks.
        return MONDAY.plusWeeks(weeks) + " ~ " + MONDAY.plusWeeks(weeks).plusDays(6);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps a cell; a teacher's tap opens the lesson form for that day and period. */
    private static Activity tap(Activity week, int cell, Class<? extends Activity> screen) {
        ((AdapterView<?>) week.findViewById(R.id.gv_content)).performItemClick(null, cell, 0);
        return Screens.follow(week, screen);
    }

    /** Opens the form's subject or teacher menu, which must list these items, and chooses one. */
    private static void choose(Activity form, int row, String items, String item) throws Exception {
        Screens.clickOn(form, row);
        Screens.waitUntil("the menu", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        ListView menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < menu.getAdapter().getCount(); i++) names.add(((MenuItem) menu.getAdapter().getItem(i)).getMenu());
        assertEquals(items, names.toString());
        // The assertion above proves the item is listed, so indexOf never returns -1 here.
        menu.performItemClick(null, names.indexOf(item), 0);
        Screens.passTime(1);
    }

    /** Sets the time picker the row opens to this time and confirms it. */
    private static void pick(Activity form, int row, int hour, int minute) {
        Screens.clickOn(form, row);
        // The start row's picker is tagged "StartTime"; any other row looks up "EndTime".
        TimePickerDialog picker = (TimePickerDialog) form.getFragmentManager().findFragmentByTag(row == R.id.ll_start_time ? "StartTime" : "EndTime");
        ((RadialPickerLayout) picker.getDialog().findViewById(R.id.time_picker)).setTime(new Timepoint(hour, minute));
        Screens.click(picker.getDialog().findViewById(R.id.ok));
    }

    private static void save(Activity form, String toast) throws Exception {
        ShadowToast.reset();
        Screens.clickOn(form, R.id.btn_submit);
        // With a null toast nothing is awaited; saved waits for the form to close instead.
        if (toast != null) Screens.waitForToast(toast);
    }

    /** Saves the form, and hands its result back to the week, as Android does when the form closes. */
    private static void saved(Activity week, Activity form) throws Exception {
        save(form, null);
        Screens.waitUntil("the form closes", form::isFinishing);
        // Robolectric doesn't deliver the closed form's result by itself. Passing the form's own
        // intent lets the week match it to the request it started.
        shadowOf(week).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
    }

    @Test
    public void aHeadTeacherAddsALessonAndTheStudentFindsItInTheWeekAndOpensIt() throws Exception {
        Activity week = open(home(false, "13800000003"), R.id.timetable, com.prirolix.ischool.phone.main.TimetableActivity.class);
        shows(week, title(0) + " []");
        // The month number has no leading zero.
        assertEquals(String.valueOf(LocalDate.now().getMonthValue()), text(week, R.id.tv_month));
        Activity form = tap(week, WED_2, com.prirolix.ischool.phone.teacher.AddCourseActivity.class);
        choose(form, R.id.ll_choose_course, "[语文, 数学, 英语]", "数学");
        Screens.type(form, R.id.et_room, "201教室");
        pick(form, R.id.ll_start_time, 8, 55);
        // the end follows the start by 45 minutes
        assertEquals(MONDAY.plusDays(2) + " 09:40", text(form, R.id.tv_end_time));
        choose(form, R.id.ll_teacher, "[王老师, 李老师]", "王老师");
        saved(week, form);
        shows(week, title(0) + " [9=数学]");
        Screens.closeAll();

        week = open(home(true, "13800000001"), R.id.my_timetable, com.prirolix.ischool.tv.main.TimetableActivity.class);
        shows(week, title(0) + " [9=数学]");
        Activity detail = tap(week, WED_2, com.prirolix.ischool.tv.main.CourseDetailActivity.class);
        Screens.waitUntil("the lesson", () -> text(detail, R.id.tv_room).contains("201"));
        assertEquals("课程：数学 教室：201教室 时间：08:55 - 09:40 老师：王老师", text(detail, R.id.tv_course) + " "
                + text(detail, R.id.tv_room) + " " + text(detail, R.id.tv_time) + " " + text(detail, R.id.tv_teacher));
        // an empty cell opens nothing; the arrows go to the next and the previous weeks
        ((AdapterView<?>) week.findViewById(R.id.gv_content)).performItemClick(null, 0, 0);
        // Drains every started intent; an empty cell may start only intents that have no
        // component.
        for (Intent next; (next = shadowOf(week).getNextStartedActivity()) != null; ) assertNull(next.getComponent());
        // One step right shows week +1; two steps left then show week -1.
        Screens.click(week.findViewById(R.id.iv_to_right));
        shows(week, title(1) + " []");
        Screens.click(week.findViewById(R.id.iv_to_left));
        Screens.click(week.findViewById(R.id.iv_to_left));
        shows(week, title(-1) + " []");
        // The week strip's first item is the day of month of the shown Monday, as a string.
        assertEquals(String.valueOf(MONDAY.minusWeeks(1).getDayOfMonth()), ((WeekInfo) ((AdapterView<?>) week.findViewById(R.id.gv_week)).getAdapter().getItem(0)).date);
    }

    @Test
    public void theLessonFormChecksItsFieldsTheServerRefusesAnEmptyLessonAndALessonIsChanged() throws Exception {
        View home = home(true, "13800000002");
        // the TV teacher home's monitor entry opens a screen with only its title; the phone one is reached by nothing
        assertEquals("班级监控", Screens.<TextView>field(open(home, R.id.monitor, com.prirolix.ischool.tv.teacher.MonitorActivity.class).findViewById(R.id.nav), "tvTitle").getText());
        Activity week = open(home, R.id.timetable, com.prirolix.ischool.tv.main.TimetableActivity.class);
        shows(week, title(0) + " []");
        Activity form = tap(week, WED_2, com.prirolix.ischool.tv.teacher.AddCourseActivity.class);
        // The form checks in the order course, room, start, teacher, then start against end.
        save(form, "请选择课程");
        Screens.clickOn(form, R.id.ll_teacher);
        // Opening the teacher menu before a subject is chosen only shows this toast.
        assertEquals("请先选择科目", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.ll_choose_course, "[语文, 数学]", "语文");
        save(form, "请输入教室");
        Screens.type(form, R.id.et_room, "102教室");
        save(form, "请选择开始时间");
        // a start at 23:30 ends at 00:15 of the same day, before the start
        pick(form, R.id.ll_start_time, 23, 30);
        assertEquals(MONDAY.plusDays(2) + " 00:15", text(form, R.id.tv_end_time));
        save(form, "请选择老师");
        // The teacher menu depends on the subject: 语文 lists only 王老师, and 数学 lists only 李老师 below.
        choose(form, R.id.ll_teacher, "[王老师]", "王老师");
        save(form, "开始时间不能晚于结束时间");
        // the form lets an end equal to the start through; the server refuses it
        pick(form, R.id.ll_end_time, 23, 30);
        save(form, "下课时间必须晚于上课时间，且在同一天");
        // A new start moves the end again: 10:00 gives 10:45, as the edit form shows.
        pick(form, R.id.ll_start_time, 10, 0);
        saved(week, form);
        shows(week, title(0) + " [9=语文]");

        // the lesson's cell opens it in the form; another subject and teacher change it
        Activity edit = tap(week, WED_2, com.prirolix.ischool.tv.teacher.AddCourseActivity.class);
        Screens.waitUntil("the lesson", () -> text(edit, R.id.tv_teacher).equals("王老师"));
        assertEquals("语文 102教室 " + MONDAY.plusDays(2) + " 10:00 " + MONDAY.plusDays(2) + " 10:45", text(edit, R.id.tv_course) + " "
                + text(edit, R.id.et_room) + " " + text(edit, R.id.tv_start_time) + " " + text(edit, R.id.tv_end_time));
        choose(edit, R.id.ll_choose_course, "[语文, 数学]", "数学");
        choose(edit, R.id.ll_teacher, "[李老师]", "李老师");
        saved(week, edit);
        shows(week, title(0) + " [9=数学]");
        synchronized (Store.get()) {
            // Counted after the change: had the change stored a new lesson instead of altering the
            // old one, the count would be one higher.
            assertEquals(3, Store.get().rows("courses").size());
        }
    }
}
