/*
 * Robolectric tests that log in through the Screens helpers, open the video screens on phone and
 * on TV, and check what each list shows by reading its adapter. The static helpers list, rows and
 * items turn a pull-to-refresh container into a plain list of names, ids or titles. waitFor polls
 * that list through Screens.waitUntil until it matches. The phone test changes the stub server's
 * Store between pulls, so what it expects after each pull depends on the rows the Store holds at
 * that moment.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.Category;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.phone.video.ClassActivity;
import com.prirolix.ischool.tv.factor.TeachVideoActivity;
import com.prirolix.ischool.tv.monitor.MonitorDetailActivity;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;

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
import static org.robolectric.Shadows.shadowOf;

/** The video tab (phone categories and their lists, the TV list) and the TV factor's teaching videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoTabTest extends ScreenTestBase {

    /**
     * Unwraps the pull-to-refresh layout with id ptr to the view it hosts; if that id names
     * another kind of view, or the hosted view is not an AbsListView, a ClassCastException is
     * thrown.
     */
    static AbsListView list(View screen, int ptr) {
        return (AbsListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(ptr)).getPtrView();
    }

    private static Adapter rows(AbsListView list) {
        Adapter a = list.getAdapter();
        // A list with header or footer views returns a WrapperListAdapter such as
        // HeaderViewListAdapter; unwrapping it gives the adapter of the data rows, so counts and
        // positions leave headers and footers out.
        return a instanceof WrapperListAdapter ? ((WrapperListAdapter) a).getWrappedAdapter() : a;
    }

    /** The names of a category list, or the ids of a video list, or the titles of teaching videos. */
    static List<Object> items(AbsListView list) {
        List<Object> out = new ArrayList<>();
        Adapter a = rows(list);
        // With no adapter bound yet the result is an empty list rather than an exception, so
        // waitFor can keep polling before the screen has loaded.
        for (int i = 0; a != null && i < a.getCount(); i++) {
            Object o = a.getItem(i);
            // Any item that is neither a Category nor a ClassVideo is cast to TeachVideo, so an
            // unknown row type throws. Ids are compared through List.equals, so expected ids must
            // have the same boxed type as the id field; the tests pass long literals such as 3L.
            out.add(o instanceof Category ? ((Category) o).name : o instanceof ClassVideo ? (Object) ((ClassVideo) o).id : ((TeachVideo) o).title);
        }
        return out;
    }

    static void waitFor(AbsListView list, Object... expected) throws Exception {
        try {
            // The match uses List.equals, so order and count both matter: expecting 7L alone fails
            // while 7 and 12 are shown.
            Screens.waitUntil(Arrays.toString(expected), () -> items(list).equals(Arrays.asList(expected)));
        } catch (AssertionError e) {
            // The new error appends the items read after the wait gave up, so a failure shows both
            // the wanted rows and the rows actually shown.
            throw new AssertionError(e.getMessage() + " but got " + items(list));
        }
    }

    /**
     * Clicks every TextView under root whose whole text equals text, depth first. It does not stop
     * at the first match, and finding none does nothing, so a wrong label only shows up later as a
     * waitFor failure.
     */
    private static void tapText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) Screens.click(root);
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) tapText(((ViewGroup) root).getChildAt(i), text);
    }

    /**
     * Phone: the categories tab shows the top categories and the first one's subcategories; a top
     * category shows its own, a subcategory opens its videos (by its own id), filtered by kind; a
     * pull reloads them, and a kind with none shows the empty hint.
     */
    @Test
    public void phoneCategoryOpensItsVideosByKind() throws Exception {
        FragmentActivity main = Screens.logIn(false, "13800000001");
        View tab = Screens.tab(main, 2).getView();
        AbsListView top = (AbsListView) tab.findViewById(R.id.lv_category);
        AbsListView subs = (AbsListView) tab.findViewById(R.id.gv_category);
        waitFor(subs, "语文", "数学");
        assertEquals(Arrays.asList("小学", "初中"), items(top));
        // Builds a fresh row for position 1 (初中) with no convertView and clicks its tv_name. This
        // works only if the adapter attaches the click handling inside getView, because the built
        // view is not part of the list.
        Screens.click(top.getAdapter().getView(1, null, top).findViewById(R.id.tv_name));
        waitFor(subs, "英语", "物理");
        // A null view is passed, so the subcategory is chosen by position 0 (英语) and the adapter's
        // item id.
        subs.performItemClick(null, 0, subs.getAdapter().getItemId(0));
        Activity videos = Screens.follow(main, ClassActivity.class);
        // The heading joins the chosen top category with the subcategory in brackets: 初中 and 英语
        // give 初中(英语).
        assertEquals("初中(英语)", ((TextView) videos.findViewById(R.id.tv_fenlei)).getText().toString());
        AbsListView list = list(videos.getWindow().getDecorView(), R.id.ptr_video);
        waitFor(list, 3L, 7L, 9L);
        // Choosing the 试卷 kind filters 3, 7 and 9 down to 7.
        tapText(videos.findViewById(R.id.menu), "试卷");
        waitFor(list, 7L);

        // The test expects 7 and 12 after the next pull, so this new row must match the shown
        // subcategory and the 试卷 kind and be stored with id 12.
        JsonObject paper = new JsonObject();
        paper.addProperty("title", "英语单元卷");
        paper.addProperty("videotypeid", 5);
        paper.addProperty("category", 3);
        // Holding the Store's monitor keeps this change from interleaving with other code that
        // synchronizes on the same Store.
        synchronized (Store.get()) {
            Store.get().insert("videos", paper);
        }
        Screens.passTime(2);
        Screens.pull((ViewGroup) videos.findViewById(R.id.ptr_video));
        waitFor(list, 7L, 12L);
        synchronized (Store.get()) {
            // Removing every category 3 video leaves the 试卷 filter with no rows, so the next pull
            // must show the empty hint.
            Store.get().rows("videos").removeIf(v -> Store.num(v, "category") == 3);
        }
        Screens.passTime(2);
        Screens.pull((ViewGroup) videos.findViewById(R.id.ptr_video));
        // Both conditions are checked, so a visible hint over rows left from before does not pass.
        Screens.waitUntil("the empty hint", () -> videos.findViewById(R.id.empty).getVisibility() == View.VISIBLE && items(list).isEmpty());
    }

    /** TV: the video tab lists every video, 10 a page; its end loads the rest, a pull the first page again; a row opens its detail. */
    @Test
    public void tvVideoTabPagesAndOpensADetail() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        View tab = Screens.tab(main, 1).getView();
        AbsListView list = list(tab, R.id.ptr_video);
        // The first page holds 10 rows; after the load at the end the count is 11, so the second
        // page holds one row.
        Screens.waitUntil("10 videos", () -> items(list).size() == 10);
        list.setSelection(list.getCount() - 1);
        // Selecting the last row and running the main looper for 200 ms lets the list reach its
        // end and start loading more.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        Screens.waitUntil("11 videos", () -> items(list).size() == 11);
        list.setSelection(0);
        Screens.passTime(2);
        Screens.pull((ViewGroup) tab.findViewById(R.id.ptr_video));
        // A pull loads only the first page again, so the 11th row is dropped.
        Screens.waitUntil("the first page again", () -> items(list).size() == 10);
        // Position 6 is the seventh row; the detail intent is expected to carry video id 7.
        list.performItemClick(null, 6, 0);
        // Robolectric records started activities instead of launching them; getNextStartedActivity
        // takes the oldest intent not yet read.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ClassVideoDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(7L, next.getLongExtra("EXTRA_VIDEO_ID", 0));
    }

    /** TV factor: the home's teaching-video entry lists the teaching videos; one plays in the monitor detail. */
    @Test
    public void tvFactorTeachingVideoPlays() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000006");
        View home = Screens.tab(main, 0).getView();
        // The entry is looked up by polling because the home view may not contain ll_video yet.
        Screens.waitUntil("the video entry", () -> home.findViewById(R.id.ll_video) != null);
        Screens.click(home.findViewById(R.id.ll_video));
        Activity teach = Screens.follow(main, TeachVideoActivity.class);
        AbsListView list = list(teach.getWindow().getDecorView(), R.id.ptr_video);
        waitFor(list, "如何辅导孩子写作业", "小学数学教学方法");
        // Position 1 is the second title, 小学数学教学方法, and the detail screen must show that same
        // title in tv_class.
        list.performItemClick(null, 1, 0);
        Activity play = Screens.follow(teach, MonitorDetailActivity.class);
        assertEquals("小学数学教学方法", ((TextView) play.findViewById(R.id.tv_class)).getText().toString());
        assertEquals("https://www.school-portal.example/files/teach2.mp4", VideoDetailTest.url(play.findViewById(R.id.player)));
    }
}
