/*
 * Robolectric tests that drive the school screens against the stub server: each test logs in
 * through Screens, walks from a home screen to a school list, a detail page, an application form
 * or a category grid, acts on their views and waits on the main looper for the server's replies.
 * The helpers read what a screen shows through its adapters, unwrapping a WrapperListAdapter where
 * one wraps the list, and drive drop-downs through Robolectric's latest popup window. Each test
 * checks the screens (toasts, dialogs, visibility, started intents) and also the rows the server's
 * Store keeps. setUp runs after ScreenTestBase's own @Before, so the server is fresh and nobody is
 * logged in when the location is planted.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.views.ScrollerNumberPicker;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.School;
import com.prirolix.ischool.phone.school.SchoolActivity;
import com.prirolix.ischool.phone.school.SchoolDetailActivity;
import com.prirolix.ischool.tv.school.SearchSchoolActivity;
import com.prirolix.ischool.util.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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

/** Schools and admissions: the school list and its filters and search, transfer, tuition, applications, grades → classes → monitors. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CityAndAdsTest.DeviceGeocoder.class)
public class SchoolsTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // Grants location and storage permissions up front, so the screens' permission checks pass
        // without a prompt, both for the location lookup and for the gallery picture that one test
        // writes and picks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Plants a last known GPS fix, stamped with the current time, on an enabled provider, so a
        // location request gets an answer at once.
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(32.06);
        fix.setLongitude(118.79);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The shadow geocoder named in @Config gives back this locality, which is the city whose
        // schools the lists below show.
        CityAndAdsTest.DeviceGeocoder.locality = "南京市";
    }

    /** Student 1 on the phone: home → my school → its page. */
    private static SchoolDetailActivity mySchool(FragmentActivity main) throws Exception {
        // Tab 0 is the home tab. The wait holds back the click on my school until LocationHelper
        // has a current location.
        View home = Screens.tab(main, 0).getView();
        Screens.waitUntil("the located city", () -> LocationHelper.getCurrentLocation() != null);
        Screens.click(home.findViewById(R.id.my_school));
        return Screens.follow(main, SchoolDetailActivity.class);
    }

    /** My school's page → transfer → the school list, waiting for the schools of the city. */
    private static SchoolActivity transferList(FragmentActivity main) throws Exception {
        SchoolDetailActivity detail = mySchool(main);
        Screens.clickOn(detail, R.id.btn_transfer);
        SchoolActivity list = Screens.follow(detail, SchoolActivity.class);
        // Four is the number of schools the stub server's data holds for the city, so the list
        // counts as loaded only when all of them are in.
        Screens.waitUntil("the schools", () -> names(list).size() == 4);
        return list;
    }

    private static ListView listView(Activity list) {
        // The ListView sits inside the pull-to-refresh layout, and getPtrView hands it out.
        return (ListView) ((PtrAutoLoadMoreLayout<?>) list.findViewById(R.id.ptr_school)).getPtrView();
    }

    private static List<String> names(Activity list) {
        ListAdapter adapter = listView(list).getAdapter();
        // A list with header or footer views wraps its adapter, so the schools are read from the
        // wrapped one.
        if (adapter instanceof WrapperListAdapter) adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        List<String> out = new ArrayList<>();
        // A list with no adapter yet gives an empty list, which lets waitUntil poll before the
        // first load.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) out.add(((School) adapter.getItem(i)).name);
        return out;
    }

    /** Clicks a view of the row of that school (the row itself or its check box). */
    private static void clickRow(Activity list, String name, int id) {
        ListView lv = listView(list);
        // Unlike names, this assumes the adapter is wrapped.
        ListAdapter adapter = ((WrapperListAdapter) lv.getAdapter()).getWrappedAdapter();
        // getView builds a fresh row for the school's position, with no view to reuse. Clicking a
        // view of that row fires the listeners the adapter binds to it.
        Screens.click(adapter.getView(names(list).indexOf(name), null, lv).findViewById(id));
    }

    /** Opens a filter of the list's menu and chooses an entry of the drop-down. */
    private static void filter(Activity list, int tab, String entry) throws Exception {
        // Clicking the menu tab opens the drop-down as a popup, and the wait holds until it shows.
        Screens.clickOn(list, tab);
        Screens.waitUntil("the drop-down", () -> popup() != null && popup().isShowing());
        AdapterView<?> menu = (AdapterView<?>) popup().getContentView().findViewById(R.id.lv_data);
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            // Entries are matched on MenuItem.getMenu(). Every match is clicked, and an entry that
            // matches none clicks nothing.
            if (entry.equals(((com.prirolix.ischool.model.bean.MenuItem) menu.getAdapter().getItem(i)).getMenu())) menu.performItemClick(null, i, i);
        }
        // Runs what the item click posted, such as closing the popup and reloading the list.
        Screens.passTime(0);
    }

    private static PopupWindow popup() {
        // The popup shown most recently in the application, or null before any popup has shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static void waitForNames(Activity list, String... expected) throws Exception {
        // The list must match in order as well as in content.
        Screens.waitUntil(Arrays.toString(expected), () -> names(list).equals(Arrays.asList(expected)));
    }

    private static JsonObject user(long id) {
        // The server's threads write to the Store, so the read holds its lock. deepCopy gives a
        // snapshot rather than the live row.
        synchronized (Store.get()) {
            return Store.get().byId("users", id).deepCopy();
        }
    }

    @Test
    public void theSchoolListFiltersByAreaAndLevelAndSearchesWithAHistory() throws Exception {
        SchoolActivity list = transferList(Screens.logIn(false, "13800000001"));
        // Unfiltered, the four schools of the city come back in this order.
        assertEquals(Arrays.asList("南京示例实验学校", "南京鼓楼示例中学", "南京玄武示例中学", "南京鼓楼示例小学"), names(list));
        filter(list, R.id.ll_second, "鼓楼区");
        waitForNames(list, "南京鼓楼示例中学", "南京鼓楼示例小学");
        // The level filter adds to the area filter already set, leaving the one primary school of
        // that district.
        filter(list, R.id.ll_third, "小学");
        waitForNames(list, "南京鼓楼示例小学");
        // Clicking the first tab is expected to bring back all four schools, dropping both the
        // area and the level filters.
        Screens.clickOn(list, R.id.ll_first);
        waitForNames(list, "南京示例实验学校", "南京鼓楼示例中学", "南京玄武示例中学", "南京鼓楼示例小学");

        Screens.clickOn(list, R.id.iv_right);
        SearchSchoolActivity search = Screens.follow(list, SearchSchoolActivity.class);
        // With no search history yet, the empty hint shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.tv_empty).getVisibility());
        Screens.clickOn(search, R.id.tv_right);
        // Searching with an empty field only shows a toast and stays on the screen.
        assertEquals("请输入学校名称", ShadowToast.getTextOfLatestToast());
        Screens.type(search, R.id.ev_search, "中学");
        Screens.clickOn(search, R.id.tv_right);
        // A search finishes the search screen and hands the keyword to the list, which reloads.
        assertTrue(search.isFinishing());
        waitForNames(list, "南京鼓楼示例中学", "南京玄武示例中学");

        Screens.clickOn(list, R.id.iv_right);
        search = Screens.follow(list, SearchSchoolActivity.class);
        ListView history = (ListView) search.findViewById(R.id.lv_history);
        // The keyword just searched is now the first entry of the history.
        assertEquals("中学", history.getAdapter().getItem(0));
        Screens.type(search, R.id.ev_search, "鼓楼");
        Screens.clickOn(search, R.id.tv_right);
        waitForNames(list, "南京鼓楼示例中学", "南京鼓楼示例小学");

        Screens.clickOn(list, R.id.iv_right);
        SearchSchoolActivity again = Screens.follow(list, SearchSchoolActivity.class);
        ListView keys = (ListView) again.findViewById(R.id.lv_history);
        // The history lists the newest keyword first: 鼓楼, then the earlier 中学.
        assertEquals(Arrays.asList("鼓楼", "中学"), Arrays.asList(keys.getAdapter().getItem(0), keys.getAdapter().getItem(1)));
        // Position 1 is 中学, so tapping it searches with that keyword again.
        keys.performItemClick(null, 1, 1);
        waitForNames(list, "南京鼓楼示例中学", "南京玄武示例中学");
        Screens.clickOn(list, R.id.iv_right);
        SearchSchoolActivity last = Screens.follow(list, SearchSchoolActivity.class);
        Screens.clickOn(last, R.id.tv_clear);
        // Clearing asks for confirmation, and the positive button of the dialog showing 确定
        // confirms it.
        Screens.click(((MaterialDialog) Screens.waitForDialog("确定")).getActionButton(DialogAction.POSITIVE));
        assertEquals(View.VISIBLE, last.findViewById(R.id.tv_empty).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.lv_history).getVisibility());
    }

    @Test
    public void aTransferMovesTheStudentAndTheTuitionOfAClassThereIsPaidThroughThePaymentScreen() throws Exception {
        SchoolActivity list = transferList(Screens.logIn(false, "13800000001"));
        // Submitting with no school checked is refused with a toast.
        Screens.clickOn(list, R.id.btn_submit);
        assertEquals("请选择要转入的学校", ShadowToast.getTextOfLatestToast());
        // School id 1 is the student's current school, so checking it and submitting leaves the
        // student where they are.
        clickRow(list, "南京示例实验学校", R.id.cb);
        Screens.clickOn(list, R.id.btn_submit);
        Screens.waitForToast("您已在该学校，无需转学");
        assertEquals(1, Store.num(user(1), "schoolid"));

        // The row itself (its parent view), not the check box, opens the school's page.
        clickRow(list, "南京鼓楼示例中学", R.id.parent);
        SchoolDetailActivity other = Screens.follow(list, SchoolDetailActivity.class);
        TextView apply = (TextView) other.findViewById(R.id.btn_apply);
        // The page fills in its data asynchronously, so the test waits for the school's name
        // before reading the button.
        Screens.waitUntil("the school", () -> "南京鼓楼示例中学".equals(((TextView) other.findViewById(R.id.tv_name)).getText().toString()));
        assertEquals("转学", apply.getText().toString());
        Screens.click(apply);
        Screens.waitForToast("转学申请已提交");
        // After the transfer the student's schoolid is 21 and their classid is 0.
        assertEquals(21, Store.num(user(1), "schoolid"));
        assertEquals(0, Store.num(user(1), "classid"));

        // the student of the new school has no class yet: the next login shows the tuition entry
        SchoolDetailActivity mine = mySchool(Screens.logIn(false, "13800000001"));
        assertEquals(21L, mine.getIntent().getLongExtra("EXTRA_ID", 0));
        View pay = mine.findViewById(R.id.btn_pay);
        assertEquals(View.VISIBLE, pay.getVisibility());
        // a school of a single grade
        synchronized (Store.get()) {
            // Deleted before the click, so the picker loads its grades from the changed table.
            Store.get().delete("grades", 22);
        }
        Screens.click(pay);
        // The wait holds until the popup showing is the class picker, recognised by its first
        // wheel.
        Screens.waitUntil("the class picker", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.first_picker) != null);
        View picker = popup().getContentView();
        Screens.click(picker.findViewById(R.id.tv_ok));
        // Pressing ok before any wheel has moved is refused with a toast.
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());
        // Moves the grade wheel and then the class wheel one row each before confirming.
        step((ScrollerNumberPicker) picker.findViewById(R.id.first_picker));
        step((ScrollerNumberPicker) picker.findViewById(R.id.second_picker));
        Screens.click(picker.findViewById(R.id.tv_ok));
        // The confirmation dialog states the tuition, 1800.0, and its positive button goes on to
        // payment.
        AlertDialog amount = (AlertDialog) Screens.waitForDialog("需缴纳学费：¥1800.0");
        amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peek leaves the intent in place, so getNextStartedActivity below still returns it.
        Screens.waitUntil("the payment screen", () -> shadowOf(mine).peekNextStartedActivity() != null);
        Intent payType = shadowOf(mine).getNextStartedActivity();
        assertEquals(com.prirolix.ischool.phone.order.PayTypeActivity.class.getName(), payType.getComponent().getClassName());
        JsonObject order;
        synchronized (Store.get()) {
            List<JsonObject> orders = Store.get().rows("orders");
            // The newest order is the last row of the table.
            order = orders.get(orders.size() - 1);
        }
        assertEquals("1", Store.str(order, "remark"));
        assertEquals(1, Store.num(order, "type"));
        // The payment screen receives the order number the server stored and the same 1800.0
        // total.
        assertEquals(Store.str(order, "ordersnum"), payType.getStringExtra("EXTRA_ORDER_NUM"));
        assertEquals(1800.0, payType.getDoubleExtra("EXTRA_TOTAL_PRICE", 0), 0);
    }

    /** The TV store banner's school ad opens the school page; one not the user's own takes an application. */
    @Test
    public void anApplicationFromTheTvSchoolPageChecksItsFieldsAndReachesTheServerOnce() throws Exception {
        // Writes a 32×32 PNG into the public pictures folder, so choosing from the gallery has a
        // picture to pick.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "card.png"))) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Called before logging in, so logIn takes the TV main and login screens.
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000005");
        // Tab 2 of the TV main screen holds the store's banner pager.
        ViewPager ads = (ViewPager) Screens.tab(main, 2).getView().findViewById(R.id.vp_ads);
        Screens.waitUntil("the store's ads", () -> ads.getAdapter() != null);
        // Jumps to ad 2 without smooth scrolling, and passTime lays out its page.
        ads.setCurrentItem(2, false);
        Screens.passTime(0);
        for (int i = 0; i < ads.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children too. Each page carries its adapter
            // position as a tag, and only the page tagged 2 is clicked.
            if (Integer.valueOf(2).equals(ads.getChildAt(i).getTag(R.id.adapter_item_tag_key))) Screens.click(ads.getChildAt(i));
        }
        com.prirolix.ischool.tv.school.SchoolDetailActivity detail = Screens.follow(main, com.prirolix.ischool.tv.school.SchoolDetailActivity.class);
        TextView apply = (TextView) detail.findViewById(R.id.btn_apply);
        // For a school that is not the user's own, the button offers an application.
        assertEquals("报名入学", apply.getText().toString());
        Screens.waitUntil("the school", () -> "南京示例实验学校".equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString()));

        Screens.click(apply);
        Activity form = Screens.follow(detail, com.prirolix.ischool.tv.school.UploadPersonalInfoActivity.class);
        // The form checks its fields in order (reason, then the front of the ID card, then the
        // back) and reports only the first one missing.
        Screens.clickOn(form, R.id.btn_submit);
        assertEquals("请输入申请理由", ShadowToast.getTextOfLatestToast());
        Screens.type(form, R.id.et_reason, "搬家到学校附近");
        Screens.clickOn(form, R.id.btn_submit);
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        fromGallery(form, R.id.iv_card_p);
        Screens.clickOn(form, R.id.btn_submit);
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        fromGallery(form, R.id.iv_card_n);
        // Also fills the first slot of the other images before the successful submit.
        fromGallery(form, 0);
        Screens.clickOn(form, R.id.btn_submit);
        Screens.waitForToast("提交成功");
        assertTrue(form.isFinishing());
        JsonObject row;
        synchronized (Store.get()) {
            // Exactly one application row exists for user 5.
            assertEquals(1, Store.get().where("enrols", "userinfoid", "5").size());
            row = Store.get().where("enrols", "userinfoid", "5").get(0).deepCopy();
        }
        assertEquals(Arrays.asList("5", "1", "搬家到学校附近", "0"),
                Arrays.asList(Store.str(row, "userinfoid"), Store.str(row, "schoolid"), Store.str(row, "reason"), Store.str(row, "state")));
        for (String key : new String[]{"idcarda", "idcardb", "images"}) {
            // Each image field holds a single uploaded URL: it starts with http and has no comma.
            assertTrue(key, Store.str(row, key).startsWith("http") && !Store.str(row, key).contains(","));
        }

        // a second application to the same school while the first waits is refused
        Screens.click(apply);
        Activity second = Screens.follow(detail, com.prirolix.ischool.tv.school.UploadPersonalInfoActivity.class);
        Screens.type(second, R.id.et_reason, "再次申请");
        fromGallery(second, R.id.iv_card_p);
        fromGallery(second, R.id.iv_card_n);
        Screens.clickOn(second, R.id.btn_submit);
        Screens.waitForToast("您已提交过该校的申请，请等待审核");
        // The refused second application adds no row.
        assertEquals(1, Store.get().where("enrols", "userinfoid", "5").size());
    }

    /** Picks the gallery's picture for an ID card, or (0) for the first slot of the other images. */
    private static void fromGallery(Activity form, int card) {
        // A card id clicks that image view, and 0 taps the first cell of the other-images grid
        // instead.
        if (card != 0) {
            Screens.clickOn(form, card);
        } else {
            ((AdapterView<?>) form.findViewById(R.id.gv_other)).performItemClick(null, 0, 0);
        }
        // Each of these opens a popup of choices, and only the TextView reading 从相册选择 is clicked.
        ViewGroup items = (ViewGroup) popup().getContentView();
        for (int i = 0; i < items.getChildCount(); i++) {
            if (items.getChildAt(i) instanceof TextView && "从相册选择".equals(((TextView) items.getChildAt(i)).getText().toString())) {
                Screens.click(items.getChildAt(i));
            }
        }
        // Runs what the choice posted, so the picked picture reaches the form.
        Screens.passTime(0);
    }

    /** The TV checker's monitor entry: grades, the classes of the chosen grade, and the public area's monitors. */
    @Test
    public void theSchoolCategoryListsGradesThenClassesOrMonitors() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000007");
        // Index 10 is passed to HomeScreensTest.home for the TV home.
        View home = HomeScreensTest.home(main, 10).getView();
        Screens.click(home.findViewById(R.id.monitor));
        com.prirolix.ischool.tv.school.SchoolCategoryActivity category = Screens.follow(main, com.prirolix.ischool.tv.school.SchoolCategoryActivity.class);
        AdapterView<?> grid = (AdapterView<?>) category.findViewById(R.id.gv_category);
        // On entry the first grade is selected, so its classes show without a tap.
        Screens.waitUntil("the classes of the first grade", () -> tiles(grid).equals(Arrays.asList("一班", "二班")));
        // The menu's texts, collected depth-first, give the grades and then the public area.
        assertEquals(Arrays.asList("一年级", "二年级", "公共区域"), texts(category.findViewById(R.id.menu)));
        clickText(category.findViewById(R.id.menu), "二年级");
        Screens.waitUntil("the classes of the second grade", () -> tiles(grid).equals(Arrays.asList("一班")));
        clickText(category.findViewById(R.id.menu), "公共区域");
        Screens.waitUntil("the monitors", () -> tiles(grid).equals(Arrays.asList("学校大门", "操场")));
        // In the public area, the tile at index 1 (操场) opens the detail screen of one monitor.
        Screens.click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.root));
        Intent monitor = shadowOf(category).getNextStartedActivity();
        assertEquals(com.prirolix.ischool.tv.monitor.MonitorDetailActivity.class.getName(), monitor.getComponent().getClassName());
        clickText(category.findViewById(R.id.menu), "一年级");
        Screens.waitUntil("the classes of the first grade", () -> tiles(grid).equals(Arrays.asList("一班", "二班")));
        // A class tile opens MonitorActivity instead, not the monitor detail screen.
        Screens.click(grid.getAdapter().getView(1, null, grid).findViewById(R.id.root));
        assertEquals(com.prirolix.ischool.tv.monitor.MonitorActivity.class.getName(), shadowOf(category).getNextStartedActivity().getComponent().getClassName());
    }

    private static List<String> tiles(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        // A grid with no adapter yet gives an empty list, so the waits above can poll.
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++) {
            out.add(((com.prirolix.ischool.model.bean.LeftBean) grid.getAdapter().getItem(i)).name);
        }
        return out;
    }

    /**
     * Collects every TextView's text in the subtree in pre-order, the parent before its children.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    private static void clickText(View view, String text) {
        // Clicks every matching TextView and keeps searching its children, so several matches are
        // all clicked.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) Screens.click(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) clickText(((ViewGroup) view).getChildAt(i), text);
    }

    /** Moves the picker one row on, as a finger dragging it up by one row. */
    private static void step(ScrollerNumberPicker picker) {
        // One row is 40 dp in pixels, rounded by +0.5 and the int cast below. At density 1.5 that
        // is 60.5, which becomes a 60-pixel move.
        float row = 40 * picker.getResources().getDisplayMetrics().density + 0.5f;
        // All three events share one timestamp.
        long t = SystemClock.uptimeMillis();
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 500, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 500 - (int) row, 0));
        // Ends the gesture with CANCEL at the moved position. passTime then runs whatever the
        // picker posted to settle on its row.
        picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_CANCEL, 10, 500 - (int) row, 0));
        Screens.passTime(0);
    }
}
