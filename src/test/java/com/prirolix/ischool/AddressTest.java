/*
 * Drives the TV address screens in Robolectric and checks each screen's effect in the stub
 * server's store. Every test starts from a fresh TV login. Some tests reach a screen as a user
 * would, through the cart, checkout and the order screen; others start the edit-mode list
 * directly. Each test waits for visible row names or a view's state before it asserts anything.
 * Store reads and the tests' direct store edits both run under the store's own lock. The
 * assertions rely on the seeded data: two addresses of user 1 with ids 1 and 2, and id 2 is the
 * default listed first.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.views.ScrollerNumberPicker;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.tv.address.AddressActivity;
import com.prirolix.ischool.tv.address.EditAddressActivity;
import com.prirolix.ischool.tv.order.SubmitOrderActivity;
import com.prirolix.ischool.tv.store.CartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Issue "Orders, payment and addresses", the addresses (TV): tv.address.AddressActivity, opened
 * from tv.order.SubmitOrderActivity to pick the order's address, and tv.address.EditAddressActivity
 * with its CityPicker. No screen opens the list's edit mode (swipe delete, default, edit): those
 * tests start it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class AddressTest extends ScreenTestBase {

    /**
     * The home screen left by the login in setUp. Every test opens or starts its screens from it,
     * so it must be set before any helper that takes it runs.
     */
    private FragmentActivity main;

    @Before
    public void setUp() throws Exception {
        // TV mode is switched on before logIn, which also receives the tv flag, so the login opens
        // the TV variant of the main screen.
        Screens.beTv();
        main = Screens.logIn(true, "13800000001");
    }

    /** The store tab's cart → checkout → the order submission screen, once its address request has answered. */
    private SubmitOrderActivity submitScreen() throws Exception {
        // Tab 2 is the store tab, and its iv_right entry opens the cart.
        Screens.click(Screens.tab(main, 2).getView().findViewById(R.id.iv_right));
        CartActivity cart = Screens.follow(main, CartActivity.class);
        // Checkout is pressed only after both cart rows have shown.
        Screens.waitUntil("the cart", () -> list(cart, R.id.ptr_cart).getChildCount() == 2);
        Screens.clickOn(cart, R.id.tv_checkout);
        SubmitOrderActivity submit = Screens.follow(cart, SubmitOrderActivity.class);
        // both views show until the answer: the address fills in its name, or the empty hint hides it
        Screens.waitUntil("the address", () -> !text(submit, R.id.tv_name).isEmpty()
                || submit.findViewById(R.id.ll_address_detail).getVisibility() == View.GONE);
        // At this point the order screen has either filled in a name or hidden the detail block,
        // so callers can assert on either state.
        return submit;
    }

    /**
     * Unwraps the pull-to-refresh layout to its inner ListView. The cast is unchecked and trusts
     * the layout's type parameter.
     */
    private static ListView list(Activity screen, int ptr) {
        return ((PtrLollipopLayout<ListView>) screen.findViewById(ptr)).getPtrView();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Looks up through the window's decor view, so one lookup path serves both a row view and a
     * whole screen.
     */
    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /**
     * Joins the tv_name of every laid-out child row with single spaces, in list order. For
     * example, two rows give "A B" and no rows give an empty string. The comparisons using it are
     * exact, so they also check the row order.
     */
    private static String names(ListView list) {
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) s.append(text(list.getChildAt(i), R.id.tv_name)).append(' ');
        return s.toString().trim();
    }

    /**
     * All addresses of user 1, read while holding the store's lock.
     */
    private static List<JsonObject> addresses() {
        synchronized (Store.get()) {
            return Store.get().where("addresses", "userinfoid", "1");
        }
    }

    /**
     * Returns null once the row has been deleted; the swipe test waits on exactly that.
     */
    private static JsonObject address(long id) {
        synchronized (Store.get()) {
            return Store.get().byId("addresses", id);
        }
    }

    /** The list in edit mode, started directly, once it shows its rows. */
    private AddressActivity editList(String rows) throws Exception {
        // The launch intent is built with its flag set to true, which gives the edit-mode list.
        AddressActivity list = Screens.start(AddressActivity.class, AddressActivity.getLaunchIntent(main, true));
        // Waits until the visible names equal the given string exactly, so both the row set and
        // its order must match.
        Screens.waitUntil("the rows " + rows, () -> rows.equals(names(list(list, R.id.ptr_address))));
        return list;
    }

    /** Leaves a screen for the one below it, which resumes. */
    private static void backTo(Activity below, Activity screen) {
        // Finished screens are destroyed first. The screen below is then paused and resumed so its
        // onResume runs again; the edit test depends on that resume to see the reloaded, reordered
        // list.
        Screens.destroyFinished();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(below);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(below);
    }

    /** Types into a row's input dialog and confirms it. */
    private static void input(Activity edit, int row, String title, String text) throws Exception {
        // Only the positive button is pressed, so the typed text is kept. Callers wanting a cancel
        // use typeIn and press the negative button themselves.
        Screens.click(typeIn(edit, row, title, text).getActionButton(DialogAction.POSITIVE));
    }

    /** Opens the dialog of a row and types the text into it. */
    private static MaterialDialog typeIn(Activity edit, int row, String title, String text) throws Exception {
        Screens.clickOn(edit, row);
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog(title);
        dialog.getInputEditText().setText(text);
        // Time is passed once after setting the text, so the screen's pending work catches up
        // before the caller presses a button.
        Screens.passTime(0);
        return dialog;
    }

    /** Opens the CityPicker, taps each column by the given steps (+1 the next item down), and confirms. */
    private static void pickArea(EditAddressActivity edit, int... steps) throws Exception {
        Screens.clickOn(edit, R.id.area);
        // The popup is held in EditAddressActivity's private picker field, which is read by
        // reflection to reach its content view.
        Field f = EditAddressActivity.class.getDeclaredField("picker");
        f.setAccessible(true);
        View pop = ((android.widget.PopupWindow) f.get(edit)).getContentView();
        int[] columns = {R.id.first_picker, R.id.first_picker, R.id.third_picker};
        for (int i = 0; i < steps.length; i++) {
            ScrollerNumberPicker column = (ScrollerNumberPicker) pop.findViewById(columns[i]);
            // Taps below or above the column's middle by 40 dp per step. For example, with a
            // column height of 200 px at density 1, step 1 gives y = 140 and step -1 gives y = 60.
            float y = column.getHeight() / 2f + steps[i] * 40 * edit.getResources().getDisplayMetrics().density;
            long t = SystemClock.uptimeMillis();
            // A down and an up at the same point 50 ms apart make a tap rather than a drag.
            column.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
            column.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0));
            Screens.passTime(1);
            // One unit of time is passed and computeScroll is run so the column settles on its new
            // item before the next column is tapped.
            column.computeScroll();
        }
        // With no steps given, the loop never runs and the picker is confirmed with every column
        // where it stands.
        Screens.click(pop.findViewById(R.id.tv_ok));
    }

    @Test
    public void theAddressPickedShowsOnTheOrderScreen() throws Exception {
        // The order screen first shows the default address's name.
        SubmitOrderActivity submit = submitScreen();
        assertEquals("张妈妈", text(submit, R.id.tv_name));
        Screens.clickOn(submit, R.id.ll_address_detail);
        AddressActivity pick = Screens.follow(submit, AddressActivity.class);
        ListView list = list(pick, R.id.ptr_address);
        Screens.waitUntil("both rows", () -> list.getChildCount() == 2);
        assertEquals("江苏省南京市鼓楼区汉中路2号 [默认地址]", text(list.getChildAt(0), R.id.tv_add));
        // In pick mode each row's edit bar stays hidden.
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.rl_edit).getVisibility());
        // Tapping row 1 picks that address: the list finishes, and one pass of time carries the
        // pick back to the order screen.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(pick.isFinishing());
        Screens.passTime(0);
        assertEquals("张爸爸", text(submit, R.id.tv_name));
        assertEquals("13900000001", text(submit, R.id.tv_phone));
        assertEquals("江苏省南京市玄武区中山路1号", text(submit, R.id.tv_add));
    }

    /** With no address the order screen opens the form; the CityPicker's columns follow each other. */
    @Test
    public void aNewAddressReachesTheServerTheOrderAndTheList() throws Exception {
        // Both of user 1's addresses are removed, so the order screen comes up with its
        // empty-address hint.
        synchronized (Store.get()) {
            Store.get().delete("addresses", 1);
            Store.get().delete("addresses", 2);
        }
        SubmitOrderActivity submit = submitScreen();
        Screens.clickOn(submit, R.id.tv_empty_address);
        EditAddressActivity edit = Screens.follow(submit, EditAddressActivity.class);
        input(edit, R.id.name, "收货人", "李四");
        // a number typed and then cancelled is not kept
        Screens.click(typeIn(edit, R.id.phone, "联系电话", "13900000000").getActionButton(DialogAction.NEGATIVE));
        // The phone field stays empty after the cancelled dialog.
        assertEquals("", text(edit, R.id.tv_phone));
        input(edit, R.id.phone, "联系电话", "13911112222");
        // Steps of 1, -1 and 1 on the three taps lead the picker to the area the next assertion
        // expects.
        pickArea(edit, 1, -1, 1);
        assertEquals("江苏省南京市鼓楼区", text(edit, R.id.tv_area));
        Screens.type(edit, R.id.et_address, "北京东路9号");
        // The checkbox marks the new address as default; the store records that as state 0.
        Screens.clickOn(edit, R.id.cb);
        Screens.clickOn(edit, R.id.btn_save);
        Screens.waitUntil("the save", edit::isFinishing);
        JsonObject row = addresses().get(0);
        assertEquals("李四 13911112222 北京东路9号", row.get("consignee").getAsString() + " " + row.get("mobile").getAsString() + " " + row.get("address").getAsString());
        // Reads province, city and area ids followed by state. "0" shows the checkbox took effect.
        assertEquals("1 1 2 0", Store.num(row, "provincesid") + " " + Store.num(row, "citiesid") + " " + Store.num(row, "areasid") + " " + Store.num(row, "state"));
        assertEquals("江苏省南京市鼓楼区北京东路9号", text(submit, R.id.tv_add));

        // The finished edit screen is destroyed before the order screen is used again.
        Screens.destroyFinished();
        Screens.clickOn(submit, R.id.ll_address_detail);
        AddressActivity pick = Screens.follow(submit, AddressActivity.class);
        Screens.waitUntil("the new row", () -> "李四".equals(names(list(pick, R.id.ptr_address))));
    }

    /** Setting the default and editing reach the server; the reloaded list puts the default first. */
    @Test
    public void editAndSetDefaultReachTheServerAndTheListOrder() throws Exception {
        AddressActivity list = editList("张妈妈 张爸爸");
        ListView rows = list(list, R.id.ptr_address);
        // Ticking row 1's checkbox makes address 1 the default. The store then flips the states: 0
        // for address 1 and 1 for address 2.
        Screens.click(rows.getChildAt(1).findViewById(R.id.cb));
        Screens.waitUntil("the new default", () -> Store.num(address(1), "state") == 0);
        assertEquals(1, Store.num(address(2), "state"));

        // Row 0 is still address 2, because the list has not yet reloaded.
        Screens.click(rows.getChildAt(0).findViewById(R.id.tv_edit));
        EditAddressActivity edit = Screens.follow(list, EditAddressActivity.class);
        // The form opens already filled with the row's area.
        assertEquals("江苏省南京市鼓楼区", text(edit, R.id.tv_area));
        Screens.type(edit, R.id.et_address, "汉中路8号");
        Screens.clickOn(edit, R.id.btn_save);
        Screens.waitUntil("the save", edit::isFinishing);
        assertEquals("汉中路8号", address(2).get("address").getAsString());
        // Saving only a new street keeps the area id the form was opened with.
        assertEquals(2, Store.num(address(2), "areasid"));
        backTo(list, edit);
        // Once the list resumes and reloads, the new default (address 1) comes first and the
        // edited address moves to row 1.
        Screens.waitUntil("the server's order", () -> "张爸爸 张妈妈".equals(names(rows)));
        assertEquals("江苏省南京市鼓楼区汉中路8号", text(rows.getChildAt(1), R.id.tv_add));
    }

    @Test
    public void aSwipedRowsDeleteRemovesItOnTheServer() throws Exception {
        AddressActivity list = editList("张妈妈 张爸爸");
        // Deleting row 1 removes address 1. Deleting the remaining row then leaves user 1 with no
        // addresses, and the list shows its empty view.
        Screens.swipeAndDelete(list.findViewById(R.id.ptr_address), list(list, R.id.ptr_address), 1);
        Screens.waitUntil("the row gone on the server", () -> address(1) == null);
        assertEquals("张妈妈", names(list(list, R.id.ptr_address)));
        Screens.swipeAndDelete(list.findViewById(R.id.ptr_address), list(list, R.id.ptr_address), 0);
        Screens.waitUntil("the last row gone on the server", () -> addresses().isEmpty());
        assertEquals(View.VISIBLE, list.findViewById(R.id.empty).getVisibility());
    }

    /** Each empty field is refused in turn before anything is sent; a server refusal shows its message. */
    @Test
    public void emptyFieldsAreRefusedAndTheServersRefusalShows() throws Exception {
        EditAddressActivity edit = Screens.start(EditAddressActivity.class, EditAddressActivity.getLaunchIntent(main));
        // The phone refusal appears twice: once for an empty number and once for a number that is
        // too short.
        String[] refusals = {"请输入收货人姓名", "请输入正确的手机号", "请输入正确的手机号", "请选择所在地区", "请输入详细地址"};
        for (int step = 0; step < refusals.length; step++) {
            // Fields are filled cumulatively, one more per step, so each save fails only on the
            // next field still unfilled.
            if (step == 1) Screens.type(edit, R.id.tv_name, "李四");
            if (step == 2) Screens.type(edit, R.id.tv_phone, "1391111");
            if (step == 3) Screens.type(edit, R.id.tv_phone, "13911112222");
            // Opens and confirms the picker without moving a column, which fills the area; this
            // leaves only the street empty.
            if (step == 4) pickArea(edit);
            // Earlier toasts are cleared so the assertion reads this click's refusal.
            ShadowToast.reset();
            Screens.clickOn(edit, R.id.btn_save);
            assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
        }
        // No refused save reached the store: user 1 still has exactly two addresses, and the form
        // stays open.
        assertEquals(2, addresses().size());
        assertFalse(edit.isFinishing());

        AddressActivity list = editList("张妈妈 张爸爸");
        Screens.click(list(list, R.id.ptr_address).getChildAt(1).findViewById(R.id.tv_edit));
        EditAddressActivity other = Screens.follow(list, EditAddressActivity.class);
        // Address 1 is deleted after its edit form has opened, so the save is refused by the
        // server and the form stays open.
        synchronized (Store.get()) {
            Store.get().delete("addresses", 1);
        }
        Screens.clickOn(other, R.id.btn_save);
        Screens.waitForToast("地址不存在");
        assertFalse(other.isFinishing());
    }
}
