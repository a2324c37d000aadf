package com.prirolix.ischool;

import android.support.v4.app.FragmentTabHost;
import android.widget.CheckBox;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.account.LoginActivity;
import com.prirolix.ischool.tv.main.NoticeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A student's notice list: the first page, load-more at the end of the list, the end after a
 * short page, and a pull that starts again from page 1.
 */
@RunWith(RobolectricTestRunner.class)
public class NoticeListTest extends ScreenTestBase {

    private static final List<String> PAGE_1 = Arrays.asList("月考安排", "校服征订通知", "中秋节放假安排",
            "消防演练通知", "教师节活动安排", "食堂菜单更新", "校运动会报名", "图书馆开放时间调整", "一班家长会", "一年级课程调整");
    private static final List<String> PAGE_2 = Arrays.asList("新课表发布", "开学通知", "平台公告");

    /** The stub server's log of what it answered. */
    private StringBuffer log;

    @Before
    public void setUp() {
        // Starts the log before any request, so that asked() sees every notice-list call.
        log = Screens.logServer();
    }

    /** pageNum of each notice-list request with pageSize 10, read from the server's log. */
    private List<Integer> asked() {
        List<Integer> asked = new ArrayList<>();
        // Counts only requests with pageSize 10, so message/list calls with another page size are
        // left out.
        Matcher m = Pattern.compile(" message/list \\{.*pageNum=(\\d+).*").matcher(log.toString());
        while (m.find()) {
            if (m.group().contains("pageSize=10")) asked.add(Integer.valueOf(m.group(1)));
        }
        return asked;
    }

    /** The titles of the rows, each row made by the app's adapter. */
    private static List<String> rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Builds each row through the adapter with no recycled view, so the text is what the
            // adapter sets.
            titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.tv_content)).getText().toString());
        }
        return titles;
    }

    /** Lets the list lay itself out (and scroll events reach its listener). */
    private static void frames() {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** As a user scrolling to the last row (the footer, not selectable, cannot be selected). */
    private static void scrollToEnd(ListView list) {
        // Index of the last data row. With 13 notices and one footer, getCount() is 14, so row 12
        // is selected.
        list.setSelection(list.getCount() - list.getFooterViewsCount() - 1);
        frames();
    }

    @Test
    public void pagesLoadAtTheEndUntilAShortPageAndAPullStartsAgain() throws Exception {
        // log in as the student, then open the notices from the home screen's notice icon
        MainActivity main = Screens.start(MainActivity.class, null);
        LoginActivity login = Screens.follow(main, LoginActivity.class);
        Screens.type(login, R.id.et_phone, "13800000001");
        Screens.type(login, R.id.et_pwd, "123456");
        ((CheckBox) login.findViewById(R.id.cb_agreement)).setChecked(true);
        Screens.clickOn(login, R.id.btn_login);
        Screens.waitUntil("the login", login::isFinishing);
        main = Screens.follow(login, MainActivity.class);
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(0);
        // Runs what the tab switch posted before the icon is clicked.
        Screens.passTime(0);
        Screens.click(main.getSupportFragmentManager().findFragmentById(R.id.real_tab_content).getView().findViewById(R.id.iv_right));
        NoticeActivity notices = Screens.follow(main, NoticeActivity.class);
        @SuppressWarnings("unchecked")
        PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptr = (PtrAutoLoadMoreLayout<AutoLoadMoreListView>) notices.findViewById(R.id.ptr_notice);
        ListView list = ptr.getPtrView();

        // 1) the first page
        Screens.waitUntil("the first page", () -> rows(list).size() == 10);
        frames();
        assertEquals(PAGE_1, rows(list));
        assertEquals("月考安排", ((TextView) list.getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        // Not all 10 rows fit, so page 2 can only come from a scroll to the end.
        assertTrue("not all rows fit: " + list.getChildCount(), list.getLastVisiblePosition() < 9);
        assertEquals(Arrays.asList(1), asked());

        // 2) the end of the list loads page 2, appended
        scrollToEnd(list);
        Screens.waitUntil("page 2", () -> rows(list).size() == 13);
        List<String> all = new ArrayList<>(PAGE_1);
        all.addAll(PAGE_2);
        assertEquals(all, rows(list));
        assertEquals(Arrays.asList(1, 2), asked());

        // 3) page 2 was short: the end asks for nothing more and says so
        scrollToEnd(list);
        // Gives any further request time to reach the log before it is read.
        Thread.sleep(300);
        frames();
        assertEquals(Arrays.asList(1, 2), asked());
        assertEquals(13, rows(list).size());
        // Position 13 is the footer after rows 0 to 12, so the footer is on screen.
        assertEquals(13, list.getLastVisiblePosition());
        TextView footer = (TextView) list.getChildAt(list.getChildCount() - 1).findViewById(com.calmeto.R.id.calmeto_footer_text);
        assertEquals("没有更多了", footer.getText().toString());

        // a pull from the top starts again from page 1
        list.setSelection(0);
        frames();
        Screens.pull(ptr);
        // Waits for the third request and for the list to be back to 10 rows, which shows it is
        // replaced, not appended.
        Screens.waitUntil("the reload", () -> asked().size() == 3 && rows(list).size() == 10);
        assertEquals(Arrays.asList(1, 2, 1), asked());
        assertEquals(PAGE_1, rows(list));
        frames();
        // After the reload, the footer is removed.
        assertEquals(0, list.getFooterViewsCount());
    }
}
