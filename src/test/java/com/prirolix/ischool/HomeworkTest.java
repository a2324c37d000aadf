/*
 * Tests the student homework screens against the stub server's Store. works() logs in from a fresh
 * state, opens the home tab's homework entry and waits for an exact row count, then returns the
 * list screen. The other helpers read that screen's adapter rows, render their title and badge
 * texts, choose a subject, attach an image and press send. The tests check filtering by subject,
 * the detail fields, the toasts for sending with no image and for already-marked work, and the
 * myworks rows stored after a hand-in, read back as copies taken under Store's lock. The last
 * phone test changes a stored row's state between two sends to check that the server refuses the
 * second.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.HomeWork;
import com.prirolix.ischool.phone.main.HomeworkActivity;
import com.prirolix.ischool.phone.teacher.TeacherWorkActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
 * Student homework: the class's homework by subject from the home's homework entry (phone and TV),
 * with the student's state; handing in images, again until it is marked; the marked work's score.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkTest extends ScreenTestBase {

    /** From a fresh start, the homework list of the home's homework entry, once it shows rows. */
    static <T extends Activity> T works(boolean tv, String phone, Class<T> screen, int count) throws Exception {
        // Closes any earlier screens and logs out any previous user, so each call starts at login.
        // This also holds when a test calls works() a second time to reload the list.
        Screens.closeAll();
        if (AuthorityContext.get().isLoggedIn()) UserHelper.logout();
        FragmentActivity main = Screens.logIn(tv, phone);
        Fragment home = Screens.tab(main, 0);
        // For teacher accounts, the homework entry exists only after a class is chosen and that
        // class's home view shows it, so the code waits for both before clicking.
        if (UserHelper.isTeacher()) {
            Screens.waitUntil("the class's home", () -> UserHelper.isClassChosen() && home.getView().findViewById(R.id.homework) != null);
        }
        Screens.click(home.getView().findViewById(R.id.homework));
        T list = Screens.follow(main, screen);
        // The wait compares the row count exactly, so count must match the stub data for that
        // account.
        Screens.waitUntil(count + " homework", () -> rows(list).size() == count);
        return list;
    }

    static ListView list(Activity screen) {
        // The ListView is the inner view of the ptr_homework pull-to-refresh layout. The cast
        // fails on any screen that lacks that layout.
        return (ListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(R.id.ptr_homework)).getPtrView();
    }

    static List<HomeWork> rows(Activity screen) {
        ListAdapter adapter = list(screen).getAdapter();
        // Unwrapping keeps header or footer wrappers out, so only HomeWork items are read.
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        List<HomeWork> out = new ArrayList<>();
        // A null adapter yields an empty list, so waits on size() == count keep polling instead of
        // throwing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add((HomeWork) adapter.getItem(i));
        return out;
    }

    /** Each row as "title badge". */
    static List<String> shown(Activity screen) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < rows(screen).size(); i++) {
            // Each row is rendered through the adapter's getView with no view to reuse, rather
            // than read from children on screen, so rows outside the visible area are included
            // too. The outer adapter is called with row indices, which match only while no header
            // rows precede them.
            View v = list(screen).getAdapter().getView(i, null, list(screen));
            out.add(((TextView) v.findViewById(R.id.tv_title)).getText() + " " + ((TextView) v.findViewById(R.id.tv_decide)).getText());
        }
        return out;
    }

    /** Chooses the subject menu's entry with that name. */
    static void subject(Activity screen, String name) throws Exception {
        // The menu's entries come from its childs field via Screens.field. Every entry whose text
        // equals name is clicked, and nothing is clicked if none matches.
        List<TextView> entries = Screens.field(screen.findViewById(R.id.menu), "childs");
        for (TextView t : entries) if (name.equals(t.getText().toString())) Screens.click(t);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the Pictures folder's image from the gallery in the picker grid's first slot. */
    static void pickImage(Activity screen, int grid) throws Exception {
        // Before the picker opens, a 32x32 PNG named work.png is written into the public Pictures
        // folder, so the gallery choice has an image to return.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "work.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ((AdapterView<?>) screen.findViewById(grid)).performItemClick(null, 0, 0);
        // Clicking slot 0 opened a popup. Its content is scanned for the TextView with the gallery
        // option's text, which is then clicked.
        ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "从相册选择".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                Screens.click(items.getChildAt(i));
            }
        }
    }

    static void send(Activity screen) {
        // Toasts are reset first, so getTextOfLatestToast afterwards reports only what this send
        // produced. The send button is the tv_right inside the nav bar.
        ShadowToast.reset();
        Screens.click(screen.findViewById(R.id.nav).findViewById(R.id.tv_right));
    }

    /**
     * Returns a deep copy of the myworks row, taken under Store's lock, so later server writes do
     * not change what the assertions read. Returns null when no row has that id.
     */
    static JsonObject work(long id) {
        synchronized (Store.get()) {
            JsonObject row = Store.get().byId("myworks", id);
            return row == null ? null : row.deepCopy();
        }
    }

    @Test
    public void aStudentFindsHomeworkBySubjectHandsInImagesAndSeesTheMark() throws Exception {
        TeacherWorkActivity works = works(false, "13800000001", TeacherWorkActivity.class, 2);
        assertEquals(Arrays.asList("抄写第三单元单词 未完成", "背诵《静夜思》 已批改"), shown(works));
        subject(works, "语文");
        Screens.waitUntil("the Chinese homework", () -> rows(works).size() == 1);
        assertEquals("背诵《静夜思》", rows(works).get(0).title);
        subject(works, "全部");
        Screens.waitUntil("all homework", () -> rows(works).size() == 2);

        // the marked work shows its score and remark and cannot be handed in again
        list(works).performItemClick(null, 1, 0);
        HomeworkActivity marked = Screens.follow(works, HomeworkActivity.class);
        assertEquals(Arrays.asList("95", "背得很熟练"), Arrays.asList(text(marked, R.id.tv_score), text(marked, R.id.et_remark)));
        send(marked);
        assertEquals("已批改，不能重新上交作业", ShadowToast.getTextOfLatestToast());

        list(works).performItemClick(null, 0, 0);
        HomeworkActivity work = Screens.follow(works, HomeworkActivity.class);
        assertEquals(Arrays.asList("抄写第三单元单词", "李老师", "英语", "每个单词抄写三遍", "2026-12-12 18:00:00"), Arrays.asList(text(work, R.id.tv_home_name),
                text(work, R.id.tv_home_teacher), text(work, R.id.tv_home_type), text(work, R.id.et_home_content), text(work, R.id.tv_home_end)));
        // Sending before any image has been picked only shows a toast and leaves the screen open.
        send(work);
        assertEquals("请先选择需要提交的作业图片！", ShadowToast.getTextOfLatestToast());
        pickImage(work, R.id.gv_summit);
        send(work);
        Screens.waitForToast("提交成功");
        assertTrue(work.isFinishing());
        // The hand-in created myworks row 3, which links homework 2 to user 1 with state 0 and
        // holds the one picked image.
        assertEquals(Arrays.asList("2", "1", "0"), Arrays.asList(Store.str(work(3), "homeworkid"), Store.str(work(3), "userinfoid"), Store.str(work(3), "state")));
        assertEquals(1, work(3).getAsJsonArray("images").size());
        // A fresh login reloads the list, and the first row's badge now shows the handed-in state.
        assertEquals("抄写第三单元单词 已提交", shown(works(false, "13800000001", TeacherWorkActivity.class, 2)).get(0));
    }

    @Test
    public void aHandedInWorkOpensWithItsImagesAndIsReplacedUntilItIsMarked() throws Exception {
        TeacherWorkActivity works = works(false, "13800000011", TeacherWorkActivity.class, 1);
        assertEquals(Arrays.asList("练习册第5页 已提交"), shown(works));
        // The first pass replaces the unmarked hand-in. The second pass runs after the end of the
        // first set row 2's state to 1, so the same send is refused.
        for (String toast : new String[]{"提交成功", "已批改，不能重新上交作业"}) {
            list(works).performItemClick(null, 0, 0);
            HomeworkActivity work = Screens.follow(works, HomeworkActivity.class);
            // the earlier images come back into the picker, before its empty slot
            AdapterView<?> picker = (AdapterView<?>) work.findViewById(R.id.gv_summit);
            // A count of 2 means the one earlier image plus the empty slot for adding more.
            Screens.waitUntil("the handed-in image", () -> picker.getAdapter().getCount() == 2);
            send(work);
            Screens.waitForToast(toast);
            // then a teacher marks it while the list still shows it unmarked: the server refuses the next hand-in
            synchronized (Store.get()) {
                // The list screen is not reloaded after this change, so the next pass still opens
                // the work as unmarked, and only the server sees the new state.
                Store.get().byId("myworks", 2).addProperty("state", 1);
            }
        }
        // The replacement leaves the row with one image rather than adding to the earlier one, and
        // uptime no longer holds its seeded value.
        assertEquals(1, work(2).getAsJsonArray("images").size());
        assertTrue(!"2026-12-09 20:00:00".equals(Store.str(work(2), "uptime")));
    }

    @Test
    public void onTvAStudentReadsTheHomeworkOfASubject() throws Exception {
        Screens.beTv();
        // The TV variant uses its own TeacherWorkActivity and HomeworkActivity classes but the
        // same view ids, so the phone helpers also work here.
        com.prirolix.ischool.tv.teacher.TeacherWorkActivity works = works(true, "13800000001", com.prirolix.ischool.tv.teacher.TeacherWorkActivity.class, 2);
        subject(works, "语文");
        Screens.waitUntil("the Chinese homework", () -> rows(works).size() == 1);
        list(works).performItemClick(null, 0, 0);
        Activity work = Screens.follow(works, com.prirolix.ischool.tv.main.HomeworkActivity.class);
        assertEquals(Arrays.asList("背诵《静夜思》", "李老师", "语文", "背诵并默写《静夜思》"), Arrays.asList(text(work, R.id.tv_home_name),
                text(work, R.id.tv_home_teacher), text(work, R.id.tv_home_type), text(work, R.id.et_home_content)));
    }
}
