/*
 * Drives the monitor screens on phone and TV as users of several roles and checks each tapped
 * monitor or replay by the URL and title its player was handed. The helpers chain together.
 * `watch` and `replay` reach the pager's live or playback page. `tap` waits until a grid shows
 * exactly the expected names and clicks one. `Screens.follow` returns the detail screen that was
 * started, and `played` reads its player. Each test logs in afresh per role. The refusal test
 * empties the agents' live rows in the shared store before the TV agent logs in, so the server has
 * no live class to answer with.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.utils.PreferencesHelper;
import com.prirolix.ischool.model.bean.AirClass;
import com.prirolix.ischool.model.bean.LeftBean;
import com.prirolix.ischool.model.bean.MonitorInfo;
import com.prirolix.ischool.model.bean.SavedClass;
import com.prirolix.ischool.phone.monitor.MonitorActivity;
import com.prirolix.ischool.phone.monitor.MonitorDetailActivity;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;

/**
 * Classroom monitors: a class's live monitors and playbacks and the school's public monitors, by
 * role (phone tabs, grades and classes, TV screens), the agents' live class and the replays of a
 * live room. A monitor plays when its player is handed its URL and title.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest extends ScreenTestBase {

    /** The URL and title the screen's player was handed. */
    private static String played(Activity screen) throws Exception {
        // The URL comes from the player's private `mUrl` field through reflection and the title
        // from its title view. They are joined with one space, so each expectation below is a
        // single "url title" string.
        StandardGSYVideoPlayer player = (StandardGSYVideoPlayer) screen.findViewById(R.id.player);
        Field url = StandardGSYVideoPlayer.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        return url.get(player) + " " + player.getTitleTextView().getText();
    }

    /**
     * Reads the `tvTitle` field of the nav view inside the given view. It works on a fragment's
     * view as well as on a started activity's decor view.
     */
    private static String title(View screen) throws Exception {
        return Screens.<TextView>field(screen.findViewById(R.id.nav), "tvTitle").getText().toString();
    }

    /**
     * Lists what a grid or list shows, by name, so `waitUntil` can compare it with an expected
     * list. A null adapter gives an empty list, which keeps the caller waiting.
     */
    private static List<String> names(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // Header and footer wrappers are unwrapped so the items come from the app's own adapter.
        Adapter items = grid.getAdapter() instanceof WrapperListAdapter ? ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter() : grid.getAdapter();
        for (int i = 0; items != null && i < items.getCount(); i++) {
            Object o = items.getItem(i);
            // `MonitorInfo` and `LeftBean` give their name. Any other item is cast to `AirClass`
            // and gives its title, so an item of a fourth type throws `ClassCastException`.
            out.add(o instanceof MonitorInfo ? ((MonitorInfo) o).name : o instanceof LeftBean ? ((LeftBean) o).name : ((AirClass) o).title);
        }
        return out;
    }

    /** Waits for the grid's names and taps the one named. */
    private static void tap(AdapterView<?> grid, List<String> shown, String name) throws Exception {
        // The wait needs the same names in the same order, so the index taken from `shown` is also
        // the item's position in the adapter.
        Screens.waitUntil(shown.toString(), () -> names(grid).equals(shown));
        int i = shown.indexOf(name);
        // `LeftBean` rows are clicked through the `R.id.root` view of a freshly built row. Every
        // other item goes through the grid's item click, with the position also passed as the id.
        if (grid.getAdapter().getItem(i) instanceof LeftBean) {
            Screens.click(grid.getAdapter().getView(i, null, grid).findViewById(R.id.root));
        } else {
            grid.performItemClick(null, i, i);
        }
    }

    /**
     * The expected names of the class grid and the public grid. `watch` tells them apart by
     * identity (`shown == PUBLIC`), so callers must pass these constants themselves, not equal
     * lists.
     */
    private static final List<String> CLASS = Arrays.asList("课堂纪律", "教师授课");
    private static final List<String> PUBLIC = Arrays.asList("学校大门", "操场");

    /** On the monitor pager's live page, taps the class or public monitor named; returns its detail. */
    private static <T extends Activity> T watch(Activity host, View pager, List<String> shown, String name, Class<T> detail) throws Exception {
        // The pager's child 0 is taken as the live page. This relies on the `ViewPager` having
        // made that page its first child.
        View live = ((ViewPager) pager.findViewById(R.id.vp)).getChildAt(0);
        tap(live.findViewById(shown == PUBLIC ? R.id.gv_public : R.id.gv_class), shown, name);
        return Screens.follow(host, detail);
    }

    /** The pager's playback page: waits for its rows (dates and replays) and taps the first replay. */
    private static <T extends Activity> T replay(Activity host, View pager, int rows, Class<T> detail) throws Exception {
        // The playback button moves the pager to its second page, child 1.
        Screens.click(pager.findViewById(R.id.btn_class_old));
        RecyclerView list = ((ViewPager) pager.findViewById(R.id.vp)).getChildAt(1).findViewById(R.id.playback);
        // `rows` counts date rows and replays together. For example, 5 is two dates plus three
        // replays, and 2 is one date plus one replay.
        Screens.waitUntil(rows + " playback rows", () -> list.getAdapter().getItemCount() == rows);
        // Measuring and laying the list out at 1000×3000 makes it create its row views. Child 1 is
        // then the first replay, right after the first date row.
        list.measure(1000, 3000);
        list.layout(0, 0, 1000, 3000);
        Screens.click(list.getChildAt(1).findViewById(R.id.parent));
        return Screens.follow(host, detail);
    }

    @Test
    public void phoneTabsShowTheClassOfTheUserAndPlayItsMonitorsAndPlaybacks() throws Exception {
        // The student's phone tab 1 is the monitor tab, titled with the user's grade and class.
        FragmentActivity main = Screens.logIn(false, "13800000001");
        View tab = Screens.tab(main, 1).getView();
        assertEquals("一年级(一班)", title(tab));
        View live = ((ViewPager) tab.findViewById(R.id.vp)).getChildAt(0);
        // The public grid is filled from the same load, so the test waits for it before tapping
        // the class grid.
        Screens.waitUntil("the public monitors", () -> names(live.findViewById(R.id.gv_public)).equals(PUBLIC));
        assertEquals("https://www.school-portal.example/files/class1-student.m3u8 课堂纪律",
                played(watch(main, tab, CLASS, "课堂纪律", MonitorDetailActivity.class)));
        // class 1's replays of two days (a date row each): 语文课, 数学课 on 09-02, 英语课 on 09-03
        assertEquals("https://www.school-portal.example/files/pb1.mp4 第一节课", played(replay(main, tab, 5, MonitorDetailActivity.class)));

        // the teacher's tab shows the class chosen on the home tab (the first of the teacher's, class 2)
        main = Screens.logIn(false, "13800000002");
        // The teacher's class is chosen on the home tab and saved. The tab title is only compared
        // once that saved name exists, and it is shown in parentheses.
        Screens.waitUntil("the chosen class", () -> PreferencesHelper.getData(SavedClass.class).name != null);
        tab = Screens.tab(main, 1).getView();
        assertEquals("(" + PreferencesHelper.getData(SavedClass.class).name + ")", title(tab));
        assertEquals("https://www.school-portal.example/files/class2-teacher.m3u8 教师授课",
                played(watch(main, tab, CLASS, "教师授课", MonitorDetailActivity.class)));
    }

    /** The master's tab and home both lead to grades, then classes, then a class's monitors, titled with that grade and class. */
    @Test
    public void theMasterPicksAGradeAndAClassAndWatchesItsMonitors() throws Exception {
        // The master's tab 1 shows grades. Each grid pick opens the next screen, and that screen's
        // title carries the grade, then the grade and class.
        FragmentActivity main = Screens.logIn(false, "13800000004");
        View tab = Screens.tab(main, 1).getView();
        tap(tab.findViewById(R.id.gv_category), Arrays.asList("一年级", "二年级"), "一年级");
        Activity classes = Screens.follow(main, com.prirolix.ischool.phone.master.ClassesActivity.class);
        assertEquals("一年级", title(classes.getWindow().getDecorView()));
        tap(classes.findViewById(R.id.gv_category), Arrays.asList("一班", "二班"), "二班");
        MonitorActivity monitor = Screens.follow(classes, MonitorActivity.class);
        assertEquals("一年级(二班)", title(monitor.getWindow().getDecorView()));
        View pager = monitor.getWindow().getDecorView();
        assertEquals("https://www.school-portal.example/files/class2-student.m3u8 课堂纪律",
                played(watch(monitor, pager, CLASS, "课堂纪律", MonitorDetailActivity.class)));
        // Class 2 of grade 1 has one date with one replay, hence 2 rows.
        assertEquals("https://www.school-portal.example/files/pb4.mp4 第一节课", played(replay(monitor, pager, 2, MonitorDetailActivity.class)));

        // from the home's monitor entry, another grade and class: the title is this launch's
        Screens.click(Screens.tab(main, 0).getView().findViewById(R.id.monitor));
        // The home entry goes through `GradeActivity` first and then the same classes screen. The
        // monitor title then reflects this second launch's choices.
        Activity grades = Screens.follow(main, com.prirolix.ischool.phone.master.GradeActivity.class);
        tap(grades.findViewById(R.id.gv_category), Arrays.asList("一年级", "二年级"), "二年级");
        classes = Screens.follow(grades, com.prirolix.ischool.phone.master.ClassesActivity.class);
        tap(classes.findViewById(R.id.gv_category), Arrays.asList("一班"), "一班");
        monitor = Screens.follow(classes, MonitorActivity.class);
        assertEquals("二年级(一班)", title(monitor.getWindow().getDecorView()));
        assertEquals("https://www.school-portal.example/files/class3-teacher.m3u8 教师授课",
                played(watch(monitor, monitor.getWindow().getDecorView(), CLASS, "教师授课", MonitorDetailActivity.class)));
    }

    /** TV: the student's home, the master's classes and the agents' live class. */
    @Test
    public void tvMonitorsAndTheAgentsLiveClassPlay() throws Exception {
        // Switches to the TV build. Every login from here on passes `true` for TV.
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(R.id.monitor));
        Activity monitor = Screens.follow(main, com.prirolix.ischool.tv.monitor.MonitorActivity.class);
        View pager = monitor.getWindow().getDecorView();
        assertEquals("https://www.school-portal.example/files/playground.m3u8 操场",
                played(watch(monitor, pager, PUBLIC, "操场", com.prirolix.ischool.tv.monitor.MonitorDetailActivity.class)));
        // The same five replay rows and first replay as the phone student's, now played on the TV
        // detail screen.
        assertEquals("https://www.school-portal.example/files/pb1.mp4 第一节课",
                played(replay(monitor, pager, 5, com.prirolix.ischool.tv.monitor.MonitorDetailActivity.class)));

        // On TV the master's monitor entry opens the classes straight away, with no grade step.
        main = Screens.logIn(true, "13800000004");
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(R.id.monitor));
        Activity classes = Screens.follow(main, com.prirolix.ischool.tv.master.ClassesActivity.class);
        tap(classes.findViewById(R.id.gv_category), Arrays.asList("一班", "二班"), "二班");
        monitor = Screens.follow(classes, com.prirolix.ischool.tv.monitor.MonitorActivity.class);
        assertEquals("https://www.school-portal.example/files/class2-teacher.m3u8 教师授课",
                played(watch(monitor, monitor.getWindow().getDecorView(), CLASS, "教师授课", com.prirolix.ischool.tv.monitor.MonitorDetailActivity.class)));

        main = Screens.logIn(true, "13800000006");
        // The agent's home, reached with a different index, has its own monitor entry
        // `ll_monitor`. It opens the live class detail rather than a monitor pager.
        Screens.click(HomeScreensTest.home(main, 10).getView().findViewById(R.id.ll_monitor));
        Activity live = Screens.follow(main, com.prirolix.ischool.tv.monitor.AirClassDetailActivity.class);
        // The live class loads after the screen starts, so the player is polled until it holds the
        // expected URL and title.
        Screens.waitUntil("the live class", () -> played(live).equals("https://www.school-portal.example/files/agentlive1.m3u8 代理商直播课堂"));
        assertEquals("新学期教学系统使用培训", ((TextView) live.findViewById(R.id.tv_descrip)).getText().toString());
    }

    /** Refusals show the server's message: a student without a class, and no live class of the agents on. */
    @Test
    public void refusalsShowTheServersMessage() throws Exception {
        // This student has no class, so opening the monitor tab only shows the server's message as
        // a toast.
        FragmentActivity main = Screens.logIn(false, "13800000043");
        Screens.tab(main, 1);
        Screens.waitUntil("the toast 暂无班级信息", () -> ShadowToast.showedToast("暂无班级信息"));
        // The agents' live rows are cleared while holding the store's monitor, the lock other
        // tests take around store access. The TV agent's live screen then receives none.
        synchronized (Store.get()) {
            Store.get().rows("agentlives").clear();
        }
        Screens.beTv();
        main = Screens.logIn(true, "13800000006");
        Screens.click(HomeScreensTest.home(main, 10).getView().findViewById(R.id.ll_monitor));
        Screens.follow(main, com.prirolix.ischool.tv.monitor.AirClassDetailActivity.class);
        Screens.waitForToast("暂无直播课堂");
    }
}
