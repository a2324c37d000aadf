/*
 * Drives the TV and phone order screens under Robolectric against a stub server, and reads that
 * server's Store to check each order's stored state. Each test first calls pay(), which logs in
 * and walks the TV store from a product to the pay screen; this creates order 6, which the lists
 * show first. The test then either backs out of paying or pays through the QR screen with payByQr.
 * The remaining helpers reach adapters and views through Screens, tap tabs and rows, confirm
 * dialogs, and wait until the listed order ids match the expected ones in order.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.calmeto.utils.adapter.normal.QuickAdapter;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.layout.PtrLollipopLayout;
import com.google.gson.JsonObject;
import com.prirolix.ischool.model.bean.OrderItem;
import com.prirolix.ischool.model.bean.Product;
import com.prirolix.ischool.tv.order.ERShowActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.order.SubmitOrderActivity;
import com.prirolix.ischool.tv.store.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders (TV, and the phone screens the TV's QR payment leads to): the list's tabs by state, each
 * detail action on the server and in the list, evaluating an item, asking a return with its reason.
 * The TV reaches its order list by leaving the payment of a store order (store tab → product →
 * buy → submit → pay → back).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends ScreenTestBase {

    @Before
    public void setUp() {
        // The phone order screens are not reached through this mode: the last test gets to them
        // from the TV's QR payment.
        Screens.beTv();
    }

    private static JsonObject order(long id) {
        // Locks on the Store instance, as every Store read in these tests does, so the lookup
        // cannot interleave with other holders of that lock.
        synchronized (Store.get()) {
            return Store.get().byId("orders", id);
        }
    }

    /** Logs in on the TV, buys the store tab's first product (its first spec) and submits the order: the pay screen. */
    private static PayTypeActivity pay() throws Exception {
        // Tab 2 of the main screen is the store; its first product's row is built from the adapter
        // with a null convert view, so its content view can be clicked whether or not the grid has
        // laid it out.
        FragmentActivity main = Screens.logIn(true, "13800000001");
        Fragment store = Screens.tab(main, 2);
        QuickAdapter<Product> products = Screens.field(store, "adapter");
        Screens.waitUntil("the store's products", () -> products.getCount() > 0);
        ViewGroup grid = (ViewGroup) ((PtrLollipopLayout<?>) store.getView().findViewById(R.id.ptr)).getPtrView();
        Screens.click(products.getView(0, null, grid).findViewById(R.id.content));
        ProductDetailActivity product = Screens.follow(main, ProductDetailActivity.class);
        // The spec window is opened only after the detail's product field is loaded.
        Screens.waitUntil("the product", () -> Screens.field(product, "product") != null);
        Screens.clickOn(product, R.id.ll_chose);
        PopupWindow window = Screens.field(product, "window");
        Screens.waitUntil("the spec window", window::isShowing);
        // Picks the first spec in the popup and confirms it before tapping buy.
        Screens.click(((ViewGroup) window.getContentView().findViewById(R.id.standards)).getChildAt(0).findViewById(R.id.tv_standard));
        Screens.click(window.getContentView().findViewById(R.id.ok));
        Screens.clickOn(product, R.id.tv_buy);
        SubmitOrderActivity submit = Screens.follow(product, SubmitOrderActivity.class);
        TextView total = (TextView) submit.findViewById(R.id.tv_total);
        // Checkout waits until both the total and the address name are filled, so it runs on a
        // fully loaded submit screen.
        Screens.waitUntil("the total and address", () -> total.getText().length() > 0
                && ((TextView) submit.findViewById(R.id.tv_name)).getText().length() > 0);
        Screens.clickOn(submit, R.id.tv_checkout);
        // The submit screen finishes once the order exists; the pay screen it started is what
        // callers act on.
        Screens.waitUntil("the order", submit::isFinishing);
        return Screens.follow(submit, PayTypeActivity.class);
    }

    /** Pays on the QR screen the pay screen opens, as WeChat's server reports it, and waits until the screen leaves. */
    private static ERShowActivity payByQr(Activity pay) throws Exception {
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.waitUntil("the QR code", pay::isFinishing);
        ERShowActivity show = Screens.follow(pay, ERShowActivity.class);
        // The order number travels in the intent extra named "oder" and is sent as out_trade_no in
        // the callback request.
        String num = show.getIntent().getStringExtra("oder");
        // Opening and closing the stream sends the GET that the stub server takes as the payment
        // callback; the last test then sees the order's state as 1.
        new URL("https://www.campus-service.example/smartcampus/service/payBack/wechatCallBack?out_trade_no=" + num).openStream().close();
        // The clock advances twice by three seconds: first so the QR screen's count reaches 1,
        // then so the screen finishes, which the assert requires.
        Screens.passTime(3);
        Screens.waitUntil("the paid answer", () -> (int) Screens.field(show, "count") == 1);
        Screens.passTime(3);
        assertTrue(show.isFinishing());
        return show;
    }

    private static List<Long> ids(Activity orders) throws Exception {
        QuickAdapter<OrderItem> adapter = Screens.field(orders, "adapter");
        List<Long> out = new ArrayList<>();
        // Ids are collected in adapter order, so comparing lists also checks the newest-first
        // order.
        for (OrderItem item : adapter.getData()) out.add(item.order.id);
        return out;
    }

    /** Taps the tab (0 all, 1 unpaid, 2 to send, 3 to receive, 4 to evaluate, 5 return) and waits for those orders. */
    private static void tab(Activity orders, int index, Long... expected) throws Exception {
        // The tab strip lies two levels below the menu's first child, and its child index equals
        // the tab index listed above.
        ViewGroup strip = (ViewGroup) ((ViewGroup) ((ViewGroup) orders.findViewById(R.id.menu)).getChildAt(0)).getChildAt(0);
        Screens.click(strip.getChildAt(index));
        lists(orders, expected);
    }

    private static void lists(Activity orders, Long... expected) throws Exception {
        List<Long> want = Arrays.asList(expected);
        // Polls until the ids equal the expected list exactly, order included; an empty
        // expectation waits for an empty list.
        Screens.waitUntil("the list of " + want, () -> ids(orders).equals(want));
        // The empty placeholder must be visible exactly when no order is expected, and gone
        // otherwise.
        assertEquals(want.isEmpty() ? View.VISIBLE : View.GONE, orders.findViewById(R.id.empty).getVisibility());
    }

    /** Taps the view of that id in the list's row at that position. */
    private static void tapRow(Activity orders, int position, int id) throws Exception {
        QuickAdapter<OrderItem> adapter = Screens.field(orders, "adapter");
        ViewGroup list = (ViewGroup) ((PtrAutoLoadMoreLayout<?>) orders.findViewById(R.id.ptr_order)).getPtrView();
        // getView with a null convert view builds a fresh row for that position, so the row need
        // not be on screen; the assert fails when that row hides the button.
        View button = adapter.getView(position, null, list).findViewById(id);
        assertEquals(View.VISIBLE, button.getVisibility());
        Screens.click(button);
    }

    private static void confirm(String hint) throws Exception {
        // Waits for the dialog with that message, then presses its positive button.
        Screens.click(((MaterialDialog) Screens.waitForDialog(hint)).getActionButton(DialogAction.POSITIVE));
    }

    private static String status(Activity detail) throws Exception {
        // The status text is read from the detail's header object, not looked up in the activity's
        // view tree.
        return ((TextView) Screens.field(Screens.field(detail, "header"), "tvStatus")).getText().toString();
    }

    @Test
    public void tvOrderLeftUnpaidOpensTheListWhoseTabsListTheirStates() throws Exception {
        PayTypeActivity pay = pay();
        // Backing out of the unpaid pay screen opens the TV order list, with the new order 6 first
        // among 6 to 1.
        pay.onBackPressed();
        Activity orders = Screens.follow(pay, com.prirolix.ischool.tv.order.OrderActivity.class);
        lists(orders, 6L, 5L, 4L, 3L, 2L, 1L);
        // Each state tab holds one seeded order (2, 3 and 4), the return tab none, and the unpaid
        // tab the new 6 above 1.
        tab(orders, 2, 2L);
        tab(orders, 3, 3L);
        tab(orders, 4, 4L);
        tab(orders, 5);
        tab(orders, 1, 6L, 1L);

        // the new order cancelled, then deleted from its row
        tapRow(orders, 0, R.id.tv_cancel);
        // Order 6 leaves the unpaid tab and its stored state becomes 7, but the all tab still
        // lists it.
        confirm("确定取消该订单吗？");
        lists(orders, 1L);
        assertEquals(7, Store.num(order(6), "state"));
        tab(orders, 0, 6L, 5L, 4L, 3L, 2L, 1L);
        // Row 0 of the all tab is order 6; deleting it removes it from the list and sets its state
        // to 8.
        tapRow(orders, 0, R.id.tv_delete);
        confirm("确定删除该订单吗？");
        lists(orders, 5L, 4L, 3L, 2L, 1L);
        assertEquals(8, Store.num(order(6), "state"));
    }

    /** Opens the detail of the list's row at that position and waits for its status. */
    private static Activity detail(Activity orders, int position, Class<? extends Activity> screen, String status) throws Exception {
        tapRow(orders, position, R.id.parent);
        Activity detail = Screens.follow(orders, screen);
        // The header status must match before the detail is returned, which shows the detail
        // loaded that order.
        Screens.waitUntil("the order " + status, () -> status.equals(status(detail)));
        return detail;
    }

    private static View itemEvaluate(Activity detail) throws Exception {
        QuickAdapter<OrderItem> items = Screens.field(detail, "adapter");
        // The first item row is rebuilt from the adapter on each call, so its evaluate button
        // follows the adapter's current data.
        return items.getView(0, null, (ViewGroup) detail.findViewById(R.id.lv_items)).findViewById(R.id.tv_evaluate);
    }

    /** Asks a return on the return screen: an empty or a 201-character reason is refused by the screen. */
    private static void askReturn(Activity from, Class<? extends Activity> screen) throws Exception {
        Activity ret = Screens.follow(from, screen);
        // An empty reason is refused with the length-hint toast.
        Screens.clickOn(ret, R.id.btn_submit);
        Screens.waitForToast("请输入1-200字的退款原因");
        char[] tooLong = new char[201];
        Arrays.fill(tooLong, '长');
        Screens.type(ret, R.id.et_advice, new String(tooLong));
        // Clears recorded toasts so the next wait can match only a toast from this second submit.
        ShadowToast.reset();
        Screens.clickOn(ret, R.id.btn_submit);
        Screens.waitForToast("请输入1-200字的退款原因");
        // A four-character reason is accepted, and the return screen finishes at once.
        Screens.type(ret, R.id.et_advice, "尺寸不对");
        Screens.clickOn(ret, R.id.btn_submit);
        assertTrue(ret.isFinishing());
    }

    @Test
    public void tvDetailActionsChangeTheOrderOnTheServerAndInTheList() throws Exception {
        PayTypeActivity pay = pay();
        pay.onBackPressed();
        Activity orders = Screens.follow(pay, com.prirolix.ischool.tv.order.OrderActivity.class);
        // All six rows must be loaded before rows are opened by position.
        Screens.waitUntil("all orders", () -> ids(orders).size() == 6);
        Class<? extends Activity> detailClass = com.prirolix.ischool.tv.order.OrderDetailActivity.class;

        // sent → received → evaluated (done) → deleted
        Activity detail = detail(orders, 3, detailClass, "待收货");
        // Row 3 of 6,5,4,3,2,1 is order 3, which awaits receipt; confirming receipt sets its
        // stored state to 3 and changes its status.
        Screens.clickOn(detail, R.id.tv_confirm);
        confirm("确认已收到货物吗？");
        Screens.waitUntil("received", () -> "待评价".equals(status(detail)));
        assertEquals(3, Store.num(order(3), "state"));
        Screens.click(itemEvaluate(detail));
        Activity evaluate = Screens.follow(detail, com.prirolix.ischool.tv.order.EvaluateActivity.class);
        View submit = evaluate.findViewById(R.id.tv_right);
        // The evaluate screen refuses a missing shop rating first, then a missing comment, each
        // with its own toast.
        Screens.click(submit);
        Screens.waitForToast("请为店铺评分");
        ((RatingBar) evaluate.findViewById(R.id.shop_rating)).setRating(4);
        Screens.click(submit);
        Screens.waitForToast("请输入评价内容");
        Screens.type(evaluate, R.id.et_comment, "练习册印得清楚");
        Screens.click(submit);
        Screens.waitUntil("the comment", evaluate::isFinishing);
        // Robolectric does not return the finished screen's result to its caller by itself, so the
        // test hands RESULT_OK to the detail, which then shows done and hides the item's evaluate
        // button.
        shadowOf(detail).receiveResult(evaluate.getIntent(), Activity.RESULT_OK, null);
        Screens.waitUntil("done", () -> "已完成".equals(status(detail)));
        assertEquals(View.GONE, itemEvaluate(detail).getVisibility());
        synchronized (Store.get()) {
            // The stored comment is found by order id 3 and carries the typed text, rating 4 and
            // the item's product 103.
            JsonObject comment = Store.get().where("comments", "ordersid", "3").get(0);
            assertEquals("练习册印得清楚", Store.str(comment, "content"));
            assertEquals(4, Store.num(comment, "grade"));
            assertEquals(103, Store.num(comment, "productid"));
        }
        Screens.clickOn(detail, R.id.tv_delete);
        confirm("确定删除该订单吗？");
        Screens.waitUntil("the detail closed", detail::isFinishing);
        assertEquals(8, Store.num(order(3), "state"));
        // Once resumed, the list lacks the deleted order 3.
        Screens.resume(orders);
        lists(orders, 6L, 5L, 4L, 2L, 1L);

        // a return asked with its reason; the server refuses to delete an order whose return is pending
        Activity paid = detail(orders, 3, detailClass, "待发货");
        // Row 3 of 6,5,4,2,1 is order 2, which is paid and waiting to be sent.
        Screens.clickOn(paid, R.id.tv_ask);
        confirm("确定申请退款吗？");
        askReturn(paid, com.prirolix.ischool.tv.order.ReturnActivity.class);
        Screens.waitUntil("the return asked", () -> "退款中".equals(status(paid)));
        assertEquals("尺寸不对", Store.str(order(2), "reason"));
        assertTrue(ShadowToast.showedToast("申请成功"));
        // Deleting is refused while the return is pending: a toast appears and the state stays 4.
        Screens.clickOn(paid, R.id.tv_delete);
        confirm("确定删除该订单吗？");
        Screens.waitForToast("当前订单状态不能进行该操作");
        assertEquals(4, Store.num(order(2), "state"));
        // Order 2 now sits in the return tab.
        tab(orders, 5, 2L);

        // cancel one unpaid order, pay the other again
        tab(orders, 1, 6L, 1L);
        Activity unpaid = detail(orders, 0, detailClass, "待付款");
        // The unpaid tab lists 6 then 1: order 6 is cancelled (state 7), then order 1 is paid
        // again through the QR screen.
        Screens.clickOn(unpaid, R.id.tv_cancel);
        confirm("确定取消该订单吗？");
        Screens.waitUntil("cancelled", () -> "已取消".equals(status(unpaid)));
        assertEquals(7, Store.num(order(6), "state"));
        Activity again = detail(orders, 1, detailClass, "待付款");
        Screens.clickOn(again, R.id.tv_pay);
        payByQr(Screens.follow(again, PayTypeActivity.class));
        Screens.waitUntil("paid", () -> "待发货".equals(status(again)));
        assertTrue(ShadowToast.showedToast("支付成功"));
        // With 6 cancelled and 1 paid, the unpaid tab ends empty.
        Screens.waitUntil("the list of the unpaid tab", () -> ids(orders).isEmpty());
    }

    @Test
    public void qrPaidStoreOrderLeadsToThePhoneOrderScreensWhichActToo() throws Exception {
        // Paying order 6 by QR leads to the phone done screen rather than the TV list, and its
        // stored state becomes 1.
        ERShowActivity show = payByQr(pay());
        Activity done = Screens.follow(show, com.prirolix.ischool.phone.order.DoneActivity.class);
        Screens.clickOn(done, R.id.btn_order);
        Activity orders = Screens.follow(done, com.prirolix.ischool.phone.order.OrderActivity.class);
        lists(orders, 6L, 5L, 4L, 3L, 2L, 1L);
        assertEquals(1, Store.num(order(6), "state"));

        // evaluated from its row, the order is done and leaves the tab
        tab(orders, 4, 4L);
        // Order 4 is evaluated from its row without opening the detail; it then reaches state 9
        // and leaves the evaluate tab.
        tapRow(orders, 0, R.id.tv_evaluate);
        Activity evaluate = Screens.follow(orders, com.prirolix.ischool.phone.order.EvaluateActivity.class);
        ((RatingBar) evaluate.findViewById(R.id.shop_rating)).setRating(5);
        Screens.type(evaluate, R.id.et_comment, "颜色很全");
        Screens.clickOn(evaluate, R.id.tv_right);
        Screens.waitUntil("the comment", evaluate::isFinishing);
        Screens.resume(orders);
        lists(orders);
        assertEquals(9, Store.num(order(4), "state"));

        // a return asked from its row
        tab(orders, 2, 6L, 2L);
        // The to-send tab now holds the freshly paid 6 above 2; asking a return for row 0 stores
        // the reason for 6, sets state 4 and leaves only 2.
        tapRow(orders, 0, R.id.tv_ask);
        confirm("确定申请退款吗？");
        askReturn(orders, com.prirolix.ischool.phone.order.ReturnActivity.class);
        lists(orders, 2L);
        assertEquals("尺寸不对", Store.str(order(6), "reason"));
        assertEquals(4, Store.num(order(6), "state"));

        tab(orders, 3, 3L);
        Activity detail = detail(orders, 0, com.prirolix.ischool.phone.order.OrderDetailActivity.class, "待收货");
        // The phone detail confirms receipt as the TV one does, and order 3 gets state 3.
        Screens.clickOn(detail, R.id.tv_confirm);
        confirm("确认已收到货物吗？");
        Screens.waitUntil("received", () -> "待评价".equals(status(detail)));
        assertEquals(3, Store.num(order(3), "state"));
    }
}
