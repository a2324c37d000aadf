/*
 * Checks ordering and payment against the server's store. The TV cart's two seeded rows are
 * checked out to the default address, and the resulting order, order items, stock and cart are
 * inspected. The order is then paid, by a polled QR code on TV or by Alipay and WeChat app payment
 * on the phone. `cart`, `checkout` and `submitCart` chain, each waiting for its screen's data
 * before the next tap. Store reads go through `db` to hold the store's lock, while `log` records
 * the server's answers and is searched for request parameters and poll results. Payments succeed
 * only when `succeedNextPaymentForTest` was called before the tap; otherwise the test expects a
 * cancel toast.
 */
package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.JsonObject;
import com.prirolix.ischool.constants.PayTypeFrom;
import com.prirolix.ischool.model.bean.CartItem;
import com.prirolix.ischool.phone.order.DoneActivity;
import com.prirolix.ischool.tv.order.ERShowActivity;
import com.prirolix.ischool.tv.order.PayTypeActivity;
import com.prirolix.ischool.tv.order.SubmitOrderActivity;
import com.prirolix.ischool.tv.store.CartActivity;
import com.prirolix.ischool.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue "Orders, payment and addresses": submitting an order (TV cart → tv SubmitOrderActivity) and
 * paying it (TV: WeChat QR code polled until paid; phone: Alipay and WeChat app pay).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPayTest extends ScreenTestBase {

    /** The stub server's log of what it answered. */
    private StringBuffer log;

    @Before
    public void setUp() {
        // A fresh log per test, so searches only see this test's requests.
        log = Screens.logServer();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Runs a read or change of the store while holding its monitor. Values computed inside are
     * returned after the lock is released.
     */
    private static <T> T db(java.util.concurrent.Callable<T> read) throws Exception {
        synchronized (Store.get()) {
            return read.call();
        }
    }

    /** The user's store orders on the server. */
    private static List<JsonObject> orders() throws Exception {
        // The rows are copied inside the lock, so the list can be used after it is released.
        return db(() -> new ArrayList<>(Store.get().where("orders", "userinfoid", "1")));
    }

    /** The TV cart (store tab's nav icon), its two seeded rows all selected. */
    private static CartActivity cart() throws Exception {
        // The TV student's store tab is tab 2. Its nav icon opens the cart.
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        Screens.click(Screens.tab(main, 2).getView().findViewById(R.id.iv_right));
        CartActivity cart = Screens.follow(main, CartActivity.class);
        // A total of ¥72.0 means both seeded rows are loaded and selected.
        Screens.waitUntil("the cart's rows", () -> cart.findViewById(R.id.ptr_cart) != null
                && ((TextView) cart.findViewById(R.id.tv_total)).getText().toString().equals("¥72.0"));
        return cart;
    }

    /** Checks the cart out and waits for the order screen's default address and prices. */
    private static SubmitOrderActivity checkout(CartActivity cart) throws Exception {
        Screens.clickOn(cart, R.id.tv_checkout);
        SubmitOrderActivity submit = Screens.follow(cart, SubmitOrderActivity.class);
        // ¥82.0 is the goods' ¥72.0 plus ¥10.0 of freight, as the next two checks show.
        Screens.waitUntil("the total", () -> "¥82.0".equals(text(submit, R.id.tv_total)));
        assertEquals("商品金额：¥72.0", text(submit, R.id.tv_product_price));
        assertEquals("运费：¥10.0", text(submit, R.id.tv_freight_price));
        return submit;
    }

    /** Submits the whole TV cart to the default address and returns the pay screen. */
    private static PayTypeActivity submitCart() throws Exception {
        SubmitOrderActivity submit = checkout(cart());
        // The default address loads separately from the prices, so it is waited for before
        // submitting.
        Screens.waitUntil("the default address", () -> "张妈妈".equals(text(submit, R.id.tv_name)));
        assertEquals("江苏省南京市鼓楼区汉中路2号", text(submit, R.id.tv_add));
        Screens.clickOn(submit, R.id.tv_checkout);
        Screens.waitUntil("the order", submit::isFinishing);
        return Screens.follow(submit, PayTypeActivity.class);
    }

    private static JsonObject lastOrder() throws Exception {
        // The user's last order row is taken as the newest. Each `orders()` call makes a fresh
        // copy.
        return orders().get(orders().size() - 1);
    }

    @Test
    public void tvSubmitMakesTheOrderOfTheCartAndLeavingUnpaidListsTheOrders() throws Exception {
        PayTypeActivity pay = submitCart();
        // The request lists product, spec and count per item, separated by semicolons, plus the
        // cart row ids it used. This matches the order items checked below: spec 3 twice, spec 5
        // once.
        assertTrue(log.indexOf("products=102,3,2;104,5,1") > 0 && log.indexOf("shopcarids=1,2") > 0);
        JsonObject order = lastOrder();
        assertEquals(82.0, order.get("price").getAsDouble(), 0.001);
        // State 0 before payment. The QR test sees it become 1 once the payment callback arrives.
        assertEquals(0, Store.num(order, "state"));
        assertEquals("张妈妈", order.get("consignee").getAsString());
        List<JsonObject> items = db(() -> Store.get().where("orderitems", "ordersid", String.valueOf(Store.num(order, "id"))));
        assertEquals(2, items.size());
        assertEquals(3, Store.num(items.get(0), "specid"));
        assertEquals(2, Store.num(items.get(0), "number"));
        assertEquals(5, Store.num(items.get(1), "specid"));
        // The stocks are 28 and 19 after the order took 2 of spec 3 and 1 of spec 5.
        assertEquals(28, db(() -> Store.num(Store.get().byId("specs", 3), "stock")).longValue());
        assertEquals(19, db(() -> Store.num(Store.get().byId("specs", 5), "stock")).longValue());
        // Submitting also empties the user's cart on the server.
        assertTrue(db(() -> Store.get().where("shopcars", "userinfoid", "1")).isEmpty());

        // leaving without paying opens the order list (STORE)
        pay.onBackPressed();
        Screens.follow(pay, com.prirolix.ischool.tv.order.OrderActivity.class);
    }

    @Test
    public void tvSubmitNeedsAnAddressAndShowsTheServersRefusal() throws Exception {
        CartActivity cart = cart();
        db(() -> {
            // Spec 3's stock of 1 is below the 2 ordered, so the server refuses. The refusal shows
            // as a toast, and the order screen stays open.
            Store.get().byId("specs", 3).addProperty("stock", 1);
            return null;
        });
        int before = orders().size();
        SubmitOrderActivity submit = checkout(cart);
        Screens.waitUntil("the default address", () -> "张妈妈".equals(text(submit, R.id.tv_name)));
        Screens.clickOn(submit, R.id.tv_checkout);
        Screens.waitForToast("库存不足");
        assertFalse(submit.isFinishing());

        // The non-short-circuit `&` runs both deletes even if the first returns false, leaving the
        // user with no address.
        db(() -> Store.get().delete("addresses", 1) & Store.get().delete("addresses", 2));
        SubmitOrderActivity second = checkout(cart);
        Screens.waitUntil("the empty address", () -> second.findViewById(R.id.tv_empty_address).getVisibility() == View.VISIBLE);
        Screens.clickOn(second, R.id.tv_checkout);
        // With no address the submit is refused on the screen itself, and `before` shows that no
        // order was created by either attempt.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(before, orders().size());
    }

    @Test
    public void tvPaysByQrCodeUntilWeChatReportsTheOrderPaid() throws Exception {
        PayTypeActivity pay = submitCart();
        // the TV hides Alipay and offers WeChat alone, as a QR code
        assertEquals(View.GONE, pay.findViewById(R.id.ll_zfb).getVisibility());
        assertTrue(((CheckBox) pay.findViewById(R.id.cb_wx)).isChecked());
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.waitUntil("the QR code", pay::isFinishing);
        ERShowActivity show = Screens.follow(pay, ERShowActivity.class);
        assertTrue(((ImageView) show.findViewById(R.id.iv_url)).getDrawable() != null);
        // The QR screen receives the order number in the `oder` extra. It must equal the order's
        // `ordersnum` on the server.
        String num = show.getIntent().getStringExtra("oder");
        JsonObject order = lastOrder();
        assertEquals(order.get("ordersnum").getAsString(), num);

        // Before the callback the poll answers 2 (unpaid) and the screen stays.
        poll(num, 2);
        assertFalse(show.isFinishing());
        // Calls the payment callback with the order number as `out_trade_no`. After this the next
        // poll answers 0, and one more poll period later the done screen opens.
        new URL("https://www.campus-service.example/smartcampus/service/payBack/wechatCallBack?out_trade_no=" + num).openStream().close();
        poll(num, 0);
        Screens.passTime(3);
        Activity done = Screens.follow(show, DoneActivity.class);
        assertEquals(1, Store.num(order, "state"));
        Screens.clickOn(done, R.id.btn_order);
        Screens.follow(done, com.prirolix.ischool.phone.order.OrderActivity.class);
    }

    /** Lets the QR-code screen's next poll run and waits for the server's answer (0 paid, 2 unpaid). */
    private void poll(String order, int status) throws Exception {
        // The search starts at the log's current length, so only an answer logged after this poll
        // counts.
        int from = log.length();
        Screens.passTime(3);
        // The log line the server writes for this poll: the endpoint, the order number and the
        // status.
        String answer = " schoolroom/erweimashaxin {ordersnum=" + order + "} -> " + status;
        Screens.waitUntil("a poll answered " + status, () -> log.indexOf(answer, from) >= 0);
    }

    /** WeChat opens WXPayEntryActivity with its answer, which shows it and finishes. */
    private static WXPayEntryActivity weChat(Activity from, String shown) throws Exception {
        // A one-element array holds the intent, because the lambda can only capture effectively
        // final locals.
        Intent[] answer = new Intent[1];
        Screens.waitUntil("WeChat", () -> {
            // Drains every started intent and keeps the last one with a component. That intent
            // launches the answer screen.
            for (Intent next; (next = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) answer[0] = next;
            }
            return answer[0] != null;
        });
        // The entry screen shows the result as a toast when started with WeChat's answer.
        WXPayEntryActivity entry = Screens.start(WXPayEntryActivity.class, answer[0]);
        assertEquals(shown, ShadowToast.getTextOfLatestToast());
        return entry;
    }

    @Test
    public void phonePaysByAlipayOrWeChat() throws Exception {
        // One item, 2 × 19.9 = 39.8 of goods. The total of 49.8 is 10.0 more, the same freight as
        // the TV order.
        FragmentActivity main = Screens.logIn(false, "13800000001");
        CartItem item = new CartItem();
        item.productId = 101;
        item.standardId = 1;
        item.count = 2;
        item.price = 19.9;
        ArrayList<CartItem> items = new ArrayList<>();
        items.add(item);
        Activity submit = Screens.start(com.prirolix.ischool.phone.order.SubmitOrderActivity.class,
                com.prirolix.ischool.phone.order.SubmitOrderActivity.getLaunchIntent(main, items));
        Screens.waitUntil("the total and address", () -> "¥49.8".equals(text(submit, R.id.tv_total)) && "张妈妈".equals(text(submit, R.id.tv_name)));
        Screens.clickOn(submit, R.id.tv_checkout);
        Screens.waitUntil("the order", submit::isFinishing);
        Activity pay = Screens.follow(submit, com.prirolix.ischool.phone.order.PayTypeActivity.class);
        assertEquals(49.8, lastOrder().get("price").getAsDouble(), 0.001);

        // Alipay without a success set up reports a cancel.
        Screens.clickOn(pay, R.id.ll_zfb);
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.waitForToast("支付取消");
        Screens.clickOn(pay, R.id.ll_wx);
        Screens.clickOn(pay, R.id.btn_submit);
        // A cancelled WeChat payment leaves the pay screen open. After `succeedNextPaymentForTest`
        // the next tap reaches the done screen and the pay screen finishes.
        weChat(pay, "微信支付取消");
        assertFalse(pay.isFinishing());
        WXAPIFactory.succeedNextPaymentForTest();
        Screens.clickOn(pay, R.id.btn_submit);
        Screens.follow(weChat(pay, "微信支付成功"), DoneActivity.class);
        assertTrue(pay.isFinishing());

        // A pay screen launched directly with an amount, order number, name and the STORE origin.
        // A successful Alipay payment goes to the done screen.
        Activity second = Screens.start(com.prirolix.ischool.phone.order.PayTypeActivity.class,
                com.prirolix.ischool.phone.order.PayTypeActivity.getLaunchIntent(main, 29.9, "20240901000001", "中性笔10支装", PayTypeFrom.STORE));
        Screens.clickOn(second, R.id.ll_zfb);
        PayTask.succeedNextPaymentForTest();
        Screens.clickOn(second, R.id.btn_submit);
        Screens.waitUntil("the paid order", second::isFinishing);
        Screens.follow(second, DoneActivity.class);

        // a school's fee paid by WeChat goes on to the main screen, as the pay screen does for Alipay
        Activity school = Screens.start(com.prirolix.ischool.phone.order.PayTypeActivity.class,
                com.prirolix.ischool.phone.order.PayTypeActivity.getLaunchIntent(main, 100, "20240901000001", "学费", PayTypeFrom.SCHOOL));
        // With the SCHOOL origin, a successful WeChat payment leads to the main screen instead of
        // the done screen.
        WXAPIFactory.succeedNextPaymentForTest();
        Screens.clickOn(school, R.id.ll_wx);
        Screens.clickOn(school, R.id.btn_submit);
        Screens.follow(weChat(school, "微信支付成功"), com.prirolix.ischool.phone.MainActivity.class);
    }
}
