/*
 * Drives the teacher's homework screens on phone and TV, then checks the rows written to the stub
 * Store and what a student account sees afterwards. fill waits until the form has loaded the
 * teacher's classes before it chooses anything, then sets each row through helpers shared with
 * StudentLeaveTest and HomeworkTest. homework reads one stored row under the store's lock and
 * returns a deep copy. Each test ends by logging in as a student (or reading the store) to confirm
 * the teacher's action took effect.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.phone.main.HomeworkActivity;
import com.prirolix.ischool.phone.teacher.SendHomeWorkActivity;
import com.prirolix.ischool.phone.teacher.SummitDetailsActivity;
import com.prirolix.ischool.phone.teacher.TeacherCheckWorkActivity;
import com.prirolix.ischool.phone.teacher.TeacherCheckWorkFragment;
import com.prirolix.ischool.phone.teacher.TeacherNoSummitFragment;
import com.prirolix.ischool.phone.teacher.TeacherWorkActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Teacher homework: the teacher's homework by subject; sending homework to a class (phone and TV),
 * which its students then find; the submitted and the missing students of a homework; marking a
 * submission with a score and a remark, which the student then sees.
 */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomeworkTest extends ScreenTestBase {

    /** Fills the form: title, second term, the first class, the end, the subject, the content and an image. */
    private static void fill(Activity form, String title, int subject) throws Exception {
        // The form's private classesList stays null until the classes arrive, and the class and
        // subject choices below depend on it.
        Screens.waitUntil("the teacher's classes", () -> Screens.field(form, "classesList") != null);
        // Index 0 of the title menu is chosen with the given title as its text. The remaining rows
        // are chosen without any text.
        StudentLeaveTest.choose(form, R.id.rl_title, 0, title);
        StudentLeaveTest.choose(form, R.id.rl_home_time, 1, null);
        StudentLeaveTest.choose(form, R.id.rl_home_class, 0, null);
        StudentLeaveTest.pickTime(form, R.id.rl_home_end, 2030, 6, 30, 18);
        StudentLeaveTest.choose(form, R.id.rl_home_subject, subject, null);
        // The content depends on the title's length. For example, the three-character title used
        // by the phone test gives "完成第3页", which is the stored content asserted later.
        Screens.type(form, R.id.et_home_content, "完成第" + title.length() + "页");
        HomeworkTest.pickImage(form, R.id.gv_other);
    }

    /**
     * Returns null when the row does not exist. The copy is made under the lock, so later requests
     * that change the store leave the returned object as it was.
     */
    private static JsonObject homework(long id) {
        synchronized (Store.get()) {
            JsonObject row = Store.get().byId("homeworks", id);
            return row == null ? null : row.deepCopy();
        }
    }

    @Test
    public void aTeacherSendsHomeworkToAClassWhoseStudentsThenFindIt() throws Exception {
        TeacherWorkActivity works = HomeworkTest.works(false, "13800000002", TeacherWorkActivity.class, 2);
        // The phone teacher's list starts with these two homeworks, in this order.
        assertEquals(Arrays.asList("口算练习", "练习册第5页"), Arrays.asList(HomeworkTest.rows(works).get(0).title, HomeworkTest.rows(works).get(1).title));
        HomeworkTest.subject(works, "英语");
        // Switching the subject reloads the list, and this teacher has no homework in that
        // subject, so the empty view must appear.
        Screens.waitUntil("no English homework", () -> works.findViewById(R.id.empty).isShown());
        HomeworkTest.send(works);
        SendHomeWorkActivity form = Screens.follow(works, SendHomeWorkActivity.class);
        Screens.waitUntil("the teacher's classes", () -> Screens.field(form, "classesList") != null);
        // Sending before the form is filled must stop at the title check.
        HomeworkTest.send(form);
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // Subject index 0 is the first in this teacher's menu. The next assertion shows it is the
        // one displayed as 数学.
        fill(form, "应用题", 0);
        // The end time is displayed without zero-padded minutes ("18:0"), while the stored endtime
        // below is fully formatted.
        assertEquals(Arrays.asList("一年级二班", "数学", "2030年6月30日18:0"),
                Arrays.asList(HomeworkTest.text(form, R.id.tv_home_class), HomeworkTest.text(form, R.id.tv_home_subject), HomeworkTest.text(form, R.id.tv_home_end)));
        // an end already past is refused
        StudentLeaveTest.pickTime(form, R.id.rl_home_end, 2020, 1, 1, 8);
        // The past end is refused only after sending, so the toast is awaited rather than read at
        // once.
        HomeworkTest.send(form);
        Screens.waitForToast("截止时间必须晚于当前时间");
        StudentLeaveTest.pickTime(form, R.id.rl_home_end, 2030, 6, 30, 18);
        HomeworkTest.send(form);
        Screens.waitForToast("作业发布成功");
        // The new homework is read back by id 5.
        JsonObject sent = homework(5);
        // Stored fields are compared as strings: teacher, class, grade, subject and term ids,
        // followed by the filled title, content and end.
        assertEquals(Arrays.asList("2", "2", "1", "2", "1", "应用题", "完成第3页", "2030-06-30 18:00:00"), Arrays.asList(Store.str(sent, "teacherid"),
                Store.str(sent, "classid"), Store.str(sent, "gradeid"), Store.str(sent, "subjectid"), Store.str(sent, "semester"),
                Store.str(sent, "title"), Store.str(sent, "content"), Store.str(sent, "endtime")));
        // pickImage added one image, and exactly one is stored.
        assertEquals(1, sent.getAsJsonArray("images").size());

        // A student account of that class must now see the new homework first, still not done.
        Activity list = HomeworkTest.works(false, "13800000011", TeacherWorkActivity.class, 2);
        assertEquals("应用题 未完成", HomeworkTest.shown(list).get(0));
    }

    @Test
    public void aTeacherSeesWhoHandedInAndMarksAWorkWhoseStudentThenSeesTheScore() throws Exception {
        TeacherWorkActivity works = HomeworkTest.works(false, "13800000002", TeacherWorkActivity.class, 2);
        // Position 1 opens this teacher's second homework.
        HomeworkTest.list(works).performItemClick(null, 1, 0);
        HomeworkActivity work = Screens.follow(works, HomeworkActivity.class);
        HomeworkTest.send(work);
        TeacherCheckWorkActivity check = Screens.follow(work, TeacherCheckWorkActivity.class);
        List<Fragment> tabs = check.getSupportFragmentManager().getFragments();
        // The fragment manager does not fix the tab order, so each tab is told apart by its type.
        TeacherCheckWorkFragment handedIn = (TeacherCheckWorkFragment) (tabs.get(0) instanceof TeacherCheckWorkFragment ? tabs.get(0) : tabs.get(1));
        TeacherNoSummitFragment missing = (TeacherNoSummitFragment) (tabs.get(0) instanceof TeacherNoSummitFragment ? tabs.get(0) : tabs.get(1));
        ListView rows = (ListView) ((PtrAutoLoadMoreLayout<?>) handedIn.getView().findViewById(R.id.ptr_homework)).getPtrView();
        // The handed-in list fills asynchronously and is wrapped, so the wait checks the wrapped
        // adapter's count of 1.
        Screens.waitUntil("the handed-in work", () -> rows.getAdapter() instanceof WrapperListAdapter
                && ((WrapperListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 1);
        AdapterView<?> names = (AdapterView<?>) missing.getView().findViewById(R.id.gv_noSummit);
        Screens.waitUntil("the missing students", () -> names.getAdapter() != null && names.getAdapter().getCount() == 1);
        assertEquals("学生小红", names.getAdapter().getItem(0));
        // Row views are built fresh with getView to read the student's name and the marking state.
        assertEquals("学生小刚 未批改", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_title)).getText() + " "
                + ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.tv_decide)).getText());

        rows.performItemClick(null, 0, 0);
        SummitDetailsActivity detail = Screens.follow(check, SummitDetailsActivity.class);
        assertEquals(1, ((AdapterView<?>) detail.findViewById(R.id.gv_image)).getAdapter().getCount());
        // Submitting with no score must stop at the score check.
        Screens.clickOn(detail, R.id.btn_submit);
        assertEquals("请打分", ShadowToast.getTextOfLatestToast());
        Screens.type(detail, R.id.et_score, "120");
        Screens.type(detail, R.id.et_remark, "步骤清楚");
        Screens.clickOn(detail, R.id.btn_submit);
        // A score of 120 is out of the allowed range, and the refusal toast is awaited.
        Screens.waitForToast("分数须为0到100的整数");
        Screens.type(detail, R.id.et_score, "88");
        Screens.clickOn(detail, R.id.btn_submit);
        Screens.waitForToast("提交成功");
        // A successful mark closes the detail screen.
        assertTrue(detail.isFinishing());

        // The student must now see the marked homework with its state, and its detail must show
        // the score and remark the teacher entered.
        Activity mine = HomeworkTest.works(false, "13800000011", TeacherWorkActivity.class, 1);
        assertEquals("练习册第5页 已批改", HomeworkTest.shown(mine).get(0));
        HomeworkTest.list(mine).performItemClick(null, 0, 0);
        HomeworkActivity marked = Screens.follow(mine, HomeworkActivity.class);
        assertEquals(Arrays.asList("88", "步骤清楚"), Arrays.asList(HomeworkTest.text(marked, R.id.tv_score), HomeworkTest.text(marked, R.id.et_remark)));
    }

    @Test
    public void onTvATeacherSendsHomework() throws Exception {
        Screens.beTv();
        // The TV teacher account uses the TV homework screens, which is why beTv runs first.
        Activity works = HomeworkTest.works(true, "13800000003", com.prirolix.ischool.tv.teacher.TeacherWorkActivity.class, 2);
        HomeworkTest.send(works);
        Activity form = Screens.follow(works, com.prirolix.ischool.tv.teacher.SendHomeWorkActivity.class);
        fill(form, "作文", 1);
        HomeworkTest.send(form);
        Screens.waitForToast("提交成功");
        // The TV form stores the same fields, read back again as row id 5: this teacher's id, the
        // first class, the subject chosen at index 1 and the title.
        assertEquals(Arrays.asList("3", "1", "3", "作文"), Arrays.asList(Store.str(homework(5), "teacherid"), Store.str(homework(5), "classid"),
                Store.str(homework(5), "subjectid"), Store.str(homework(5), "title")));
    }
}
