/*
 * Reaches the phone store screens through a full TV purchase: the TV cart checks out, a payment
 * callback is sent for the QR order, and the phone done screen leads to the order list, an order's
 * detail and its item's product detail. Tests then act on that phone product detail and check the
 * effects both on screen and in the stub server's Store, which is read under the Store's lock.
 * choose drives the spec popup, ordered inspects the next intent started towards order submission
 * without following it, and list unwraps pull-to-refresh layouts to their ListView.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.phone.order.SubmitOrderActivity;
import com.prirolix.ischool.phone.store.CartActivity;
import com.prirolix.ischool.phone.store.CommentsActivity;
import com.prirolix.ischool.phone.store.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Store", the phone part: product detail, its comments and the cart. No tab opens the phone
 * store; the app reaches it after a store payment (the TV's WeChat QR code opens the phone done
 * screen, then the orders, an order and its item).
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStoreTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // The phone screens are reached from the TV flow, so every test starts in TV mode.
        Screens.beTv();
    }

    /**
     * From the start: the TV store's cart checks out, the order is paid by WeChat QR code, the
     * phone done screen opens the orders; the order holding that product opens, and its item the
     * phone product detail.
     */
    private static ProductDetailActivity detail(long productId) throws Exception {
        FragmentActivity main = Screens.logIn(true, "13800000001");
        // The store tab's right icon opens the TV cart, whose two rows must load before checkout.
        Screens.click(Screens.tab(main, 2).getView().findViewById(R.id.iv_right));
        Activity cart = Screens.follow(main, com.prirolix.ischool.tv.store.CartActivity.class);
        Screens.waitUntil("the cart's rows", () -> list(cart, R.id.ptr_cart).getChildCount() == 2);
        Screens.clickOn(cart, R.id.tv_checkout);
        Activity submit = Screens.follow(cart, com.prirolix.ischool.tv.order.SubmitOrderActivity.class);
        Screens.waitUntil("the total and address", () -> !text(submit.getWindow().getDecorView(), R.id.tv_total).isEmpty()
                && !text(submit.getWindow().getDecorView(), R.id.tv_name).isEmpty());
        Screens.clickOn(submit, R.id.tv_checkout);
        Screens.waitUntil("the order", submit::isFinishing);
        Activity pay = Screens.follow(submit, com.prirolix.ischool.tv.order.PayTypeActivity.class);
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.waitUntil("the QR code", pay::isFinishing);
        Activity qr = Screens.follow(pay, com.prirolix.ischool.tv.order.ERShowActivity.class);
        // WeChat's server tells the app's server that the scanned order is paid
        new URL("https://www.campus-service.example/smartcampus/service/payBack/wechatCallBack?out_trade_no="
                + qr.getIntent().getStringExtra("oder")).openStream().close();
        // The clock advances in two three-second steps: first the QR screen's count reaches 1,
        // then it moves on, and followLast takes the phone done screen it started.
        Screens.passTime(3);
        Screens.waitUntil("the paid answer", () -> (int) Screens.field(qr, "count") == 1);
        Screens.passTime(3);
        Activity done = Screens.followLast(qr, com.prirolix.ischool.phone.order.DoneActivity.class);
        Screens.clickOn(done, R.id.btn_order);
        Activity orders = Screens.follow(done, com.prirolix.ischool.phone.order.OrderActivity.class);
        QuickAdapter<OrderItem> rows = Screens.field(orders, "adapter");
        // Seven orders are expected once the new one exists; the loop then takes the first row
        // holding that product, and getItem runs past the end if no row does.
        Screens.waitUntil("the orders", () -> rows.getCount() == 7);
        int row = 0;
        while (rows.getItem(row).productId != productId) row++;
        Screens.click(rows.getView(row, null, list(orders, R.id.ptr_order)).findViewById(R.id.parent));
        Activity order = Screens.follow(orders, com.prirolix.ischool.phone.order.OrderDetailActivity.class);
        ListView items = order.findViewById(R.id.lv_items);
        // The order must show three items before the item at position 1 is clicked; that item's
        // product detail is returned.
        Screens.waitUntil("the order's item", () -> items.getAdapter().getCount() == 3);
        items.performItemClick(items.getChildAt(1), 1, 0);
        ProductDetailActivity detail = Screens.follow(order, ProductDetailActivity.class);
        Screens.waitUntil("the product", () -> Screens.field(detail, "product") != null);
        return detail;
    }

    @SuppressWarnings("unchecked")
    private static ListView list(Activity screen, int ptr) {
        // Unchecked cast: the layout's type parameter is erased, so the id passed must belong to a
        // layout that wraps a ListView.
        return ((PtrLollipopLayout<ListView>) screen.findViewById(ptr)).getPtrView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Opens the spec window, picks the spec at that index and the count, and confirms. */
    private static void choose(ProductDetailActivity detail, int spec, int count) throws Exception {
        Screens.clickOn(detail, R.id.ll_chose);
        PopupWindow window = Screens.field(detail, "window");
        Screens.waitUntil("the spec window", window::isShowing);
        View pop = window.getContentView();
        Screens.click(((ViewGroup) pop.findViewById(R.id.standards)).getChildAt(spec).findViewById(R.id.tv_standard));
        // Steps the count one click at a time, for example from 1 to 2 with a single add click, or
        // down with minus when above the target.
        while (Integer.parseInt(text(pop, R.id.tv_num)) != count) {
            Screens.click(pop.findViewById(Integer.parseInt(text(pop, R.id.tv_num)) < count ? R.id.rl_add : R.id.rl_min));
        }
        Screens.click(pop.findViewById(R.id.ok));
        assertFalse(window.isShowing());
    }

    private static List<JsonObject> cart() {
        synchronized (Store.get()) {
            // Cart rows of user 1 in the order the Store returns them; the tests index them as 0
            // and 1.
            return Store.get().where("shopcars", "userinfoid", "1");
        }
    }

    @SuppressWarnings("unchecked")
    private static List<CartItem> ordered(Activity from) {
        // Reads the intent the screen started without launching it, fails unless it targets the
        // phone submit screen, and returns the cart items it carries.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(SubmitOrderActivity.class.getName(), next.getComponent().getClassName());
        return (List<CartItem>) next.getSerializableExtra("EXTRA_CART_ITEMS");
    }

    @Test
    public void chosenSpecsGoToTheCartWhichCountsDeletesAndChecksOutAndBuyNowOrdersTheChoice() throws Exception {
        ProductDetailActivity detail = detail(101);
        assertEquals("中性笔10支装", text(detail.getWindow().getDecorView(), R.id.tv_name));
        // Spec index 1 with two pieces, then index 0 with one; the Store keeps them as spec ids 2
        // and 1.
        choose(detail, 1, 2);
        Screens.clickOn(detail, R.id.tv_add_to_cart);
        Screens.waitForToast("已加入购物车");
        choose(detail, 0, 1);
        Screens.clickOn(detail, R.id.tv_add_to_cart);
        Screens.waitUntil("both specs in the cart", () -> cart().size() == 2);
        assertEquals(2, Store.num(cart().get(0), "specid"));
        assertEquals(2, Store.num(cart().get(0), "number"));
        assertEquals(1, Store.num(cart().get(1), "specid"));

        // Buy now orders only the last choice (product 101, spec 0, one piece) and not the cart.
        Screens.clickOn(detail, R.id.tv_buy);
        List<CartItem> bought = ordered(detail);
        assertEquals(1, bought.size());
        assertEquals(101, bought.get(0).productId);
        assertEquals("黑色", bought.get(0).standard);
        assertEquals(1, bought.get(0).count);

        Screens.clickOn(detail, R.id.iv_right);
        CartActivity cart = Screens.follow(detail, CartActivity.class);
        ListView list = list(cart, R.id.ptr_cart);
        Screens.waitUntil("the cart's two rows", () -> list.getChildCount() == 2);
        assertEquals("规格：蓝色", text(list.getChildAt(0), R.id.tv_standard));
        // Both rows checked give 63.7; one more piece on row 1 gives 83.6, so row 1 costs 19.9 a
        // piece.
        assertEquals("¥63.7", text(cart.getWindow().getDecorView(), R.id.tv_total));
        Screens.click(list.getChildAt(1).findViewById(R.id.rl_add));
        Screens.waitUntil("the new number on the server", () -> Store.num(cart().get(1), "number") == 2);
        assertEquals("¥83.6", text(cart.getWindow().getDecorView(), R.id.tv_total));
        // Unchecking row 0 clears select-all and leaves row 1's two pieces: 2 × 19.9 = 39.8.
        Screens.click(list.getChildAt(0).findViewById(R.id.fl_cb));
        assertFalse(((CheckBox) cart.findViewById(R.id.cb_select_all)).isChecked());
        assertEquals("¥39.8", text(cart.getWindow().getDecorView(), R.id.tv_total));
        Screens.clickOn(cart, R.id.tv_checkout);
        List<CartItem> checkedOut = ordered(cart);
        assertEquals(1, checkedOut.size());
        // Checkout sends only the checked row, matched to the Store's id for it.
        assertEquals(Store.num(cart().get(1), "id"), checkedOut.get(0).id);

        // Swipe-deleting the unchecked row 0 leaves the total at 39.8.
        Screens.swipeAndDelete(cart.findViewById(R.id.ptr_cart), list, 0);
        Screens.waitUntil("the row gone on the server", () -> cart().size() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("¥39.8", text(cart.getWindow().getDecorView(), R.id.tv_total));
    }

    @Test
    public void collectSupportAndCommentsWithTheirAverageByPage() throws Exception {
        ProductDetailTest.addNineComments();
        ProductDetailActivity detail = detail(101);
        CheckBox box = detail.findViewById(R.id.cb_collect);
        // The collect row checks the box and the box unchecks it, with each change confirmed in
        // the Store.
        Screens.clickOn(detail, R.id.collect);
        Screens.waitUntil("the collect", () -> ProductDetailTest.collected(101));
        assertTrue(box.isChecked());
        Screens.clickOn(detail, R.id.cb_collect);
        Screens.waitUntil("the uncollect", () -> !ProductDetailTest.collected(101));
        assertFalse(box.isChecked());

        Screens.clickOn(detail, R.id.service);
        Activity web = Screens.follow(detail, com.prirolix.ischool.phone.WebActivity.class);
        assertTrue(web.getIntent().getStringExtra("EXTRA_URL").contains("live800"));

        // The count of 11 splits into a first page of 10 and a second page of 1, which scrolling
        // to the last row loads.
        assertEquals("(11)", text(detail.getWindow().getDecorView(), R.id.tv_comment_count));
        Screens.clickOn(detail, R.id.ll_comments);
        CommentsActivity comments = Screens.follow(detail, CommentsActivity.class);
        QuickAdapter<?> list = Screens.field(comments, "adapter");
        Screens.waitUntil("the first page", () -> list.getCount() == 10);
        // The comments screen shows the average score 4.0 with the first page.
        assertEquals("4.0", text(comments.getWindow().getDecorView(), R.id.score));
        ListView lv = list(comments, R.id.ptr_comments);
        lv.setSelection(lv.getCount() - 1);
        Screens.waitUntil("the second page", () -> list.getCount() == 11);
    }
}
