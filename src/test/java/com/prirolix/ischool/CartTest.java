/*
 * Tests the TV store's cart screen against the stub server. Each test logs a TV user in and opens
 * the cart from the store tab's right icon. setUp waits until the two seeded cart rows are laid
 * out. The tests then click row views and the select-all box, read the total text, and check the
 * server's cart rows through Store under its lock. Checkout is checked through the started Intent,
 * not a followed screen.
 */
package com.prirolix.ischool;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.tv.store.CartActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Store", the cart (tv.store.CartActivity, opened from the TV store tab's nav bar): the list,
 * selection and total, the counter, swipe to delete and checkout. The phone CartActivity is reached
 * by no screen of this issue.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ScreenTestBase {

    /**
     * Both fields are set by setUp before each test. list is the ListView inside the cart's
     * pull-to-refresh layout.
     */
    private CartActivity cart;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        // The device becomes a TV before logging in with the TV flag set.
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        // The right icon of tab 2's view opens the cart.
        Screens.click(Screens.tab(main, 2).getView().findViewById(R.id.iv_right));
        cart = Screens.follow(main, CartActivity.class);
        list = ((PtrLollipopLayout<ListView>) cart.findViewById(R.id.ptr_cart)).getPtrView();
        // The wait counts child views rather than adapter items, because row() reads the laid-out
        // children by position.
        Screens.waitUntil("the cart's two rows", () -> list.getChildCount() == 2);
    }

    private View row(int i, int id) {
        return list.getChildAt(i).findViewById(id);
    }

    private String total() {
        return ((TextView) cart.findViewById(R.id.tv_total)).getText().toString();
    }

    /**
     * Reads a cart row's number under the Store lock. A deleted row counts as 0, which the delete
     * test waits for.
     */
    private static long number(long cartId) {
        synchronized (Store.get()) {
            JsonObject row = Store.get().byId("shopcars", cartId);
            return row == null ? 0 : Store.num(row, "number");
        }
    }

    @Test
    public void listsTheCartAllSelectedAndTotalsTheSelectedRows() {
        assertEquals("作业本套装", ((TextView) row(0, R.id.tv_name)).getText().toString());
        assertEquals("规格：田字格", ((TextView) row(0, R.id.tv_standard)).getText().toString());
        assertEquals("2", ((TextView) row(0, R.id.tv_num)).getText().toString());
        CheckBox all = (CheckBox) cart.findViewById(R.id.cb_select_all);
        assertTrue(all.isChecked());
        // Both rows start selected, totalling 72.0. Unticking row 0 leaves 28.0, so row 0 costs
        // 44.0, which is 2 × 22.0.
        assertEquals("¥72.0", total());
        Screens.click(row(0, R.id.fl_cb));
        assertFalse(all.isChecked());
        assertEquals("¥28.0", total());
        // Ticking select-all selects every row again, and a second click clears them all.
        Screens.click(all);
        assertEquals("¥72.0", total());
        Screens.click(all);
        assertEquals("¥0.0", total());
    }

    /** A refusal (here stock short of the number) only reloads: the presenter takes it over without a message. */
    @Test
    public void theCounterChangeReachesTheServerAndARefusalReloads() throws Exception {
        // The plus on row 0 raises its server number to 3 and the total by one unit: 72.0 + 22.0 =
        // 94.0.
        Screens.click(row(0, R.id.rl_add));
        Screens.waitUntil("the new number on the server", () -> number(1) == 3);
        assertEquals("¥94.0", total());
        synchronized (Store.get()) {
            // Lowering spec 3's stock to 3 makes the server refuse a fourth item.
            Store.get().byId("specs", 3).addProperty("stock", 3);
        }
        Screens.click(row(0, R.id.rl_add)); // shows 4 until the server's refusal reloads the cart
        // The reload brings back the server's 3, and the total stays 94.0.
        Screens.waitUntil("the reload after the refusal", () -> "3".equals(((TextView) row(0, R.id.tv_num)).getText().toString()));
        assertEquals(3, number(1));
        assertEquals("¥94.0", total());
    }

    @Test
    public void aSwipedRowsDeleteRemovesItOnTheServer() throws Exception {
        // Deleting row 1 removes its 28.0 from the total, leaving row 0's 44.0.
        Screens.swipeAndDelete(cart.findViewById(R.id.ptr_cart), list, 1);
        Screens.waitUntil("the row gone on the server", () -> number(2) == 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("¥44.0", total());
        Screens.swipeAndDelete(cart.findViewById(R.id.ptr_cart), list, 0);
        Screens.waitUntil("the last row gone on the server", () -> number(1) == 0);
        // Once the last row is deleted, the empty view shows and the total is zero.
        assertEquals(View.VISIBLE, cart.findViewById(R.id.empty).getVisibility());
        assertEquals("¥0.0", total());
    }

    @Test
    public void checkoutStartsTheOrderWithTheSelectedItemsAndNeedsOne() {
        // Unticking row 0 leaves only row 1, cart id 2, in the items handed to the order screen.
        Screens.click(row(0, R.id.fl_cb));
        Screens.clickOn(cart, R.id.tv_checkout);
        Intent order = shadowOf(cart).getNextStartedActivity();
        assertEquals(com.prirolix.ischool.tv.order.SubmitOrderActivity.class.getName(), order.getComponent().getClassName());
        List<CartItem> items = (List<CartItem>) order.getSerializableExtra("EXTRA_CART_ITEMS");
        assertEquals(1, items.size());
        assertEquals(2, items.get(0).id);
        while (shadowOf(cart).getNextStartedActivity() != null) ;
        // Unticking row 1 as well leaves nothing selected.
        Screens.click(row(1, R.id.fl_cb));
        Screens.clickOn(cart, R.id.tv_checkout);
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(cart).getNextStartedActivity());
    }
}
