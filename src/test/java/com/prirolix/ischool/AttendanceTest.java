/*
 * Tests the teacher check-in at the school and the screens that report it. Logged-in users are
 * driven from the home tab, with a device fix placed through the shadow LocationManager. Each
 * check-in goes to the stub server, and the rows it stores are read through Store. Those rows are
 * compared with the teacher's list, the weekly statistics and the TV report page, which the test
 * fetches from the URL the app loaded. Location permissions are granted before each test so the
 * check-in screen can read the last known fix.
 */
package com.prirolix.ischool;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.Atten;
import com.prirolix.ischool.phone.school.LookAttenActivity;
import com.prirolix.ischool.phone.teacher.SchoolCollectAttenActivity;
import com.prirolix.ischool.phone.teacher.TeacherAttenActivity;
import com.prirolix.ischool.phone.teacher.TeacherCollectAttenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Attendance: teachers check in at the school, their list, the school's statistics and report page. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // Granting both permissions up front lets the check-in screen read the fix without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** The device's last fix at that latitude (the school lies at 32.06, 118.79, range 300 m); null: no fix. */
    private static void fixAt(Double lat) {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        // A null latitude still builds a fix at 0, but that fix is only registered when lat is
        // non-null.
        fix.setLatitude(lat == null ? 0 : lat);
        // Longitude stays at the school's 118.79, so latitude alone sets the distance. For
        // example, 32.0605 is about 55 m north, inside 300 m, and 32.07 is about 1.1 km north.
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        // The provider is enabled in both cases, so the locate-failed text comes from the missing
        // fix and not from a disabled GPS.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, lat == null ? null : fix);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the check-in from the home's attendance entry and waits for the school's range and the device's fix. */
    private static TeacherAttenActivity checkIn(FragmentActivity main, View home) throws Exception {
        Screens.click(home.findViewById(R.id.attendance));
        TeacherAttenActivity screen = Screens.follow(main, TeacherAttenActivity.class);
        View root = screen.getWindow().getDecorView();
        // Waits for both the server's range and the location outcome, either a current position or
        // the locate-failed text. A later click then acts on a known fix state.
        Screens.waitUntil("the range and the fix", () -> text(root, R.id.tv_range).equals("考勤范围：学校周围300米")
                && (text(root, R.id.tv_location).startsWith("当前位置") || text(root, R.id.tv_location).equals("定位失败")));
        return screen;
    }

    private static List<JsonObject> checkIns(long teacherid) {
        // Rows are read under the Store's lock and copied, so the caller can iterate while the
        // stub server goes on writing.
        synchronized (Store.get()) {
            return new ArrayList<>(Store.get().where("attendances", "teacherid", String.valueOf(teacherid)));
        }
    }

    @Test
    public void aCheckInInRangeReachesTheTeachersListTheSchoolsStatisticsAndItsReport() throws Exception {
        fixAt(32.0605);
        FragmentActivity main = Screens.logIn(false, "13800000002");
        TeacherAttenActivity screen = checkIn(main, HomeScreensTest.home(main, 3).getView());
        Screens.clickOn(screen, R.id.btn_atten);
        Screens.waitForToast("打卡成功");
        assertTrue(screen.isFinishing());
        // Teacher 2 has three seeded check-ins, so the new row is index 3. It must be type 1 at
        // school 1.
        JsonObject row = checkIns(2).get(3);
        assertEquals("1 1", Store.num(row, "atype") + " " + Store.num(row, "schoolid"));
        // the teacher's list (reached by no screen: started directly): newest first, after the 3 seeded
        TeacherCollectAttenActivity list = Screens.start(TeacherCollectAttenActivity.class, null);
        AbsListView rows = (AbsListView) ((PtrAutoLoadMoreLayout<?>) list.findViewById(R.id.ptr_ask)).getPtrView();
        // The list view wraps the row adapter, so the count of 4 (3 seeded plus the new one) is
        // read from the wrapped adapter.
        Screens.waitUntil("4 check-ins", () -> rows.getAdapter() instanceof WrapperListAdapter
                && ((WrapperListAdapter) rows.getAdapter()).getWrappedAdapter().getCount() == 4);
        ListAdapter adapter = ((WrapperListAdapter) rows.getAdapter()).getWrappedAdapter();
        View first = adapter.getView(0, null, rows);
        // Row 0 shows the new check-in's time and its shift. Item 1 holds the newest seeded time,
        // which shows the list is newest first.
        assertEquals(Store.str(row, "addtime") + " 第一班上班 2026-12-08 08:15:00", text(first, R.id.tv_time) + " " + text(first, R.id.tv_cishu)
                + " " + ((Atten) adapter.getItem(1)).addtime);
        Screens.closeAll();
        // the master's statistics of this week count it under its status (1 正常, 2 迟到)
        main = Screens.logIn(false, "13800000004");
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(R.id.attendance));
        SchoolCollectAttenActivity statistics = Screens.follow(main, SchoolCollectAttenActivity.class);
        ListView stats = (ListView) statistics.findViewById(R.id.lv_Atten);
        Screens.waitUntil("the statistics", () -> stats.getAdapter() != null);
        // From the current week the next-week button is refused with a toast, so the statistics
        // stay on this week.
        Screens.clickOn(statistics, R.id.btn_toNext);
        Screens.waitForToast("不能选择未来的日子");
        // Items 2 and 3 are the lines for status 1 and 2, that is i - 1. Only the line matching
        // the new row's status counts 1, so a status-1 row gives 1 on item 2 and 0 on item 3.
        int status = (int) Store.num(row, "status");
        for (int i = 2; i <= 3; i++) {
            Map<?, ?> line = (Map<?, ?>) stats.getAdapter().getItem(i);
            assertEquals(line.get("name") + (i - 1 == status ? "1人次" : "0人次"), "" + line.get("name") + line.get("value"));
        }
        Screens.closeAll();
        // the TV manager's report page lists the school's check-ins
        Screens.beTv();
        main = Screens.logIn(true, "13800000008");
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(R.id.attendance));
        String url = shadowOf((WebView) Screens.follow(main, LookAttenActivity.class).findViewById(R.id.wv_attend)).getLastLoadedUrl();
        assertEquals("https://www.school-portal.example/smartcampus/service/attendancePage/review?schoolid=1", url);
        // The test fetches the loaded URL itself. It checks that the page names the school, lists
        // the new check-in with its time and shift, and includes a seeded early-leave row.
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter makes the Scanner return the whole stream as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("南京示例实验学校 考勤报表") && page.contains("<td>王老师</td><td>" + Store.str(row, "addtime") + "</td><td>第一班上班</td>")
                    && page.contains("<td>2026-12-07 11:40:00</td><td>第一班下班</td><td>早退</td>"));
        }
    }

    @Test
    public void noFixSendsNothingAndTheServerRefusesOutOfRangeAndBeyondTheDaysTimes() throws Exception {
        fixAt(null);
        FragmentActivity main = Screens.logIn(false, "13800000003");
        View home = HomeScreensTest.home(main, 3).getView();
        TeacherAttenActivity screen = checkIn(main, home);
        // With no fix, the screen reports the location failure instead of a position.
        assertEquals("定位失败", text(screen.getWindow().getDecorView(), R.id.tv_location));
        // without a fix the button locates again; about 1.1 km north the server refuses
        fixAt(32.07);
        // After a failed fix the first click only locates again and sends no check-in. The wait
        // confirms the new position is shown.
        Screens.clickOn(screen, R.id.btn_atten);
        Screens.waitUntil("the fix", () -> text(screen.getWindow().getDecorView(), R.id.tv_location).startsWith("当前位置"));
        // Toasts are reset so the out-of-range wait can't match a toast from an earlier step.
        ShadowToast.reset();
        Screens.clickOn(screen, R.id.btn_atten);
        Screens.waitForToast("不在考勤范围内，打卡失败");
        assertFalse(screen.isFinishing());
        // The refused check-in stored nothing for teacher 3.
        assertEquals(0, checkIns(3).size());
        // This screen is finished so that each checkIn below follows a freshly started one.
        screen.finish();
        // in range: the day's four times (in and out of two shifts) in turn, then no more
        fixAt(32.0595);
        // Each round opens a new check-in screen. Rounds 1 to 4 succeed, and round 5 gets the
        // day-complete toast.
        for (int i = 1; i <= 5; i++) {
            TeacherAttenActivity next = checkIn(main, home);
            // Reset, because each of the first four rounds waits for the same success text.
            ShadowToast.reset();
            Screens.clickOn(next, R.id.btn_atten);
            Screens.waitForToast(i <= 4 ? "打卡成功" : "今日打卡已完成");
        }
        List<Long> atypes = new ArrayList<>();
        for (JsonObject row : checkIns(3)) atypes.add(Store.num(row, "atype"));
        // Stored types 1 to 4 in order show that each check-in took the day's next time, and that
        // the fifth stored nothing.
        assertEquals(Arrays.asList(1L, 2L, 3L, 4L), atypes);
    }
}
