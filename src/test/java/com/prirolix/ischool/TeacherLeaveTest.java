/*
 * Covers teachers' own leave requests in the "teacherleaves" table. A teacher sends one from the
 * form, a school master approves or refuses it from a list, and the teacher's list shows the
 * outcome. Screens are reached from home tab 3. Where no screen leads to one, it is started
 * directly with the intent a caller would build. rows(Activity, int) waits for an exact row count
 * and renders each row as id, state and content, so whole lists are compared as one string. Store
 * reads lock Store.get() and return a deep copy.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.tv.school.TeacherDecideAskActivity;
import com.prirolix.ischool.tv.teacher.TeacherAskActivity;
import com.prirolix.ischool.tv.teacher.TeacherForAskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Teachers' leave requests: a teacher asks, the master decides, the teacher sees the result. */
@RunWith(RobolectricTestRunner.class)
public class TeacherLeaveTest extends ScreenTestBase {

    /**
     * Logs in, clicks the given entry in home tab 3 and follows the screen that it starts.
     */
    private static <T extends Activity> T fromHome(boolean tv, String phone, int entry, Class<T> screen) throws Exception {
        FragmentActivity main = Screens.logIn(tv, phone);
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(entry));
        return Screens.follow(main, screen);
    }

    /** The list's own rows, without its header and footer. */
    private static ListAdapter rows(ListView list) {
        ListAdapter rows = list.getAdapter();
        return rows instanceof WrapperListAdapter ? ((WrapperListAdapter) rows).getWrappedAdapter() : rows;
    }

    /** Waits for that many rows and returns each as "id state content". */
    private static List<String> rows(Activity screen, int count) throws Exception {
        ListView list = (ListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(R.id.ptr_ask)).getPtrView();
        // Waits for exactly count rows, so a missing or extra page fails the wait instead of the
        // comparison.
        Screens.waitUntil(count + " rows", () -> rows(list).getCount() == count);
        ListAdapter rows = rows(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(((Ask) rows.getItem(i)).id + " " + ((Ask) rows.getItem(i)).state + " " + ((Ask) rows.getItem(i)).content);
        return out;
    }

    private static JsonObject leave(long id) {
        synchronized (Store.get()) {
            return Store.get().byId("teacherleaves", id).deepCopy();
        }
    }

    /** Picks a day (month from 0) and a time in the form's date and time dialogs. */
    private static void pick(Activity form, int row, int month, int day, int hour) {
        Screens.clickOn(form, row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2026, month, day);
        Screens.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        Screens.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void send(Activity form, String start, String end, String why, String toast) throws Exception {
        // Null leaves a field as it is, so dates set by pick() survive. An empty string clears it.
        // Typing dates directly tests the form's checks without the dialogs.
        if (start != null) Screens.type(form, R.id.tv_ask_start, start);
        if (end != null) Screens.type(form, R.id.tv_ask_end, end);
        Screens.type(form, R.id.et_ask_why, why);
        // Resetting first means the toast waited for is one raised by this send, not an earlier
        // one with the same text.
        ShadowToast.reset();
        Screens.clickOn(form, R.id.tv_right);
        Screens.waitForToast(toast);
    }

    @Test
    public void aTeacherAsksForLeaveAndFindsItInTheirList() throws Exception {
        TeacherAskActivity asks = fromHome(false, "13800000002", R.id.ll_ask, TeacherAskActivity.class);
        // only the teacher's own leaves, newest first
        assertEquals("[3 0 去医院复查, 1 0 家中有事]", rows(asks, 2).toString());
        Screens.clickOn(asks, R.id.tv_right);
        TeacherForAskActivity form = Screens.follow(asks, TeacherForAskActivity.class);
        assertEquals("王老师", ((TextView) form.findViewById(R.id.tv_ask_name)).getText().toString());
        // the form's checks, then the server's
        send(form, "", "", "", "请输入结束时间");
        send(form, "", "2026年12月14日12:0", "", "请输入开始时间");
        send(form, "2026年12月14日8:0", "2026年12月14日12:0", "", "请输入请假详情");
        send(form, "2026年12月14日8:0", "2026年12月13日12:0", "孩子生病", "结束时间必须晚于开始时间");
        pick(form, R.id.rl_ask_start, 11, 14, 8);
        pick(form, R.id.rl_ask_end, 11, 14, 12);
        assertEquals("2026年12月14日8:0", ((TextView) form.findViewById(R.id.tv_ask_start)).getText().toString());
        send(form, null, null, "孩子生病", "提交成功");
        Screens.waitUntil("the form closes", form::isFinishing);
        JsonObject row = leave(4);
        // teacherid 2 and schoolid 1 belong to the logged-in teacher. pick() with hours 8 and 12
        // gives 08:00:00 and 12:00:00.
        assertEquals("2 1 2026-12-14 08:00:00 2026-12-14 12:00:00 0", row.get("teacherid") + " " + row.get("schoolid") + " "
                + row.get("startime").getAsString() + " " + row.get("endtime").getAsString() + " " + row.get("state"));
        // back on the list, which reloads
        shadowOf(asks).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        assertEquals("[4 0 孩子生病, 3 0 去医院复查, 1 0 家中有事]", rows(asks, 3).toString());
    }

    @Test
    public void thePhoneSchoolLeaveListReloadsAfterSending() throws Exception {
        // reached by nothing: started directly for the teacher
        Screens.logIn(false, "13800000002");
        Activity asks = Screens.start(com.prirolix.ischool.phone.school.SchoolAskActivity.class, null);
        rows(asks, 2);
        Screens.clickOn(asks, R.id.tv_right);
        Activity form = Screens.follow(asks, com.prirolix.ischool.phone.teacher.TeacherForAskActivity.class);
        pick(form, R.id.rl_ask_start, 11, 14, 8);
        pick(form, R.id.rl_ask_end, 11, 14, 12);
        send(form, null, null, "孩子生病", "提交成功");
        Screens.waitUntil("the form closes", form::isFinishing);
        shadowOf(asks).receiveResult(form.getIntent(), shadowOf(form).getResultCode(), null);
        assertEquals("[4 0 孩子生病, 3 0 去医院复查, 1 0 家中有事]", rows(asks, 3).toString());
    }

    @Test
    public void theEndOfTheTeachersOwnListAppendsTheNextPage() throws Exception {
        // Ten copies of leave 1 plus the teacher's two leaves make 12 rows. The wait accepts any
        // first page of 10 or more, and after scrolling the original id 1 must be row 11.
        Screens.addTenCopies("teacherleaves", leave(1));
        TeacherAskActivity asks = fromHome(false, "13800000002", R.id.ll_ask, TeacherAskActivity.class);
        ListView view = (ListView) ((PtrAutoLoadMoreLayout<?>) asks.findViewById(R.id.ptr_ask)).getPtrView();
        Screens.waitUntil("the first page", () -> rows(view).getCount() >= 10);
        Screens.scrollToEnd(view);
        assertEquals("1 0 家中有事", rows(asks, 12).get(11));
    }

    /** Opens a row of the master's list in the detail that decides, and decides it with the toolbar's menu. */
    private static void decide(TeacherDecideAskActivity list, int row, int action, String toast) throws Exception {
        ((ListView) ((PtrAutoLoadMoreLayout<?>) list.findViewById(R.id.ptr_ask)).getPtrView()).performItemClick(null, row, 0);
        // The row click is captured as an intent rather than run, so its extras can be reused
        // below.
        Intent detail = shadowOf(list).getNextStartedActivity();
        // the list opens the TV detail, which has no decision; the phone detail (reached by nothing) decides
        assertEquals("com.prirolix.ischool.tv.school.SchoolAskItemActivity", detail.getComponent().getClassName());
        // setClass swaps the target and keeps the extras the list put in.
        Activity item = Screens.start(com.prirolix.ischool.phone.school.SchoolAskItemActivity.class,
                detail.setClass(list, com.prirolix.ischool.phone.school.SchoolAskItemActivity.class));
        assertEquals("王老师", ((TextView) item.findViewById(R.id.tv_ask_name)).getText().toString());
        ShadowToast.reset();
        ((Toolbar) item.findViewById(R.id.too_bar)).getMenu().performIdentifierAction(action, 0);
        Screens.waitForToast(toast);
        // Finishing the detail keeps each decide call apart from the one before it.
        item.finish();
    }

    @Test
    public void theMasterApprovesOneLeaveAndRefusesAnotherAndTheTeacherSeesIt() throws Exception {
        TeacherDecideAskActivity list = fromHome(false, "13800000004", R.id.vacate, TeacherDecideAskActivity.class);
        // every leave of the master's school
        assertEquals("[3 0 去医院复查, 2 1 感冒发烧, 1 0 家中有事]", rows(list, 3).toString());
        // a tab shows its state's leaves
        HomeworkTest.subject(list, "待审核");
        assertEquals("[3 0 去医院复查, 1 0 家中有事]", rows(list, 2).toString());
        HomeworkTest.subject(list, "全部");
        rows(list, 3);
        // In the all tab, row 0 is id 3 and row 2 is id 1.
        decide(list, 0, R.id.action_ok, "审批完成");
        decide(list, 2, R.id.action_no, "审批完成");
        // a decided leave is not decided again
        decide(list, 2, R.id.action_ok, "该请假已审批，不能重复审批");
        // State 1 is approved and 2 refused. Approver 4 is the logged-in master, and the rejected
        // second decision left id 1's refusal in place.
        assertEquals("1 同意 4 | 2 不同意 4", leave(3).get("state") + " " + leave(3).get("opinion").getAsString() + " " + leave(3).get("approverid")
                + " | " + leave(1).get("state") + " " + leave(1).get("opinion").getAsString() + " " + leave(1).get("approverid"));
        Screens.closeAll();
        // the teacher who asked sees both decisions, here on the TV
        Screens.beTv();
        TeacherAskActivity asks = fromHome(true, "13800000002", R.id.ll_ask, TeacherAskActivity.class);
        assertEquals("[3 1 去医院复查, 1 2 家中有事]", rows(asks, 2).toString());
        ListView view = (ListView) ((PtrAutoLoadMoreLayout<?>) asks.findViewById(R.id.ptr_ask)).getPtrView();
        ListAdapter adapter = ((WrapperListAdapter) view.getAdapter()).getWrappedAdapter();
        assertEquals("已通过 未通过", ((TextView) adapter.getView(0, null, view).findViewById(R.id.tv_ask_decide)).getText() + " "
                + ((TextView) adapter.getView(1, null, view).findViewById(R.id.tv_ask_decide)).getText());
    }

    @Test
    public void theManagersOpinionScreensAgreeOrRefuseWithTheWrittenOpinion() throws Exception {
        // reached by nothing: started directly for the TV manager
        Screens.beTv();
        // The manager logs in on the TV before either opinion screen starts.
        Screens.logIn(true, "13800000008");
        // the TV screen agrees, the phone screen refuses
        for (Class<? extends Activity> screen : new Class[]{com.prirolix.ischool.tv.teacher.OpinionActivity.class, com.prirolix.ischool.phone.teacher.OpinionActivity.class}) {
            Ask ask = new Ask();
            // The TV screen decides leave 3 and the phone screen leave 1, so each acts on a
            // different pending request.
            ask.id = screen.getName().contains(".tv.") ? 3 : 1;
            // The intent carries only an Ask under the key "ask", with just its id set.
            Activity opinion = Screens.start(screen, new Intent().putExtra("ask", ask));
            ShadowToast.reset();
            Screens.clickOn(opinion, R.id.tv_right);
            Screens.waitForToast("请输入建议");
            Screens.type(opinion, R.id.et_home_content, "请安排好代课");
            Screens.clickOn(opinion, R.id.tv_right);
            // Waits until the state leaves 0, whichever decision is stored.
            Screens.waitUntil("the decision", () -> leave(ask.id).get("state").getAsInt() != 0);
        }
        // Approver 8 matches the manager's login. The TV screen stored 1 and the phone screen 2,
        // each with the same opinion.
        assertEquals("1 请安排好代课 8 | 2 请安排好代课 8", leave(3).get("state") + " " + leave(3).get("opinion").getAsString() + " " + leave(3).get("approverid")
                + " | " + leave(1).get("state") + " " + leave(1).get("opinion").getAsString() + " " + leave(1).get("approverid"));
    }
}
