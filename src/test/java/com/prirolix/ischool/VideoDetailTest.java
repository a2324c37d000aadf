/*
 * Tests the video detail screen, the bought and watched video lists, and the air-class playbacks
 * against the stub server. The same data is checked both through the screens and by reading the
 * server's Store directly. Reflection reads private player fields that the player view exposes no
 * other way. Helpers collect ids or titles from list adapters, open the screen that an entry
 * started, pick a day in the date dialog, and call service routes directly. Each test sets up its
 * own state: the TV tests switch mode and log in themselves. One test grants a room package by
 * inserting a row into the Store.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.phone.order.PayTypeActivity;
import com.prirolix.ischool.phone.video.LandLayoutVideoPlayer;
import com.prirolix.ischool.tv.mine.RecordActivity;
import com.prirolix.ischool.tv.monitor.AirClassDetailActivity;
import com.prirolix.ischool.tv.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.tv.video.AirPlayBackActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.tv.video.ClassVideoRecordActivity;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A video's detail (collect, pay, play), the bought and watched lists, and the air-class playbacks. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailTest extends ScreenTestBase {

    /**
     * Base address of the stub service. msg builds refusal queries from it, and the TV test uses
     * it to send a payment notice.
     */
    private static final String SERVICE = "https://www.campus-service.example/smartcampus/service/";

    /** A member the player stand-in keeps and shows no other way (its URL, state, start button). */
    static Object player(View player, Class<?> owner, String name) throws Exception {
        // getDeclaredField only finds fields declared on that exact class, not inherited ones, so
        // callers pass the class that declares the field.
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(player);
    }

    /**
     * Reads the player's mUrl field, which the tests compare to the expected video address once
     * the detail has loaded.
     */
    static Object url(View player) throws Exception {
        return player(player, StandardGSYVideoPlayer.class, "mUrl");
    }

    private static int state(View player) throws Exception {
        return (Integer) player(player, GSYVideoPlayer.class, "mCurrentState");
    }

    /**
     * Skips adapter items that are not ClassVideo, so the result holds only video ids, in adapter
     * order.
     */
    private static List<Long> vids(AbsListView list) {
        List<Long> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof ClassVideo) out.add(((ClassVideo) o).vid);
        }
        return out;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static boolean collected(long video) {
        // Reads under the Store's own monitor, the same lock the playback test takes when it
        // inserts. It asks whether any collect row of user 1 points at the given video.
        synchronized (Store.get()) {
            return Store.get().where("collects", "userinfoid", "1").stream().anyMatch(c -> Store.num(c, "videoid") == video);
        }
    }

    /** Starts, of the screens the entry opened at once, the one of that class. */
    private static <T extends Activity> T open(Activity from, int entry, Class<T> screen) {
        // One click may start several screens, so the loop drains every started intent and keeps
        // the last one naming the wanted class. If none matches, found stays null and that null is
        // passed to start.
        Screens.clickOn(from, entry);
        Intent found = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found = i;
        }
        return Screens.start(screen, found);
    }

    /**
     * TV: a video not bought asks for payment on its detail; its box collects and uncollects; the
     * pay screen pays its order (the payment's notice reaches the server), and the video is then
     * first among the bought videos and the watch records (once, though it was shown twice).
     */
    @Test
    public void tvDetailCollectsPaysAndIsRecorded() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        AbsListView list = VideoTabTest.list(Screens.tab(main, 1).getView(), R.id.ptr_video);
        // At least ten rows must be loaded before position 6 can be clicked. The later checks
        // treat that seventh row as video 7.
        Screens.waitUntil("10 videos", () -> list.getCount() >= 10);
        list.performItemClick(null, 6, 0);
        ClassVideoDetailActivity detail = Screens.follow(main, ClassVideoDetailActivity.class);
        // A video that has not been bought shows the payment prompt as soon as its detail opens.
        // The dialog is kept open here and confirmed only after the collect checks.
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog(detail.getString(R.string.vc_hint));
        assertEquals("英语期中试卷", text(detail, R.id.tv_video_title));
        assertEquals("¥3.0", text(detail, R.id.tv_price));
        // The first click collects video 7 for user 1 and the second removes it. Each step is
        // checked in the Store rather than on screen.
        Screens.clickOn(detail, R.id.collect);
        Screens.waitUntil("the favourite", () -> collected(7));
        Screens.clickOn(detail, R.id.cb_collect);
        Screens.waitUntil("no favourite", () -> !collected(7));

        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        // The array gives the lambda a slot it can write to. The loop keeps the last started
        // intent that has a component, and the wait ends once there is one.
        Intent[] next = new Intent[1];
        Screens.waitUntil("the order", () -> {
            for (Intent i; (i = shadowOf(detail).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null) next[0] = i;
            }
            return next[0] != null;
        });
        Activity pay = Screens.start(PayTypeActivity.class, next[0]);
        // The payment notice for this order number is sent to the server directly, before the pay
        // screen submits.
        new URL(SERVICE + "payBack/wechatCallBack?out_trade_no=" + pay.getIntent().getStringExtra("EXTRA_ORDER_NUM")).openStream().close();
        Screens.clickOn(pay, R.id.ll_zfb);
        // Set before the submit click so that the payment the click starts succeeds.
        PayTask.succeedNextPaymentForTest();
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.waitUntil("the payment", pay::isFinishing);

        // Selecting the mine tab makes its bought and watched entries present on the main screen.
        Screens.tab(main, 3);
        Activity bought = open(main, R.id.ll_my_dianbo, ClassVideoRecordActivity.class);
        AbsListView rows = VideoTabTest.list(bought.getWindow().getDecorView(), R.id.ptr_video);
        // The video just bought is listed first, ahead of video 2, which user 1 already owned.
        Screens.waitUntil("the bought videos", () -> vids(rows).equals(Arrays.asList(7L, 2L)));
        rows.performItemClick(null, 0, 0);
        // Clicking a row starts the detail with the video id as EXTRA_VIDEO_ID.
        assertEquals(7L, shadowOf(bought).getNextStartedActivity().getLongExtra("EXTRA_VIDEO_ID", 0));
        Activity records = open(main, R.id.ll_my_liulan, RecordActivity.class);
        VideoTabTest.waitFor(VideoTabTest.list(records.getWindow().getDecorView(), R.id.ptr), 7L, 5L, 3L);
    }

    /** Phone: a bought video (from the mine tab's bought list) plays and pauses, goes full screen, and back leaves it. */
    @Test
    public void phoneBoughtVideoPlaysInItsDetail() throws Exception {
        FragmentActivity main = Screens.logIn(false, "13800000001");
        Screens.tab(main, 3);
        Screens.clickOn(main, R.id.ll_my_dianbo);
        Activity bought = Screens.follow(main, com.prirolix.ischool.phone.video.ClassVideoRecordActivity.class);
        AbsListView rows = VideoTabTest.list(bought.getWindow().getDecorView(), R.id.ptr_video);
        // On the phone, user 1's bought list holds only video 2.
        Screens.waitUntil("the bought video", () -> vids(rows).equals(Arrays.asList(2L)));
        rows.performItemClick(null, 0, 0);
        ClassVideoDetailActivity detail = Screens.follow(bought, ClassVideoDetailActivity.class);
        LandLayoutVideoPlayer player = (LandLayoutVideoPlayer) detail.findViewById(R.id.player);
        // The URL is set once the detail has loaded video 2, so the wait ends only then.
        Screens.waitUntil("the video", () -> "https://www.school-portal.example/files/video2.mp4".equals(url(player)));
        assertEquals("两位数乘法", player.getTitleTextView().getText().toString());
        View start = (View) player(player, StandardGSYVideoPlayer.class, "mStartButton");
        // The start button toggles playing and pausing. The third click resumes play so that full
        // screen starts from the playing state.
        Screens.click(start);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, state(player));
        Screens.click(start);
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PAUSE, state(player));
        Screens.click(start);

        Screens.click(player.getFullscreenButton());
        ViewGroup content = (ViewGroup) detail.findViewById(android.R.id.content);
        // The full-screen player is added as the last child of the content view. That is why the
        // last child is checked both before and after back.
        View full = content.getChildAt(content.getChildCount() - 1);
        assertTrue(full instanceof LandLayoutVideoPlayer && ((LandLayoutVideoPlayer) full).isIfCurrentIsFullscreen());
        assertEquals(GSYVideoPlayer.CURRENT_STATE_PLAYING, state(full));
        // The first back only leaves full screen and keeps the detail open. The second back
        // finishes the screen.
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        assertFalse(content.getChildAt(content.getChildCount() - 1) instanceof LandLayoutVideoPlayer);
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }

    private static void pickDay(Activity air) {
        Screens.clickOn(air, R.id.bt_day);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog counts months from zero, so 8 selects the ninth month. The refusal test
        // queries the same day in year-month-day form.
        picker.updateDate(2024, 8, 2);
        Screens.click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static List<String> titles(AbsListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof AirClass) out.add(((AirClass) o).title);
        }
        return out;
    }

    /**
     * TV: classroom → a live room → its playbacks: today has none; a chosen day lists that day's,
     * by time; one of a room not bought leads to the recharge, of a bought room it plays.
     */
    @Test
    public void tvAirPlaybackOfADayPaysOrPlays() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        View home = Screens.tab(main, 0).getView();
        Screens.waitUntil("the classroom entry", () -> home.findViewById(R.id.ll_classroom) != null);
        Screens.click(home.findViewById(R.id.ll_classroom));
        Activity rooms = Screens.follow(main, com.prirolix.ischool.tv.main.ClassRoomActivity.class);
        AdapterView<?> grid = (AdapterView<?>) ((PtrAutoLoadMoreLayout<?>) rooms.findViewById(R.id.gv_classroom)).getPtrView();
        // The classroom grid of this account holds exactly two rooms, and the first one is opened.
        Screens.waitUntil("the rooms", () -> grid.getCount() == 2);
        grid.performItemClick(null, 0, 0);
        Activity room = Screens.follow(rooms, RoomMonitorDetailActivity.class);
        Screens.clickOn(room, R.id.tv_right);
        Activity air = Screens.follow(room, AirPlayBackActivity.class);
        Screens.waitUntil("none today", () -> air.findViewById(R.id.empty).getVisibility() == View.VISIBLE);
        pickDay(air);
        AbsListView rows = VideoTabTest.list(air.getWindow().getDecorView(), R.id.lv_air);
        // The chosen day's two playbacks are listed in time order.
        Screens.waitUntil("that day's", () -> titles(rows).equals(Arrays.asList("数学：加减法", "语文：静夜思")));
        rows.performItemClick(null, 0, 0);
        // The playback's room is not bought, so clicking the playback shows the payment prompt,
        // and confirming it leads to the recharge screen.
        Screens.click(((MaterialDialog) Screens.waitForDialog(air.getString(R.string.vc_hint))).getActionButton(DialogAction.POSITIVE));
        Screens.follow(air, com.prirolix.ischool.tv.mine.RechargeActivity.class);

        // once a package of the room is granted (RechargeTest pays for one), its playbacks play
        JsonObject grant = new JsonObject();
        grant.addProperty("userinfoid", 1);
        grant.addProperty("roomid", 1);
        // Granting the room package directly in the Store, under the Store's lock, stands in for
        // the purchase that the recharge flow would make.
        synchronized (Store.get()) {
            Store.get().insert("roomvips", grant);
        }
        // A new playback screen is started with the same intent, so the list is loaded again now
        // that the grant exists.
        Activity again = Screens.start(AirPlayBackActivity.class, air.getIntent());
        pickDay(again);
        AbsListView paid = VideoTabTest.list(again.getWindow().getDecorView(), R.id.lv_air);
        Screens.waitUntil("that day's", () -> titles(paid).size() == 2);
        // With the room bought, the second playback opens its detail and plays its own stream URL.
        paid.performItemClick(null, 1, 0);
        Activity play = Screens.follow(again, AirClassDetailActivity.class);
        assertEquals("https://www.school-portal.example/files/air1.m3u8", url(play.findViewById(R.id.player)));
    }

    private static String msg(String route) throws Exception {
        try (InputStream in = new URL(SERVICE + route).openStream()) {
            JsonObject reply = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
            // A status of 0 is reported as "ok"; any other status returns the server's message, so
            // the tests compare texts directly.
            return reply.get("status").getAsInt() == 0 ? "ok" : reply.get("msg").getAsString();
        }
    }

    /** Refusals: an unknown video (its detail shows the message), a video order at another price, a playback query without a room or a day. */
    @Test
    public void refusals() throws Exception {
        // Video 99 does not exist, so the detail reports that with a toast instead of showing a
        // video.
        Screens.start(ClassVideoDetailActivity.class, ClassVideoDetailActivity.getLaunchIntent(Screens.logIn(false, "13800000001"), 99));
        Screens.waitForToast("视频不存在");
        // remark=7 names video 7, whose price is 3.0. Price 1 is refused, while the same order at
        // 3.0 is accepted.
        assertEquals("视频不存在或金额不符", msg("orders/payTuition?userinfoid=1&price=1&remark=7&type=2"));
        assertEquals("ok", msg("orders/payTuition?userinfoid=1&price=3.0&remark=7&type=2"));
        // Room 9 does not exist. The next query has a valid room but a day that is not in full
        // year-month-day form.
        assertEquals("课堂不存在", msg("schoolroom/roomvideos?userinfoid=1&rid=9&day=2024-09-02"));
        assertEquals("日期不正确", msg("schoolroom/roomvideos?userinfoid=1&rid=1&day=2024-9"));
    }
}
