/*
 * Tests the approval flows for applications on phone and TV through Robolectric, checking the stub
 * server's store after each decision. The master's and head teacher's screens are reached from a
 * role's home, given by a login phone and an entry id. A row is tapped, a decision is made through
 * a toolbar action or a popup menu, and each test waits for the server's toast. It then reads
 * state and school or class ids back from the store by row id. The bureau test runs the same city
 * and county picks once on phone and once on TV, comparing the listed school ids with store
 * queries.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.Registration;
import com.prirolix.ischool.model.bean.SchoolBean;
import com.prirolix.ischool.phone.school.EnrolActivity;
import com.prirolix.ischool.phone.school.RegistrationActivity;
import com.prirolix.ischool.phone.school.RegistrationItemActivity;
import com.prirolix.ischool.util.UserHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Admissions: the master decides school applications, the head teacher class join requests; the bureau's school lists. */
@RunWith(RobolectricTestRunner.class)
public class AdmissionsTest extends ScreenTestBase {

    /** Logs in on the phone and opens an entry of the role's home. */
    private static <T extends Activity> T fromHome(String phone, int entry, Class<T> screen) throws Exception {
        // Page 3 of the home is the one holding the role entries used here.
        FragmentActivity main = Screens.logIn(false, phone);
        Screens.click(HomeScreensTest.home(main, 3).getView().findViewById(entry));
        return Screens.follow(main, screen);
    }

    /**
     * Waits until the list's adapter is a wrapper whose wrapped adapter holds exactly the given
     * count. Counting the wrapped adapter leaves out any header or footer views the wrapper adds,
     * so the count matches the data rows alone.
     */
    private static AbsListView list(Activity screen, int ptr, int rows) throws Exception {
        AbsListView list = (AbsListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(ptr)).getPtrView();
        Screens.waitUntil(rows + " rows", () -> list.getAdapter() instanceof WrapperListAdapter
                && ((WrapperListAdapter) list.getAdapter()).getWrappedAdapter().getCount() == rows);
        return list;
    }

    /**
     * Reads one numeric field of a store row under the store's lock.
     */
    private static long num(String table, long id, String key) {
        synchronized (Store.get()) {
            return Store.num(Store.get().byId(table, id), key);
        }
    }

    /** Opens a row of the master's list and decides it with the toolbar's menu action. */
    private static RegistrationItemActivity decide(Activity registrations, int row, int action, String toast) throws Exception {
        AbsListView list = list(registrations, R.id.ptr_ask, 2);
        // A null view is passed: the item click only needs the position.
        list.performItemClick(null, row, 0);
        RegistrationItemActivity item = Screens.follow(registrations, RegistrationItemActivity.class);
        ShadowToast.reset();
        ((Toolbar) item.findViewById(R.id.too_bar)).getMenu().performIdentifierAction(action, 0);
        Screens.waitForToast(toast);
        return item;
    }

    @Test
    public void theMasterApprovesOneApplicationAndRefusesAnotherAndTheApplicantsSeeIt() throws Exception {
        RegistrationActivity registrations = fromHome("13800000004", R.id.registration, RegistrationActivity.class);
        // only the applications to the master's school, newest first: 申请人小王 (from school 11, in 杭州), then 申请人小李 (no school)
        assertEquals("申请人小王", ((Registration) list(registrations, R.id.ptr_ask, 2).getItemAtPosition(0)).nickname);
        RegistrationItemActivity approved = decide(registrations, 0, R.id.action_ok, "审批完成");
        // the detail shows the applicant's phone and the other images of the application
        assertEquals("13800000042 2", ((TextView) approved.findViewById(R.id.tv_phone)).getText() + " "
                + ((GridView) approved.findViewById(R.id.gv_image)).getAdapter().getCount());
        approved.finish();
        // back on the list, which reloads with the decided application
        shadowOf(registrations).receiveResult(approved.getIntent(), shadowOf(approved).getResultCode(), null);
        AbsListView rows = list(registrations, R.id.ptr_ask, 2);
        // Row 0 has state 1 after the reload, meaning the approval is shown.
        Screens.waitUntil("the reloaded list", () -> ((Registration) rows.getItemAtPosition(0)).state == 1);
        RegistrationItemActivity refused = decide(registrations, 1, R.id.action_no, "审批完成");
        // The approved application is enrol 2: its applicant, user 42, now has school 1. The
        // refused one is enrol 1, with state -1, and user 41 keeps school 0.
        assertEquals(1, num("enrols", 2, "state"));
        assertEquals(1, num("users", 42, "schoolid"));
        assertEquals(-1, num("enrols", 1, "state"));
        assertEquals(0, num("users", 41, "schoolid"));
        // a decided application is not decided again
        ShadowToast.reset();
        ((Toolbar) refused.findViewById(R.id.too_bar)).getMenu().performIdentifierAction(R.id.action_ok, 0);
        // The second decision is refused, and the school id stays 0.
        Screens.waitForToast("该申请已审核，不能重复审核");
        assertEquals(0, num("users", 41, "schoolid"));
        Screens.closeAll();
        // the approved applicant's home now leads to the new school; the refused one may still apply
        for (String[] applicant : new String[][]{{"13800000042", "我的学校", ".phone.school.SchoolDetailActivity", "1"},
                {"13800000041", "报名入学", ".phone.school.SchoolActivity", "0"}}) {
            FragmentActivity main = Screens.logIn(false, applicant[0]);
            View home = HomeScreensTest.home(main, 3).getView();
            Screens.waitUntil("the school entry", () -> applicant[1].equals(((TextView) home.findViewById(R.id.iv_school_text)).getText().toString()));
            Screens.click(home.findViewById(R.id.my_school));
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(applicant[2] + applicant[3], next.getComponent().getShortClassName() + next.getLongExtra("EXTRA_ID", 0));
            Screens.closeAll();
        }
    }

    @Test
    public void theHeadTeacherApprovesAClassJoinAndRejectsAnother() throws Exception {
        EnrolActivity enrols = fromHome("13800000003", R.id.registration, EnrolActivity.class);
        AbsListView list = list(enrols, R.id.ptr_ask, 2);
        // newest first: 学生小刚 (class 2), then 插班生小周 (no class)
        // pass 小周, fail 小刚, then pass 小刚 too: the server refuses a second decision
        for (Object[] choice : new Object[][]{{1, 0, "审批完成"}, {0, 1, "审批完成"}, {0, 0, "该申请已审批，不能重复审批"}}) {
            list.performItemClick(null, (Integer) choice[0], 0);
            ListView menu = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_data);
            ShadowToast.reset();
            menu.performItemClick(null, (Integer) choice[1], 0);
            Screens.waitForToast((String) choice[2]);
        }
        // Passing class enrol 1 gives user 43 class 1. Failing class enrol 2 sets its state to 2
        // while user 11 keeps class 2.
        assertEquals(1, num("classenrols", 1, "state"));
        assertEquals(1, num("users", 43, "classid"));
        assertEquals(2, num("classenrols", 2, "state"));
        assertEquals(2, num("users", 11, "classid"));
        // the student's class comes with the next user info
        Screens.logIn(false, "13800000043");
        // The class reaches the device only through the user info saved at the next login.
        Screens.waitUntil("the class", () -> UserHelper.getSavedUser().classid == 1);
    }

    /** Picks an entry of the school menu's city (ll_second) or county (ll_third) popup. */
    private static void pick(Activity screen, int level, int position) throws Exception {
        Screens.clickOn(screen, level);
        PopupWindow[] menu = new PopupWindow[1];
        Screens.waitUntil("the menu", () -> (menu[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null && menu[0].isShowing());
        ((GridView) menu[0].getContentView().findViewById(R.id.gv_category)).performItemClick(null, position, 0);
    }

    /**
     * Collects the ids of the SchoolBean items in the list, in list order, skipping items of any
     * other type.
     */
    private static List<String> schools(Activity screen) {
        List<String> ids = new ArrayList<>();
        AbsListView list = (AbsListView) ((PtrAutoLoadMoreLayout<?>) screen.findViewById(R.id.ptr_school)).getPtrView();
        for (int i = 0; i < list.getCount(); i++) if (list.getItemAtPosition(i) instanceof SchoolBean) ids.add(((SchoolBean) list.getItemAtPosition(i)).id);
        return ids;
    }

    /**
     * Collects the ids of the store's schools matching the field, in store order. The equality
     * checks compare ordered lists, so the screen must list the schools in that order.
     */
    private static List<String> schoolsWhere(String key, String value) {
        List<String> ids = new ArrayList<>();
        synchronized (Store.get()) {
            for (JsonObject s : Store.get().where("schools", key, value)) ids.add(Store.str(s, "id"));
        }
        return ids;
    }

    @Test
    public void theBureauPicksCityAndCountyAndSeesTheSchoolsThere() throws Exception {
        // Runs the phone pass first and then the TV pass. Each pass starts the server again, and
        // the TV pass switches to TV before logging in.
        for (boolean tv : new boolean[]{false, true}) {
            Screens.startServer();
            if (tv) Screens.beTv();
            FragmentActivity main = Screens.logIn(tv, "13800000044");
            Activity screen;
            if (tv) {
                // On TV the bureau's list is the monitor entry on home page 8.
                Screens.click(HomeScreensTest.home(main, 8).getView().findViewById(R.id.monitor));
                screen = Screens.follow(main, com.prirolix.ischool.tv.educate.GetSchoolActivity.class);
            } else {
                // no phone screen opens it (the phone has no educate home): started directly
                screen = Screens.start(com.prirolix.ischool.phone.educate.GetSchoolActivity.class, null);
                // Before a city is chosen, the county entry only gives a hint toast.
                Screens.clickOn(screen, R.id.ll_third);
                Screens.waitForToast("请先选择市");
            }
            // the user's province (江苏省), no city yet: the schools of the province
            Screens.waitUntil("the province's schools", () -> schools(screen).equals(schoolsWhere("provincesid", "1")));
            // City entry 0 has city id 1, and county entry 1 then has area id 2.
            pick(screen, R.id.ll_second, 0);
            Screens.waitUntil("南京市's schools", () -> schools(screen).equals(schoolsWhere("citiesid", "1")));
            pick(screen, R.id.ll_third, 1);
            Screens.waitUntil("鼓楼区's schools", () -> schools(screen).equals(schoolsWhere("areasid", "2")));
            // Checks all three labels and that school 21 is among the county's schools, all in one
            // joined string.
            assertEquals("江苏省 南京市 鼓楼区 true", ((TextView) screen.findViewById(R.id.tv_first)).getText() + " "
                    + ((TextView) screen.findViewById(R.id.tv_second)).getText() + " "
                    + ((TextView) screen.findViewById(R.id.tv_third)).getText() + " " + schools(screen).contains("21"));
            Screens.closeAll();
        }
    }
}
