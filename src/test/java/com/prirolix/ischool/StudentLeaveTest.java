/*
 * Exercises student leave requests end to end against the stubserver Store. The tests read its
 * "leaves" table directly while holding the lock on Store.get(). Each scenario logs in through
 * Screens, opens the leave list from the home tab and reads rows from the adapter inside the
 * pull-to-refresh layout. The form helpers drive the date, time and list dialogs as a user would,
 * and the stored row is then compared field by field. The Store starts with three leaves, so the
 * count stays 3 after a refused send and the first accepted request gets id 4.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.phone.main.AskActivity;
import com.prirolix.ischool.phone.main.AskItemActivity;
import com.prirolix.ischool.phone.main.ForAskActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Student leave: a request sent from the form (semester, type, dates from the pickers, reason, an
 * image) is kept and listed; the form's checks and the server's refusal; a teacher's list of the
 * class's requests, agreeing and refusing with an opinion (shown to the student as the state);
 * deleting a request.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentLeaveTest extends ScreenTestBase {

    /** From a fresh start, the leave list that the student home's leave entry opens. */
    private static <T extends Activity> T leaves(boolean tv, String phone, Class<T> screen) throws Exception {
        // Closes all screens and logs out first, so a second call in the same test logs in again
        // instead of reusing the earlier user's session.
        Screens.closeAll();
        if (AuthorityContext.get().isLoggedIn()) UserHelper.logout();
        FragmentActivity main = Screens.logIn(tv, phone);
        // Tab 0 is the student home, and its vacate view is the leave entry.
        Screens.click(Screens.tab(main, 0).getView().findViewById(R.id.vacate));
        T list = Screens.follow(main, screen);
        // Returns only once the list has rows, so callers can use rows(list).get(0) at once. A
        // user with no leaves would make this wait fail.
        Screens.waitUntil("the leaves", () -> !rows(list).isEmpty());
        return list;
    }

    private static ListView list(Activity screen) {
        // The ListView is the inner view of the pull-to-refresh layout, not a child found by id.
        return (ListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(R.id.ptr_ask)).getPtrView();
    }

    private static List<Ask> rows(Activity screen) {
        ListAdapter adapter = list(screen).getAdapter();
        // A list with header or footer views wraps its adapter. Unwrapping leaves only the Ask
        // items, so the cast holds and header rows are not counted.
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        List<Ask> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add((Ask) adapter.getItem(i));
        return out;
    }

    /** The text of a view of the list's row. */
    private static String cell(Activity screen, int row, int id) {
        // Builds a fresh row view with no recycled view. It uses the adapter as the list holds it,
        // so the row index counts any header rows.
        View v = list(screen).getAdapter().getView(row, null, list(screen));
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static JsonObject leave(long id) {
        // The Store is locked while reading. The deep copy is a snapshot that later server writes
        // cannot change, and null means the row is gone.
        synchronized (Store.get()) {
            JsonObject row = Store.get().byId("leaves", id);
            return row == null ? null : row.deepCopy();
        }
    }

    private static int count() {
        synchronized (Store.get()) {
            return Store.get().rows("leaves").size();
        }
    }

    /** Picks a date and then a time in the picker the row opens. */
    static void pickTime(Activity form, int row, int year, int month, int day, int hour) {
        // The month is given from 1 and updateDate takes it from 0, so 12 becomes 11. Minutes are
        // always 0. The time dialog is taken only after the date's positive button, so the row
        // must open the date first.
        Screens.clickOn(form, row);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(year, month - 1, day);
        Screens.click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(hour, 0);
        Screens.click(time.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Chooses an item of the list dialog the row opens, or types into its input. */
    static void choose(Activity form, int row, int index, String input) {
        Screens.clickOn(form, row);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        // A non-null input is typed into the dialog's input field and index is then ignored.
        // Otherwise index selects a list item. Either way the positive action confirms.
        if (input != null) dialog.getInputEditText().setText(input);
        else dialog.setSelectedIndex(index);
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
    }

    private static void send(Activity form) {
        // The right-hand text of the navigation bar sends the form. On the list screen the same
        // view opens the new-request form.
        Screens.click(form.findViewById(R.id.nav).findViewById(R.id.tv_right));
    }

    @Test
    public void aStudentsLeaveWithAnImageIsCheckedKeptListedAndDeleted() throws Exception {
        // A 32 by 32 PNG is written to the public pictures folder, the image that the album choice
        // later attaches.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "note.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AskActivity list = leaves(false, "13800000001", AskActivity.class);
        // The student's two seeded leaves, in list order.
        assertEquals(Arrays.asList("家中有事", "发烧去医院"), Arrays.asList(rows(list).get(0).content, rows(list).get(1).content));
        send(list);
        ForAskActivity form = Screens.follow(list, ForAskActivity.class);
        // An empty form stops at the first failed check. Each later send fills one more field and
        // shows the next missing one.
        send(form);
        assertEquals("请输入父母姓名", ShadowToast.getTextOfLatestToast());
        choose(form, R.id.rl_ask_present, 0, "张父");
        send(form);
        assertEquals("请输入结束时间", ShadowToast.getTextOfLatestToast());
        pickTime(form, R.id.rl_ask_start, 2026, 12, 20, 8);
        // The end is picked a day before the start. The form accepts it and only the server
        // refuses.
        pickTime(form, R.id.rl_ask_end, 2026, 12, 19, 17);
        // The form shows the hour unpadded and the minute as a single 0.
        assertEquals("2026年12月20日8:0", text(form, R.id.tv_ask_start));
        send(form);
        assertEquals("请输入请假详情", ShadowToast.getTextOfLatestToast());
        // Index 1 in both lists: the stored row later has semester 1 and leavetype 1, and the
        // detail shows the second choice of each.
        choose(form, R.id.rl_ask_time, 1, null);
        choose(form, R.id.rl_ask_type, 1, null);
        Screens.type(form, R.id.et_ask_why, "发烧需要休息");
        ((AdapterView<?>) form.findViewById(R.id.gv_other)).performItemClick(null, 0, 0);
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "从相册选择".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                Screens.click(items.getChildAt(i));
            }
        }
        // the end lies before the start: the server refuses, nothing is kept
        send(form);
        Screens.waitForToast("结束时间必须晚于开始时间");
        // Still 3 rows: the refused request added nothing.
        assertEquals(3, count());
        pickTime(form, R.id.rl_ask_end, 2026, 12, 21, 17);
        send(form);
        Screens.waitForToast("提交成功");
        assertTrue(form.isFinishing());
        // The accepted request is id 4, after the three seeded rows. Its times come back as
        // yyyy-MM-dd HH:mm:ss, and state 0 is shown as pending.
        JsonObject row = leave(4);
        assertEquals(Arrays.asList("1", "S2024001", "张父", "1", "1", "1", "发烧需要休息", "2026-12-20 08:00:00", "2026-12-21 17:00:00", "0"),
                Arrays.asList(Store.str(row, "userinfoid"), Store.str(row, "studentid"), Store.str(row, "parent"), Store.str(row, "semester"),
                        Store.str(row, "leavetype"), Store.str(row, "classid"), Store.str(row, "leavecontent"),
                        Store.str(row, "startime"), Store.str(row, "endtime"), Store.str(row, "state")));
        assertEquals(1, row.getAsJsonArray("images").size());

        // A fresh login and list show the new leave first, with the pending label.
        list = leaves(false, "13800000001", AskActivity.class);
        assertEquals("发烧需要休息", rows(list).get(0).content);
        assertEquals("待审核", cell(list, 0, R.id.tv_ask_decide));
        list(list).performItemClick(null, 0, 0);
        AskItemActivity item = Screens.follow(list, AskItemActivity.class);
        assertEquals(Arrays.asList("学生小明", "张父", "下学期", "病假", "2026-12-20 08:00:00", "发烧需要休息"),
                Arrays.asList(text(item, R.id.tv_ask_name), text(item, R.id.tv_ask_present), text(item, R.id.tv_ask_time),
                        text(item, R.id.tv_ask_type), text(item, R.id.tv_ask_start), text(item, R.id.et_ask_why)));
        assertEquals(1, ((AdapterView<?>) item.findViewById(R.id.gv_image)).getAdapter().getCount());
        // The delete icon is clicked on a row view built outside the list. The wait ends once the
        // Store no longer holds id 4.
        Screens.click(list(list).getAdapter().getView(0, null, list(list)).findViewById(R.id.iv_delect));
        Screens.waitUntil("the deletion", () -> leave(4) == null);
    }

    @Test
    public void aTeacherAgreesAndRefusesWithOpinionsAndTheStudentSeesTheStates() throws Exception {
        Screens.beTv();
        // The second argument is the phone number the teacher logs in with.
        FragmentActivity main = Screens.logIn(true, "13800000003");
        View home = Screens.tab(main, 0).getView();
        // The leave entry is clicked only after UserHelper reports that a class is chosen.
        Screens.waitUntil("the teacher's class", UserHelper::isClassChosen);
        Screens.click(home.findViewById(R.id.vacate));
        com.prirolix.ischool.tv.teacher.DecideAskActivity decide = Screens.follow(main, com.prirolix.ischool.tv.teacher.DecideAskActivity.class);
        Screens.waitUntil("the class's leaves", () -> rows(decide).size() == 2);
        assertEquals(Arrays.asList("学生小明", "家中有事", "待审核"),
                Arrays.asList(cell(decide, 0, R.id.tv_ask_name), cell(decide, 0, R.id.tv_ask_type), cell(decide, 0, R.id.tv_ask_decide)));
        list(decide).performItemClick(null, 0, 0);
        assertEquals("家中有事", text(Screens.follow(decide, AskItemActivity.class), R.id.et_ask_why));

        // no screen opens the opinion screens: they are started with the list's rows as a caller would
        Ask refused = rows(decide).get(0);
        Ask agreed = rows(decide).get(1);
        Activity no = Screens.start(com.prirolix.ischool.phone.teacher.OpinionActivity.class,
                com.prirolix.ischool.phone.teacher.OpinionActivity.getLaunchIntent(decide, refused));
        send(no);
        assertEquals("请输入建议", ShadowToast.getTextOfLatestToast());
        Screens.type(no, R.id.et_home_content, "请家长先电话说明");
        send(no);
        // State 2 is the refusal, shown to the student as not passed. State 1 is agreement.
        Screens.waitUntil("the refusal", () -> "2".equals(Store.str(leave(2), "state")));
        Intent agree = com.prirolix.ischool.tv.teacher.OpinionActivity.getLaunchIntent(decide, agreed);
        // The same agree intent starts the screen twice. The first opinion sets state 1 and the
        // second is refused by the server, so the stored opinion stays the first.
        for (String opinion : new String[]{"好好休息", "再次同意"}) {
            Activity yes = Screens.start(com.prirolix.ischool.tv.teacher.OpinionActivity.class, agree);
            Screens.type(yes, R.id.et_home_content, opinion);
            send(yes);
            // On the second pass the state is already 1, so this wait returns at once. The refusal
            // is checked by the toast below.
            Screens.waitUntil("the decision", () -> "1".equals(Store.str(leave(1), "state")));
        }
        // the second decision of the same request is refused
        Screens.waitForToast("该请假申请已审批，不能重复审批");
        assertEquals(Arrays.asList("请家长先电话说明", "好好休息"), Arrays.asList(Store.str(leave(2), "opinion"), Store.str(leave(1), "opinion")));

        // The student logs in on the TV and sees both decisions in list order.
        Activity list = leaves(true, "13800000001", com.prirolix.ischool.tv.main.AskActivity.class);
        assertEquals(Arrays.asList("未通过", "已通过"), Arrays.asList(cell(list, 0, R.id.tv_ask_decide), cell(list, 1, R.id.tv_ask_decide)));
    }

    @Test
    public void theEndOfTheTeachersListAppendsTheNextPage() throws Exception {
        // Ten copies of leave 1 plus the class's two leaves make 12 rows. A first page of 10 means
        // that scrolling to the end must append the other 2.
        Screens.addTenCopies("leaves", leave(1));
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000003");
        Screens.waitUntil("the teacher's class", UserHelper::isClassChosen);
        Screens.click(Screens.tab(main, 0).getView().findViewById(R.id.vacate));
        Activity decide = Screens.follow(main, com.prirolix.ischool.tv.teacher.DecideAskActivity.class);
        Screens.waitUntil("the first page", () -> rows(decide).size() == 10);
        Screens.scrollToEnd(list(decide));
        Screens.waitUntil("both pages", () -> rows(decide).size() == 12);
    }

    @Test
    public void theEndOfAStudentsTvListAppendsTheNextPage() throws Exception {
        synchronized (Store.get()) {
            // Ten copies of this student's one leave make 11 rows: a page of 10 and one more.
            Screens.addTenCopies("leaves", Store.get().where("leaves", "userinfoid", "11").get(0));
        }
        Screens.beTv();
        Activity list = leaves(true, "13800000011", com.prirolix.ischool.tv.main.AskActivity.class);
        Screens.waitUntil("the first page", () -> rows(list).size() == 10);
        Screens.scrollToEnd(list(list));
        Screens.waitUntil("both pages", () -> rows(list).size() == 11);
    }

    @Test
    public void onTvAStudentSendsALeaveAndDeletesIt() throws Exception {
        Screens.beTv();
        com.prirolix.ischool.tv.main.AskActivity list = leaves(true, "13800000011", com.prirolix.ischool.tv.main.AskActivity.class);
        // This student's seeded leave is already agreed.
        assertEquals("已通过", cell(list, 0, R.id.tv_ask_decide));
        send(list);
        com.prirolix.ischool.tv.main.ForAskActivity form = Screens.follow(list, com.prirolix.ischool.tv.main.ForAskActivity.class);
        choose(form, R.id.rl_ask_present, 0, "刘母");
        pickTime(form, R.id.rl_ask_start, 2026, 12, 22, 8);
        pickTime(form, R.id.rl_ask_end, 2026, 12, 22, 12);
        Screens.type(form, R.id.et_ask_why, "去医院复查");
        send(form);
        Screens.waitForToast("提交成功");
        // userinfoid and classid come from the logged-in student. leavetype is 0 because the type
        // row was never chosen.
        assertEquals(Arrays.asList("11", "2", "0", "2026-12-22 12:00:00"), Arrays.asList(Store.str(leave(4), "userinfoid"),
                Store.str(leave(4), "classid"), Store.str(leave(4), "leavetype"), Store.str(leave(4), "endtime")));

        // After sending, the TV form starts the list again rather than returning to the earlier
        // one.
        com.prirolix.ischool.tv.main.AskActivity again = Screens.follow(form, com.prirolix.ischool.tv.main.AskActivity.class);
        Screens.waitUntil("the new leave", () -> rows(again).size() == 2);
        assertEquals("去医院复查", rows(again).get(0).content);
        View row = list(again).getAdapter().getView(0, null, list(again));
        Screens.click(row.findViewById(R.id.iv_delect));
        Screens.waitUntil("the deletion", () -> leave(4) == null);
        // the list keeps the row until it reloads; deleting it again is refused
        Screens.click(row.findViewById(R.id.iv_delect));
        Screens.waitForToast("请假申请不存在");
        // A fresh list shows only the seeded leave.
        assertEquals(1, rows(leaves(true, "13800000011", com.prirolix.ischool.tv.main.AskActivity.class)).size());
    }
}
