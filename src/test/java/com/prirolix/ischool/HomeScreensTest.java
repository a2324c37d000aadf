/*
 * Drives each role's home tab on phone and TV against the stub server, with Screens.logIn choosing
 * the role by phone number. home() finds the fragment actually shown, looking inside a
 * BlankFragment container when there is one, and waits until its video grid holds the expected
 * count. entries() walks that fragment's view tree depth-first, clicks each clickable header view
 * and records its resource name paired with the screen the click started. check() combines the two
 * for one account and then closes all screens, so the next login starts from nothing open. The
 * remaining tests cover the grid's header offset, pull-to-refresh after a row is added to the stub
 * Store, and paging at the grid's end.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.phone.main.BlankFragment;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.widget.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab of each role, phone and TV: lists filled from the server, and what each entry opens. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreensTest extends ScreenTestBase {

    /** Shows the home tab, waits until its video grid is filled, and returns the home screen shown. */
    static Fragment home(FragmentActivity main, int videos) throws Exception {
        // When tab 0 holds a BlankFragment, the real home is a child fragment that appears later,
        // so the code polls shown() until a visible child exists.
        Fragment home = Screens.tab(main, 0);
        if (home instanceof BlankFragment) {
            Fragment blank = home;
            Screens.waitUntil("the class", () -> shown(blank) != null);
            home = shown(blank);
        }
        // The view is captured as final for the lambdas. Waiting for the exact count rather than
        // any count also covers the period with no adapter, when videoCount returns -1.
        final View view = home.getView();
        Screens.waitUntil(videos + " videos", () -> videoCount(view) == videos);
        // For the TeacherHomeFragment of the tv.teacher package, the tv_class label gets its click
        // listener after the grid has filled. entries() skips views without listeners, so without
        // this wait tv_class could be missing from the recorded list.
        if (home instanceof com.prirolix.ischool.tv.teacher.TeacherHomeFragment) {
            Screens.waitUntil("the class", () -> view.findViewById(R.id.tv_class) != null && view.findViewById(R.id.tv_class).hasOnClickListeners());
        }
        return home;
    }

    /** The teacher or school home screen that the teacher's home tab shows for the chosen class. */
    private static Fragment shown(Fragment blank) {
        // Returns the first child that has a view and is not hidden. It returns null until the
        // container has added one, and home() polls for that.
        for (Fragment f : blank.getChildFragmentManager().getFragments()) {
            if (f.getView() != null && !f.isHidden()) return f;
        }
        return null;
    }

    /**
     * On layouts with ptr_home, the grid is the pull-to-refresh layout's inner view, reached
     * through getPtrView(). Otherwise it is looked up directly as more_gv.
     */
    private static GridView grid(View home) {
        View ptr = home.findViewById(R.id.ptr_home);
        return (GridView) (ptr != null ? ((PtrAutoLoadMoreLayout<?>) ptr).getPtrView() : home.findViewById(R.id.more_gv));
    }

    /**
     * Accepts either the grid itself or a home view that contains it. Header rows make the grid
     * wrap its adapter, and the wrapper's count includes the header cells, so the wrapped adapter
     * is counted to get videos only. Returns -1 while no adapter is set, so a wait for 0 cannot
     * pass early.
     */
    private static int videoCount(View home) {
        GridView grid = home instanceof GridView ? (GridView) home : grid(home);
        if (grid.getAdapter() instanceof WrapperListAdapter) {
            return ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getCount();
        }
        return grid.getAdapter() == null ? -1 : grid.getAdapter().getCount();
    }

    /** Clicks every entry of the screen's header (not its lists) and names the screen each opened. */
    static List<String> entries(Activity main, View view) {
        List<String> opened = new ArrayList<>();
        clickAll(main, view, opened);
        return opened;
    }

    /**
     * Visits views in view-tree order, so the recorded list follows layout order, which the
     * expected lists in the tests depend on. An invisible view is skipped together with its whole
     * subtree, as are AdapterView, RecyclerView and AdView, so list items and ads are never
     * clicked.
     */
    private static void clickAll(Activity main, View view, List<String> opened) {
        if (view instanceof AutoLoadMoreGridView) {
            // the header row leads the grid
            view = ((AutoLoadMoreGridView) view).getChildAt(0);
        }
        if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView || view instanceof RecyclerView || view instanceof AdView) {
            return;
        }
        // the city in the nav bar shows once the location is known (CityAndAdsTest)
        if (view.hasOnClickListeners() && view.getId() != R.id.location) {
            // After each click, the next activity the shadow activity recorded is taken as the
            // screen this view opened.
            Screens.click(view);
            Intent next = shadowOf(main).getNextStartedActivity();
            // Names the screen by its class name relative to the package (e.g.
            // .phone.main.TimetableActivity), by its action when the intent has no component, or
            // as "-" when the click started nothing.
            String name = next == null ? "-" : next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
            // The key is the view's resource entry name, so every clickable view reached here must
            // carry an id resource.
            opened.add(view.getResources().getResourceEntryName(view.getId()) + "=" + name);
            // Drains any further intents the same click started, so they are not credited to the
            // next view clicked.
            while (shadowOf(main).getNextStartedActivity() != null) {
                // only the first screen counts
            }
        }
        // Children of a clicked view are still visited, so clickable views nested inside a
        // clickable container are recorded as well.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickAll(main, ((ViewGroup) view).getChildAt(i), opened);
            }
        }
    }

    /**
     * opens lists "resourceName=screen" pairs in exactly the order entries() visits them. The
     * phone number serves as the assertion message, to tell which account failed.
     */
    private static void check(boolean tv, String phone, String home, int videos, String... opens) throws Exception {
        FragmentActivity main = Screens.logIn(tv, phone);
        Fragment shown = home(main, videos);
        assertEquals(phone, home, shown.getClass().getSimpleName());
        assertEquals(phone, Arrays.asList(opens), entries(main, shown.getView()));
        Screens.closeAll();
    }

    @Test
    public void eachPhoneRoleHasItsHomeWithItsListsAndEntries() throws Exception {
        // Each phone account must land on its named home with 3 videos. more_video, more_paper and
        // more_kejian start no activity, so each is recorded as "-".
        check(false, "13800000001", "HomeFragment", 3, "ll_search=.phone.store.SearchActivity", "iv_right=.tv.main.NoticeActivity",
                "my_school=.phone.school.SchoolDetailActivity", "my_timetable=.phone.main.TimetableActivity", "vacate=.phone.main.AskActivity",
                "homework=.phone.teacher.TeacherWorkActivity", "my_status=.tv.main.MyStatusActivity", "ll_classroom=.phone.main.ClassRoomActivity",
                "more_video=-", "more_paper=-", "more_kejian=-");
        // a teacher of an ordinary class gets the teacher home, a head teacher the school home
        check(false, "13800000002", "TeacherHomeFragment", 3, "timetable=.phone.main.TimetableActivity", "homework=.phone.teacher.TeacherWorkActivity",
                "notice=.tv.main.NoticeActivity", "attendance=.phone.teacher.TeacherAttenActivity", "ll_ask=.tv.teacher.TeacherAskActivity",
                "more_video=-", "more_paper=-", "more_kejian=-");
        check(false, "13800000003", "SchoolHomeFragment", 3, "timetable=.phone.main.TimetableActivity", "homework=.phone.teacher.TeacherWorkActivity",
                "monitor=.phone.monitor.MonitorActivity", "vacate=.tv.school.TeacherDecideAskActivity", "notice=.tv.main.NoticeActivity",
                "attendance=.phone.teacher.TeacherAttenActivity", "ll_ask=.tv.teacher.TeacherAskActivity", "registration=.phone.school.EnrolActivity",
                "more_video=-", "more_paper=-", "more_kejian=-");
        check(false, "13800000004", "MasterHomeFragment", 3, "ll_search=.phone.store.SearchActivity", "iv_right=.phone.school.SchoolNoticeActivity",
                "notice=.phone.school.SchoolNoticeActivity", "monitor=.phone.master.GradeActivity", "attendance=.phone.teacher.SchoolCollectAttenActivity",
                "vacate=.tv.school.TeacherDecideAskActivity", "registration=.phone.school.RegistrationActivity",
                "more_video=-", "more_paper=-", "more_kejian=-");
    }

    @Test
    public void eachTvRoleHasItsHomeWithItsListsAndEntries() throws Exception {
        // Screens.beTv is called before any login in this test, so every account below opens the
        // TV variant.
        Screens.beTv();
        check(true, "13800000001", "HomeFragment", 3, "tv_location=.tv.main.SelectCityActivity", "rl_notice=.tv.main.NoticeActivity",
                "my_school=.tv.school.SchoolDetailActivity", "my_timetable=.tv.main.TimetableActivity", "vacate=.tv.main.AskActivity",
                "monitor=.tv.monitor.MonitorActivity", "homework=.tv.teacher.TeacherWorkActivity", "my_status=.tv.main.MyStatusActivity",
                "ll_classroom=.tv.main.ClassRoomActivity");
        check(true, "13800000003", "TeacherHomeFragment", 3, "notice=.tv.main.NoticeActivity", "tv_class=-",
                "rl_notice=.tv.main.NoticeActivity", "monitor=.tv.teacher.MonitorActivity", "timetable=.tv.main.TimetableActivity",
                "homework=.tv.teacher.TeacherWorkActivity", "ll_ask=.tv.teacher.TeacherAskActivity", "vacate=.tv.teacher.DecideAskActivity", "attendance=-");
        // The master TV home's iv_back starts the permission request intent, which has no
        // component, so it is recorded by its action.
        check(true, "13800000004", "MasterHomeFragment", 3, "iv_back=android.content.pm.action.REQUEST_PERMISSIONS", "rl_notice=.tv.school.SchoolNoticeActivity",
                "monitor=.tv.master.ClassesActivity", "vacate=.tv.school.TeacherDecideAskActivity");
        // the roles that only the TV serves list every video, a page at a time
        check(true, "13800000005", "EducateHomeFragment", 8, "rl_notice=.tv.school.SchoolNoticeActivity", "monitor=.tv.educate.GetSchoolActivity");
        // The TV-only factor and checker accounts fill a first page of 10 and the educate account
        // a page of 8, the same page sizes the paging test uses.
        check(true, "13800000006", "FactorHomeFragment", 10, "rl_notice=.tv.school.SchoolNoticeActivity", "ll_video=.tv.factor.TeachVideoActivity",
                "ll_monitor=.tv.monitor.AirClassDetailActivity", "ll_ask=.tv.factor.QuestionActivity");
        check(true, "13800000007", "CheckerHomeFragment", 10, "rl_notice=.tv.school.SchoolNoticeActivity", "monitor=.tv.school.SchoolCategoryActivity",
                "vacate=.tv.school.TeacherDecideAskActivity");
        check(true, "13800000008", "SchoolHomeFragment", 3, "monitor=.tv.school.SchoolCategoryActivity", "attendance=.phone.school.LookAttenActivity");
    }

    @Test
    public void anOtherAccountGetsOnlyItsMineTabOnTv() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000012");
        // This account's tab content has no video grid, so the fragment is read straight from
        // real_tab_content instead of through home().
        Fragment other = main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content);
        assertEquals("OtherFragment", other.getClass().getSimpleName());
        assertEquals(Arrays.asList("iv_back=.tv.mine.SettingActivity", "iv_avatar=.tv.mine.EditActivity", "btn_logout=-"), entries(main, other.getView()));
    }

    /** A tap on a video under a header row opens that video, not the one a header row further on. */
    @Test
    public void aTappedVideoUnderTheHeaderOpensThatVideo() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000002");
        GridView grid = grid(home(main, 3).getView());
        // Item 0 of the wrapped adapter is the first video. The loop finds that video's position
        // in the grid's own numbering, where header cells come first, so the position ends above
        // 0.
        ClassVideo tapped = (ClassVideo) ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter().getItem(0);
        int position = 0;
        while (grid.getItemAtPosition(position) != tapped) {
            position++;
        }
        assertTrue("the header row comes first", position > 0);
        // With a null view, the click goes to the grid's item listener using the grid position.
        // The started intent must then carry the id of the video found above.
        grid.performItemClick(null, position, 0);
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassVideoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(tapped.id, detail.getLongExtra("EXTRA_VIDEO_ID", 0));
    }

    /** A pull reloads the lists from the server: a video added there shows on the TV and the phone home. */
    @Test
    public void aPullReloadsTheHomeLists() throws Exception {
        // The first pass runs on the phone and the second on TV. Each pass starts the stub server
        // before logging in and expects 3 videos again.
        for (boolean tv : new boolean[]{false, true}) {
            Screens.startServer();
            if (tv) Screens.beTv();
            View home = home(Screens.logIn(tv, "13800000001"), 3).getView();
            JsonObject video = new JsonObject();
            video.addProperty("title", "新上传的视频");
            video.addProperty("category", 1);
            video.addProperty("price", 0);
            // The insert holds Store's monitor, the same lock HomeworkTest.work() takes when it
            // reads rows.
            synchronized (Store.get()) {
                Store.get().insert("videos", video);
            }
            // The pull-to-refresh layout id depends on the variant: ptr_home on TV, Ptr on the
            // phone. The reload must then bring the count from 3 to 4.
            Screens.pull((ViewGroup) home.findViewById(tv ? R.id.ptr_home : R.id.Ptr));
            Screens.waitUntil("the new video", () -> videoCount(home) == 4);
            Screens.closeAll();
        }
    }

    /** The end of a home grid loads the next page, pages of 10 (factor) or of 8 (educate); a short page ends it. */
    @Test
    public void theEndOfAHomeGridLoadsTheNextPage() throws Exception {
        Screens.beTv();
        // Each pair gives an account and its first page size. Both accounts must reach 11 videos
        // after one more page: with 8 per page the second page holds 3, and with 10 per page it
        // holds 1.
        for (String[] role : new String[][]{{"13800000006", "10"}, {"13800000005", "8"}}) {
            GridView grid = grid(home(Screens.logIn(true, role[0]), Integer.parseInt(role[1])).getView());
            // Selecting the last position and idling the main looper lets the grid reach its end
            // and request the next page.
            grid.setSelection(grid.getCount() - 1);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Screens.waitUntil("page 2", () -> videoCount(grid) == 11);
            // Scrolling to the end a second time: because the second page was shorter than a full
            // page, no third page may load. The sleep and passTime give any such request time to
            // complete before the count of 11 is checked.
            grid.setSelection(grid.getCount() - 1);
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
            Thread.sleep(300);
            Screens.passTime(0);
            assertEquals(11, videoCount(grid));
            Screens.closeAll();
        }
    }
}
