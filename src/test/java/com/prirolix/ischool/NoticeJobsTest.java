/*
 * Posts notices through the teacher's and the school's post screens and checks, through other
 * users' notice lists, who receives them. It also checks that a tapped notice opens in a web page
 * and is recorded as read on the server. `logIn` closes all screens and logs out first, so each
 * user starts from the login. `openNotices` taps the tab's notice icon and waits for rows. `post`
 * checks both refusals, then hands the finished post screen's result to the caller, whose reload
 * must put the new notice first.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.authority.AuthorityContext;
import com.prirolix.ischool.model.bean.Notice;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.main.NoticeDetialsActivity;
import com.prirolix.ischool.phone.school.SchoolNoticeActivity;
import com.prirolix.ischool.tv.WebActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;
import com.prirolix.ischool.tv.school.SchoolPostNoticeActivity;
import com.prirolix.ischool.tv.teacher.PostNoticeActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Notices: a teacher's class notice and a school notice posted through the app's screens (with the
 * empty title and content refused) reach the lists of those they are for; a tapped notice is
 * marked read on the server and opens its content.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeJobsTest extends ScreenTestBase {

    /** From the app's start (logged out) through the phone login screen to the main screen. */
    private static MainActivity logIn(String phone) throws Exception {
        // Screens are closed before the logout so nothing of the previous user stays open. Logout
        // happens only when someone is logged in.
        Screens.closeAll();
        if (AuthorityContext.get().isLoggedIn()) UserHelper.logout();
        return (MainActivity) Screens.logIn(false, phone);
    }

    /** Clicks the notice icon of the tab's nav bar and waits for the notices it opens. */
    private static <T extends Activity> T openNotices(FragmentActivity main, int tab, Class<T> screen) throws Exception {
        Screens.click(Screens.tab(main, tab).getView().findViewById(R.id.nav).findViewById(R.id.iv_right));
        T notices = Screens.follow(main, screen);
        // Waits until at least one notice shows, so a list that stays empty never returns from
        // here.
        Screens.waitUntil("the notices", () -> !rows(notices).isEmpty());
        return notices;
    }

    /** The notices the screen's list shows. */
    private static List<Notice> rows(Activity notices) {
        // Unwraps the header and footer wrapper, then casts every item to `Notice`.
        ListAdapter adapter = list(notices).getAdapter();
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        List<Notice> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) out.add((Notice) adapter.getItem(i));
        return out;
    }

    private static ListView list(Activity notices) {
        // The list sits inside the pull-to-refresh layout and is reached through `getPtrView`.
        return (ListView) ((PtrAutoLoadMoreLayout<?>) notices.findViewById(R.id.ptr_notice)).getPtrView();
    }

    /** The first notice the student sees in the list the home screen's notice icon opens. */
    private static String firstNoticeOf(String student) throws Exception {
        // Logs the student in anew and returns the title of the top notice from the home tab's
        // list.
        return rows(openNotices(logIn(student), 0, NoticeActivity.class)).get(0).title;
    }

    /** Posts on the post screen: empty title and empty content are refused first, nothing is sent. */
    private static void post(Activity caller, Activity post, String title, String content) throws Exception {
        // Counts the server's notices so the refused taps can be shown to have sent nothing.
        int before = Store.get().rows("notices").size();
        Screens.clickOn(post, R.id.btn_submit);
        // The first tap has neither title nor content, and the title is checked first.
        assertEquals("请输入公告标题", ShadowToast.getTextOfLatestToast());
        Screens.type(post, R.id.et_title, title);
        Screens.clickOn(post, R.id.btn_submit);
        assertEquals("请输入1-200字的公告内容", ShadowToast.getTextOfLatestToast());
        // Gives any request from the refused taps time to reach the server before the count is
        // compared.
        Thread.sleep(200);
        assertEquals(before, Store.get().rows("notices").size());
        assertFalse(post.isFinishing());

        Screens.type(post, R.id.et_detail, content);
        Screens.clickOn(post, R.id.btn_submit);
        Screens.waitForToast("发布成功");
        // as the host does: the caller receives the finished screen's result
        assertTrue(post.isFinishing());
        // Hands the caller the post screen's result code and intent, as the framework would when
        // the posting screen finishes. `destroyFinished` then tears the post screen down.
        shadowOf(caller).receiveResult(post.getIntent(), shadowOf(post).getResultCode(), shadowOf(post).getResultIntent());
        Screens.destroyFinished();
        Screens.waitUntil("the reload showing " + title, () -> title.equals(rows(caller).get(0).title));
    }

    private static String page(Activity screen) {
        // Returns the HTML last passed to the web view's `loadDataWithBaseURL`.
        return shadowOf((WebView) screen.findViewById(R.id.web)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aTeachersClassNoticeReachesThatClassOnly() throws Exception {
        MainActivity main = logIn("13800000002");
        Screens.tab(main, 0);
        // The teacher's class must be chosen before posting, so the notice is addressed to that
        // class.
        Screens.waitUntil("the teacher's class", UserHelper::isClassChosen);
        NoticeActivity notices = openNotices(main, 0, NoticeActivity.class);
        Screens.clickOn(notices, R.id.tv_right);
        post(notices, Screens.follow(notices, PostNoticeActivity.class), "二班家长会", "周五下午两点召开二班家长会。");
        assertEquals("班级通知", rows(notices).get(0).getType());

        // The first student sees the new notice at the top. The second student's top notice is
        // unchanged, so the class notice did not reach them.
        assertEquals("二班家长会", firstNoticeOf("13800000011"));
        assertEquals("月考安排", firstNoticeOf("13800000001"));
    }

    @Test
    public void aTappedUnreadNoticeIsMarkedReadAndOpensItsContent() throws Exception {
        NoticeActivity notices = openNotices(logIn("13800000001"), 0, NoticeActivity.class);
        Notice top = rows(notices).get(0);
        assertEquals("月考安排", top.title);
        assertFalse(top.isRead());
        list(notices).performItemClick(null, 0, 0);
        WebActivity web = Screens.follow(notices, WebActivity.class);
        assertEquals("通知详情", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("九月月考将于下周三开始。", page(web));

        // Polls under the store's lock until user 1 has two read records.
        Screens.waitUntil("the read on the server", () -> {
            synchronized (Store.get()) {
                return Store.get().where("reads", "userinfoid", "1").size() == 2;
            }
        });
        Screens.closeAll();
        // Starts the main screen again without logging out, so the reloaded list must show the top
        // notice as read.
        MainActivity main = Screens.start(MainActivity.class, null);
        assertTrue(rows(openNotices(main, 0, NoticeActivity.class)).get(0).isRead());
    }

    @Test
    public void aSchoolNoticeFromTheMastersNoticesReachesTheSchool() throws Exception {
        // For the master, tab 0's notice icon opens the school notice screen rather than the
        // student's notice list.
        SchoolNoticeActivity notices = openNotices(logIn("13800000004"), 0, SchoolNoticeActivity.class);
        Screens.clickOn(notices, R.id.tv_right);
        post(notices, Screens.follow(notices, SchoolPostNoticeActivity.class), "期中考试安排", "期中考试下周一开始。");
        assertEquals("校务通知", rows(notices).get(0).getType());
        list(notices).performItemClick(null, 0, 0);
        NoticeDetialsActivity detail = Screens.follow(notices, NoticeDetialsActivity.class);
        assertEquals("期中考试下周一开始。", page(detail));

        // Both students see the school notice on top, whatever their class.
        assertEquals("期中考试安排", firstNoticeOf("13800000001"));
        assertEquals("期中考试安排", firstNoticeOf("13800000011"));
    }

    @Test
    public void onTvTheManagerPostsASchoolNoticeThatOpensAsAWebPage() throws Exception {
        Screens.beTv();
        // The TV manager's notices are on tab 3, and a tapped notice opens in the TV web screen.
        FragmentActivity main = Screens.logIn(true, "13800000008");
        com.prirolix.ischool.tv.school.SchoolNoticeActivity notices =
                openNotices(main, 3, com.prirolix.ischool.tv.school.SchoolNoticeActivity.class);
        Screens.clickOn(notices, R.id.tv_right);
        post(notices, Screens.follow(notices, SchoolPostNoticeActivity.class), "停水通知", "明天上午停水。");
        list(notices).performItemClick(null, 0, 0);
        assertEquals("明天上午停水。", page(Screens.follow(notices, WebActivity.class)));
    }
}
