/*
 * Opens the mine tab's screens on phone and TV, then compares what they list or send with the stub
 * server's store. Logging in and showing the mine tab comes first. open then clicks an entry and
 * starts the screen it launched, and further screens are chained from it. List rows are read
 * through the adapter after a wait for an exact count. Taps and long presses go through the list's
 * own listeners, and the tests check the detail intent's video id and the store rows changed by
 * cancel, clear, feedback and upload. File picks are answered by handing back a file written to
 * the cache directory.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.phone.mine.CollectionActivity;
import com.prirolix.ischool.phone.mine.MyUploadActivity;
import com.prirolix.ischool.phone.mine.RecordActivity;
import com.prirolix.ischool.phone.mine.UploadActivity;
import com.prirolix.ischool.tv.main.MyStatusActivity;
import com.prirolix.ischool.tv.mine.AdviceActivity;
import com.prirolix.ischool.tv.mine.AirScheduleActivity;
import com.prirolix.ischool.tv.mine.PayRecordActivity;
import com.prirolix.ischool.tv.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.tv.video.AirPlayBackActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The mine tab's lists and feedback, phone and TV: feedback (its length rule), collections by
 * category with cancel, watch records with clear, pay records, a teacher's uploads, the air-class
 * schedule and the student's status; a tapped video opens the TV detail with its own id.
 */
@RunWith(RobolectricTestRunner.class)
public class MineListsTest extends ScreenTestBase {

    /** Logs in from the start and shows the mine tab. */
    private static FragmentActivity mine(boolean tv, String phone) throws Exception {
        // TV mode is set before logIn, which takes the same flag. Tab 3 is the mine tab.
        if (tv) Screens.beTv();
        FragmentActivity main = Screens.logIn(tv, phone);
        Screens.tab(main, 3);
        return main;
    }

    /** Clicks the entry and starts the screen it opened (of several at once, the one of that class). */
    private static <T extends Activity> T open(Activity from, View entry, Class<T> screen) {
        Screens.click(entry);
        List<Intent> started = new ArrayList<>();
        // Drains every intent the click started. Intents for other classes are dropped, and the
        // first one for the wanted class is started. If none matches, the assertion lists all
        // intents that were started.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) started.add(i);
        for (Intent i : started) if (i.getComponent().getClassName().equals(screen.getName())) return Screens.start(screen, i);
        throw new AssertionError("no " + screen.getSimpleName() + " among " + started);
    }

    /**
     * Looks up the entry in the main screen's views.
     */
    static <T extends Activity> T open(FragmentActivity main, int entry, Class<T> screen) {
        return open(main, main.findViewById(entry), screen);
    }

    private static AbsListView list(Activity screen) {
        View ptr = screen.findViewById(R.id.ptr);
        // Screens without the ptr layout fall back to lv_schedule, which is how the air schedule's
        // list is read.
        return (AbsListView) (ptr != null ? ((PtrAutoLoadMoreLayout<?>) ptr).getPtrView() : screen.findViewById(R.id.lv_schedule));
    }

    static ListAdapter adapter(Activity screen) {
        ListAdapter a = list(screen).getAdapter();
        // Unwraps a wrapping adapter so counts and items cover only the data rows.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /** The ids of the videos the screen lists, once it has loaded that many. */
    private static List<Long> ids(Activity screen, int count) throws Exception {
        // Waits for an exact row count, then reads each row's video id in list order.
        Screens.waitUntil(count + " rows", () -> adapter(screen).getCount() == count);
        List<Long> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(((ClassVideo) adapter(screen).getItem(i)).id);
        return out;
    }

    /** Taps a row as the list does (with the row id its adapter reports); returns the detail's video id. */
    private static long tapDetail(Activity screen, int position) {
        AbsListView list = list(screen);
        // Passes the adapter's own item id, as a real tap would, so a listener reading the id gets
        // the same value. A missing EXTRA_VIDEO_ID reads as -1.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClassVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        return next.getLongExtra("EXTRA_VIDEO_ID", -1);
    }

    /** Long-presses a row and chooses the menu's cancel entry. */
    private static void cancel(Activity screen, int position) throws Exception {
        AbsListView list = list(screen);
        // Calls the long-click listener directly, passing the position as both position and id.
        // Entry 0 of the popup menu is the cancel, confirmed by the mc_hint toast.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.menu);
        menu.performItemClick(null, 0, 0);
        Screens.waitForToast(screen.getString(R.string.mc_hint));
    }

    private static List<String> collectedBy(long user) {
        synchronized (Store.get()) {
            List<String> out = new ArrayList<>();
            // Returns the collected video ids as strings, in store order.
            for (JsonObject c : Store.get().where("collects", "userinfoid", String.valueOf(user))) out.add(Store.str(c, "videoid"));
            return out;
        }
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void feedbackOfTenTo250CharactersReachesTheServer() throws Exception {
        AdviceActivity advice = open(mine(false, "13800000001"), R.id.ll_my_jianyi, AdviceActivity.class);
        View submit = advice.findViewById(R.id.btn_submit);
        // Submit stays disabled for empty or blank text.
        assertFalse(submit.isEnabled());
        Screens.type(advice, R.id.et_advice, "   ");
        assertFalse(submit.isEnabled());
        // Both 3 and 251 characters are refused with the same toast, so the accepted range is 10
        // to 250.
        for (String tooShortOrLong : Arrays.asList("太短了", String.join("", Collections.nCopies(251, "长")))) {
            Screens.type(advice, R.id.et_advice, tooShortOrLong);
            Screens.click(submit);
            assertEquals("请输入10-250字的反馈内容", ShadowToast.getTextOfLatestToast());
        }
        Screens.type(advice, R.id.et_advice, "希望增加夜间模式，晚上看视频更舒服。");
        Screens.click(submit);
        Screens.waitForToast("感谢您的反馈");
        assertTrue(advice.isFinishing());

        // the TV teacher's mine tab opens the same screen
        AdviceActivity tvAdvice = open(mine(true, "13800000002"), R.id.ll_mine5, AdviceActivity.class);
        Screens.type(tvAdvice, R.id.et_advice, "课件下载速度可以再快一些吗？");
        Screens.clickOn(tvAdvice, R.id.btn_submit);
        Screens.waitUntil("the second feedback", () -> tvAdvice.isFinishing());
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        synchronized (Store.get()) {
            // Feedbacks are kept in submission order: user 1's from the phone, then user 2's from
            // TV.
            List<JsonObject> kept = Store.get().rows("feedbacks");
            assertEquals(2, kept.size());
            assertEquals("1", Store.str(kept.get(0), "userinfoid"));
            assertEquals("希望增加夜间模式，晚上看视频更舒服。", Store.str(kept.get(0), "content"));
            assertEquals("2", Store.str(kept.get(1), "userinfoid"));
        }
    }

    @Test
    public void phoneCollectionsByCategoryOpenTheVideoAndCancelOnLongPress() throws Exception {
        FragmentActivity main = mine(false, "13800000002");
        // The video category for user 2 lists only video 2. Courseware lists 9 and then 8, and
        // tapping row 0 opens video 9.
        assertEquals(Collections.singletonList(2L), ids(open(main, R.id.tv_video, CollectionActivity.class), 1));
        CollectionActivity courseware = open(main, R.id.tv_kejian, CollectionActivity.class);
        assertEquals(Arrays.asList(9L, 8L), ids(courseware, 2));
        assertEquals(9L, tapDetail(courseware, 0));
        CollectionActivity papers = open(main, R.id.tv_paper, CollectionActivity.class);
        Screens.waitUntil("the empty hint", () -> papers.findViewById(R.id.empty).getVisibility() == View.VISIBLE);

        CollectionActivity all = open(mine(false, "13800000001"), R.id.ll_my_shoucng, CollectionActivity.class);
        // Cancelling row 1 removes video 4 from the list and from the store, leaving the collected
        // videos 1 and 6.
        assertEquals(Arrays.asList(6L, 4L, 1L), ids(all, 3));
        cancel(all, 1);
        assertEquals(Arrays.asList(6L, 1L), ids(all, 2));
        assertEquals(Arrays.asList("1", "6"), collectedBy(1));
    }

    @Test
    public void tvCollectionsOpenTheTvDetailWithTheVideosOwnIdAndCancel() throws Exception {
        synchronized (Store.get()) {
            // Video 6 is given a vid of 106. The tap below must still pass 6, which shows the
            // detail receives the video's id rather than its vid.
            Store.get().byId("videos", 6).addProperty("vid", 106);
        }
        com.prirolix.ischool.tv.mine.CollectionActivity collections =
                open(mine(true, "13800000001"), R.id.ll_mine3, com.prirolix.ischool.tv.mine.CollectionActivity.class);
        assertEquals(Arrays.asList(6L, 4L, 1L), ids(collections, 3));
        assertEquals(6L, tapDetail(collections, 0));
        cancel(collections, 0);
        assertEquals(Arrays.asList("1", "4"), collectedBy(1));
    }

    @Test
    public void watchRecordsOpenTheirVideoAndClearAndTvShowsPayRecords() throws Exception {
        RecordActivity records = open(mine(false, "13800000002"), R.id.ll_mine4, RecordActivity.class);
        assertEquals(Collections.singletonList(6L), ids(records, 1));
        assertEquals(6L, tapDetail(records, 0));
        Screens.clickOn(records, R.id.tv_right);
        // Confirming the clear dialog empties both the list and user 2's records in the store.
        Screens.click(((MaterialDialog) Screens.waitForDialog(records.getString(R.string.mr_clear_hint))).getActionButton(DialogAction.POSITIVE));
        Screens.waitUntil("the cleared list", () -> adapter(records).getCount() == 0 && records.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        synchronized (Store.get()) {
            assertTrue(Store.get().where("records", "userinfoid", "2").isEmpty());
        }

        // on TV the student's records and visits rows open the pay records and the watch records
        FragmentActivity main = mine(true, "13800000001");
        // On TV, the student's pay records hold two rows; the first is the monthly membership.
        PayRecordActivity pays = open(main, R.id.ll_mine2, PayRecordActivity.class);
        Screens.waitUntil("2 pay records", () -> adapter(pays).getCount() == 2);
        assertEquals("月度会员", ((PayRecord) adapter(pays).getItem(0)).vtitle);
        com.prirolix.ischool.tv.mine.RecordActivity tvRecords = open(main, R.id.ll_my_liulan, com.prirolix.ischool.tv.mine.RecordActivity.class);
        assertEquals(Arrays.asList(5L, 3L), ids(tvRecords, 2));
        // Tapping the TV record's row 0 opens video 5.
        assertEquals(5L, tapDetail(tvRecords, 0));
    }

    @Test
    public void aTeachersUploadedVideoIsListedInMyUploads() throws Exception {
        FragmentActivity main = mine(false, "13800000002");
        MyUploadActivity uploads = open(main, R.id.ll_mine2, MyUploadActivity.class);
        // The teacher's uploads are listed in id order: 1, 3, 5 and 7.
        assertEquals(Arrays.asList(1L, 3L, 5L, 7L), ids(uploads, 4));
        assertEquals(3L, tapDetail(uploads, 1));
        UploadActivity upload = open(uploads, uploads.findViewById(R.id.tv_right), UploadActivity.class);
        Screens.clickOn(upload, R.id.btn_submit);
        // Submitting an empty form is refused first on the title.
        assertEquals("请输入课件标题", ShadowToast.getTextOfLatestToast());

        Screens.type(upload, R.id.et_title, "分数的加减法");
        // Waits for the latest dialog to close before the category list is opened.
        Screens.waitUntil("the categories", () -> !ShadowDialog.getLatestDialog().isShowing());
        Screens.clickOn(upload, R.id.tv_category);
        // Item 0 is the first category.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Screens.clickOn(upload, R.id.rb_free);
        Screens.type(upload, R.id.et_tsynopsis, "王老师，小学数学");
        Screens.type(upload, R.id.et_content, "分数加减法讲解");
        pick(upload, R.id.tv_file, "fractions.mp4");
        pick(upload, R.id.iv_cover, "fractions.png");
        Screens.clickOn(upload, R.id.btn_submit);
        Screens.waitForToast("上传成功");
        assertTrue(upload.isFinishing());

        uploads = open(main, R.id.ll_mine2, MyUploadActivity.class);
        // Reopening the list shows five uploads, with the new video (id 12) last, carrying its
        // title and marked free.
        assertEquals(12L, (long) ids(uploads, 5).get(4));
        assertEquals("分数的加减法", ((ClassVideo) adapter(uploads).getItem(4)).title);
        assertTrue(((ClassVideo) adapter(uploads).getItem(4)).isFree());
    }

    /** Picks a file for the upload as the system picker would answer. */
    private static void pick(Activity upload, int entry, String name) throws Exception {
        // Writes a small file named by the argument into the app cache. The picker request the
        // click started is then answered with RESULT_OK and that file's Uri.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), name.getBytes("UTF-8"));
        Screens.clickOn(upload, entry);
        Intent request = shadowOf(upload).getNextStartedActivityForResult().intent;
        shadowOf(upload).receiveResult(request, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void theStatusShowsTheStudentsArchiveAndTheAirScheduleTheGradesTimetables() throws Exception {
        FragmentActivity main = mine(false, "13800000001");
        Screens.tab(main, 0);
        MyStatusActivity status = open(main, R.id.my_status, MyStatusActivity.class);
        // Waits until the archive has loaded, then checks the school and class lines.
        Screens.waitUntil("the archive", () -> "学生小明".equals(text(status, R.id.tv_name)));
        assertEquals("南京示例实验学校", text(status, R.id.tv_school));
        assertEquals("一年级1班", text(status, R.id.tv_end_date));
        main = mine(false, "13800000011");
        Screens.tab(main, 0);
        open(main, R.id.my_status, MyStatusActivity.class);
        // The student logged in here has no archive, so only a toast appears.
        Screens.waitForToast("暂无学籍信息");

        // the TV student's classroom entry, a live room, its replays
        FragmentActivity tv = mine(true, "13800000001");
        View home = Screens.tab(tv, 0).getView();
        // Waits for the TV home's classroom entry to be laid out before it is clicked.
        Screens.waitUntil("the classroom entry", () -> home.findViewById(R.id.ll_classroom) != null);
        Activity rooms = open(tv, home.findViewById(R.id.ll_classroom), com.prirolix.ischool.tv.main.ClassRoomActivity.class);
        // Two rooms must load before room 0 is tapped. The room detail's right entry then opens
        // the replays, and the replays' right entry opens the schedule.
        AdapterView<?> grid = (AdapterView<?>) ((PtrAutoLoadMoreLayout<?>) rooms.findViewById(R.id.gv_classroom)).getPtrView();
        Screens.waitUntil("the rooms", () -> ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount() == 2);
        grid.performItemClick(null, 0, 0);
        Activity detail = Screens.follow(rooms, RoomMonitorDetailActivity.class);
        AirPlayBackActivity playback = open(detail, detail.findViewById(R.id.tv_right), AirPlayBackActivity.class);
        AirScheduleActivity schedule = open(playback, playback.findViewById(R.id.tv_right), AirScheduleActivity.class);
        // The schedule screen has no ptr layout, so its two timetables are counted through
        // lv_schedule.
        Screens.waitUntil("2 timetables", () -> adapter(schedule).getCount() == 2);
    }
}
