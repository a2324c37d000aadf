/*
 * Robolectric tests that drive the TV store's product detail screen and check the result in the
 * Store tables. Each test logs in and reaches a product through the store tab's grid with open,
 * then taps views and waits for a screen, a toast or a Store row. choose works the spec popup to a
 * given spec index and count. cartOf, collected and addNineComments read or seed Store rows, and
 * every Store query or change here holds the Store's lock. setUp runs first in each test, so the
 * screens followed are the TV ones.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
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
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.tv.store.CommentsActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store's product detail (TV, from the store tab's grid): specs, cart, buy, collect, support, comments. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest extends ScreenTestBase {

    /**
     * Runs before each test, so that logIn and tab below give the TV main screen and its store
     * tab.
     */
    @Before
    public void setUp() {
        Screens.beTv();
    }

    /** Taps that product in the TV store tab's grid and waits for its detail. */
    private static ProductDetailActivity open(FragmentActivity main, long productId) throws Exception {
        // Tab index 2 is the store; its grid adapter is read by field name through Screens.field.
        Fragment store = Screens.tab(main, 2);
        QuickAdapter<Product> adapter = Screens.field(store, "adapter");
        // Scanning only starts once all four products have loaded, so a product that arrives late
        // is not missed.
        Screens.waitUntil("the store's products", () -> adapter.getCount() == 4);
        for (int i = 0; i < adapter.getCount(); i++) {
            // When no id matches, nothing is clicked.
            if (adapter.getItem(i).id == productId) {
                PtrLollipopLayout<?> ptr = (PtrLollipopLayout<?>) store.getView().findViewById(R.id.ptr);
                // A row view is built from the adapter, with the pull layout's inner view as
                // parent, and its content view is clicked, so the row's own click handler opens
                // the detail.
                Screens.click(adapter.getView(i, null, (ViewGroup) ptr.getPtrView()).findViewById(R.id.content));
            }
        }
        ProductDetailActivity detail = Screens.follow(main, ProductDetailActivity.class);
        // The detail fills its product field once its data has loaded, and the spec, cart and
        // collect taps below need it.
        Screens.waitUntil("the product", () -> Screens.field(detail, "product") != null);
        return detail;
    }

    /** Opens the spec window, picks the spec at that index and the count, and confirms. */
    private static String choose(ProductDetailActivity detail, int spec, int count) throws Exception {
        Screens.clickOn(detail, R.id.ll_chose);
        PopupWindow window = Screens.field(detail, "window");
        Screens.waitUntil("the spec window", window::isShowing);
        View pop = window.getContentView();
        // The spec argument is a child index inside the standards container, so 1 picks the second
        // spec.
        Screens.click(((ViewGroup) pop.findViewById(R.id.standards)).getChildAt(spec).findViewById(R.id.tv_standard));
        TextView num = (TextView) pop.findViewById(R.id.tv_num);
        // Steps the count one click at a time toward the target: if 1 is shown and 3 is wanted,
        // rl_add is clicked twice; if 4 is shown and 3 is wanted, rl_min is clicked once.
        while (Integer.parseInt(num.getText().toString()) != count) {
            Screens.click(pop.findViewById(Integer.parseInt(num.getText().toString()) < count ? R.id.rl_add : R.id.rl_min));
        }
        Screens.click(pop.findViewById(R.id.ok));
        // Confirming must close the popup before its price is read.
        assertFalse(window.isShowing());
        // The popup's content view keeps its texts after it closes, so the confirmed price can
        // still be read from it.
        return ((TextView) pop.findViewById(R.id.price)).getText().toString();
    }

    private static List<JsonObject> cartOf(long user) {
        synchronized (Store.get()) {
            // The user id is matched as a string against the shopcars rows.
            return Store.get().where("shopcars", "userinfoid", String.valueOf(user));
        }
    }

    @Test
    public void chosenSpecAndCountGoToTheCartOrToTheOrderScreen() throws Exception {
        ProductDetailActivity detail = open(Screens.logIn(true, "13800000001"), 101);
        Screens.clickOn(detail, R.id.tv_add_to_cart);
        // The refusal toast is read at once, without waiting, because it comes before any choice
        // is made.
        assertEquals("请先选择购买的数量和类型", ShadowToast.getTextOfLatestToast());

        assertEquals("中性笔10支装", text(detail, R.id.tv_name));
        assertEquals("已售120件", text(detail, R.id.tv_sold));
        // Second spec at count 2; the returned price text is the one the popup shows after
        // confirming.
        assertEquals("¥43.8", choose(detail, 1, 2));
        Screens.clickOn(detail, R.id.tv_add_to_cart);
        Screens.waitForToast("已加入购物车");
        Screens.clickOn(detail, R.id.iv_right);
        QuickAdapter<?> cart = Screens.field(Screens.follow(detail, com.prirolix.ischool.tv.store.CartActivity.class), "adapter");
        // The cart screen is opened and the test waits for its three rows before it reads the
        // Store.
        Screens.waitUntil("the cart's 3 rows", () -> cart.getCount() == 3);
        // The new row is the third of user 1's shopcars rows (index 2), so this relies on rows
        // keeping the order they were inserted in.
        JsonObject row = cartOf(1).get(2);
        assertEquals(101, Store.num(row, "productid"));
        // Spec child index 1 maps to specid 2 here.
        assertEquals(2, Store.num(row, "specid"));
        assertEquals(2, Store.num(row, "number"));

        // the blue spec's stock is 2, all of which is in the cart now
        Screens.clickOn(detail, R.id.tv_add_to_cart);
        Screens.waitForToast("库存不足");
        // The refused add leaves the count at 2 instead of raising it to 4.
        assertEquals(2, Store.num(cartOf(1).get(2), "number"));

        // Buying skips the cart. The black spec at count 3 goes straight to the order screen as a
        // single CartItem.
        choose(detail, 0, 3);
        Screens.clickOn(detail, R.id.tv_buy);
        // The started intent is only inspected and never followed, so its extras can be checked.
        Intent submit = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.prirolix.ischool.tv.order.SubmitOrderActivity.class.getName(), submit.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<CartItem> items = (List<CartItem>) submit.getSerializableExtra("EXTRA_CART_ITEMS");
        assertEquals(1, items.size());
        assertEquals(101, items.get(0).productId);
        assertEquals(1, items.get(0).standardId);
        assertEquals("黑色", items.get(0).standard);
        assertEquals(3, items.get(0).count);
        // The price is the unit price, 19.9, even with a count of 3, so it is not the line total
        // of 59.7.
        assertEquals(19.9, items.get(0).price, 0.001);
    }

    @Test
    public void aProductWithoutSpecsCannotBeChosen() throws Exception {
        synchronized (Store.get()) {
            // Deleting specs row 4 before opening product 103 leaves it without a spec, so tapping
            // the choose row gives the failure toast.
            Store.get().delete("specs", 4);
        }
        ProductDetailActivity detail = open(Screens.logIn(true, "13800000001"), 103);
        Screens.clickOn(detail, R.id.ll_chose);
        Screens.waitForToast("获取商品规格失败");
        // The window field exists but must not be showing.
        assertFalse(((PopupWindow) Screens.field(detail, "window")).isShowing());
    }

    @Test
    public void collectAndUncollectReachTheServerAndTheButton() throws Exception {
        ProductDetailActivity detail = open(Screens.logIn(true, "13800000001"), 102);
        CheckBox box = (CheckBox) detail.findViewById(R.id.cb_collect);
        assertFalse(box.isChecked());
        // Tapping the container (R.id.collect) and tapping the box itself (cb_collect) both toggle
        // the collect. The check waits on the Store row first, then on the box.
        Screens.clickOn(detail, R.id.collect);
        Screens.waitUntil("the collect", () -> collected(102));
        assertTrue(box.isChecked());
        Screens.clickOn(detail, R.id.cb_collect);
        Screens.waitUntil("the uncollect", () -> !collected(102));
        assertFalse(box.isChecked());

        // collected elsewhere meanwhile: the server refuses, and the button goes back
        synchronized (Store.get()) {
            JsonObject c = new JsonObject();
            c.addProperty("userinfoid", 1);
            c.addProperty("videoid", 102);
            // A collects row for user 1 and product 102 is added directly, so the next collect is
            // refused and the box goes back to unchecked.
            Store.get().insert("collects", c);
        }
        Screens.clickOn(detail, R.id.collect);
        Screens.waitForToast("已收藏");
        assertFalse(box.isChecked());

        Screens.closeAll();
        // After closing every screen, a fresh TV main screen opens product 102 again. Its box is
        // checked from the stored collect row, without any tap.
        assertTrue(((CheckBox) open(Screens.start(com.prirolix.ischool.tv.MainActivity.class, null), 102).findViewById(R.id.cb_collect)).isChecked());
    }

    /** Whether the first student has collected the product. */
    static boolean collected(long product) {
        synchronized (Store.get()) {
            // Only user 1's collects are scanned; the videoid column holds the product id.
            for (JsonObject c : Store.get().where("collects", "userinfoid", "1")) {
                if (Store.num(c, "videoid") == product) return true;
            }
            return false;
        }
    }

    /** Nine more comments on product 101 by the first student, so that its comments fill a second page. */
    static void addNineComments() {
        synchronized (Store.get()) {
            // Nine rows, all with grade 4 and content "评价0" to "评价8", are inserted in that order.
            for (int i = 0; i < 9; i++) {
                JsonObject c = new JsonObject();
                c.addProperty("productid", 101);
                c.addProperty("userinfoid", 1);
                c.addProperty("content", "评价" + i);
                c.addProperty("grade", 4);
                c.addProperty("createtime", "2024-10-01 10:00:00");
                Store.get().insert("comments", c);
            }
        }
    }

    @Test
    public void supportOpensTheChatPageAndCommentsShowTheirAverageByPage() throws Exception {
        addNineComments();
        ProductDetailActivity detail = open(Screens.logIn(true, "13800000001"), 101);
        // Eleven in all means two comments existed before the nine were added.
        assertEquals("(11)", text(detail, R.id.tv_comment_count));
        // The detail previews "评价8", the last of the nine inserted.
        assertEquals("评价8", text(detail, R.id.tv_content));

        Screens.clickOn(detail, R.id.service);
        Activity web = Screens.follow(detail, com.prirolix.ischool.tv.WebActivity.class);
        // Only part of the support URL is checked, so other query parameters may change.
        assertTrue(web.getIntent().getStringExtra("EXTRA_URL").contains("live800"));

        Screens.clickOn(detail, R.id.ll_comments);
        CommentsActivity comments = Screens.follow(detail, CommentsActivity.class);
        QuickAdapter<?> list = Screens.field(comments, "adapter");
        // The first page holds ten comments; the eleventh comes with the next page.
        Screens.waitUntil("the first page", () -> list.getCount() == 10);
        // The score is the average grade over every comment, shown with one decimal.
        assertEquals("4.0", text(comments, R.id.score));
        ListView lv = (ListView) ((PtrLollipopLayout<?>) comments.findViewById(R.id.ptr_comments)).getPtrView();
        // Selecting the last row scrolls the list to its end, which makes the pull layout load the
        // next page.
        lv.setSelection(lv.getCount() - 1);
        Screens.waitUntil("the second page", () -> list.getCount() == 11);
        // Row 10 is the only row on page two, and it is a comment not added by this test.
        assertEquals("写字很顺滑", ((com.prirolix.ischool.model.bean.Comment) list.getItem(10)).comment);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
