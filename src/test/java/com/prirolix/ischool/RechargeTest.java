package com.prirolix.ischool;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.calmeto.utils.PreferencesHelper;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.prirolix.ischool.model.bean.ClassRoom;
import com.prirolix.ischool.model.bean.PayRecord;
import com.prirolix.ischool.phone.mine.RechargeActivity;
import com.prirolix.ischool.tv.mine.PayRecordActivity;
import com.prirolix.ischool.tv.monitor.RoomMonitorDetailActivity;
import com.prirolix.ischool.tv.monitor.ShowActivity;
import com.prirolix.ischool.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.URL;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recharge (VIP package of a live room): an unpaid answer grants nothing, a paid one grants the
 * package and the room list then shows the room bought. Phone (Alipay, WeChat app pay; no phone
 * screen opens the phone RechargeActivity) and TV (the room's pay dialog, then a WeChat QR code).
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest extends ScreenTestBase {

    /** The stub server's log of what it answered. */
    private StringBuffer log;

    @Before
    public void setUp() {
        // The server's answer log is kept so poll can find the line for each answer.
        log = Screens.logServer();
    }

    /** Opens the live rooms from the home tab's classroom entry and waits for the two rooms. */
    private static Activity rooms(FragmentActivity main, Class<? extends Activity> screen) throws Exception {
        View home = Screens.tab(main, 0).getView();
        Screens.waitUntil("the classroom entry", () -> home.findViewById(R.id.ll_classroom) != null);
        Screens.click(home.findViewById(R.id.ll_classroom));
        Activity rooms = Screens.follow(main, screen);
        // The seed has two rooms, and they load asynchronously.
        Screens.waitUntil("the rooms", () -> grid(rooms).getCount() == 2);
        return rooms;
    }

    private static AdapterView<?> grid(Activity rooms) {
        return (AdapterView<?>) ((PtrAutoLoadMoreLayout<?>) rooms.findViewById(R.id.gv_classroom)).getPtrView();
    }

    private static ClassRoom room(Activity rooms, int position) {
        // The grid wraps its adapter, so the room is read from the wrapped one.
        return (ClassRoom) ((WrapperListAdapter) grid(rooms).getAdapter()).getWrappedAdapter().getItem(position);
    }

    /** Waits for the room's packages and chooses the first. */
    private static void chooseFirstPackage(Activity recharge) throws Exception {
        // The first slot's title changing to the month package shows that the packages have
        // arrived.
        Screens.waitUntil("the packages", () -> "月度会员".equals(((TextView) recharge.findViewById(R.id.tv_chose1_day)).getText().toString()));
        Screens.clickOn(recharge, R.id.chose1);
    }

    private static void toast(String text) throws Exception {
        Screens.waitUntil("the toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** WeChat opens the app's WXPayEntryActivity with its answer, which the app shows. */
    private static void weChat(Activity recharge, String shown) throws Exception {
        Intent[] answer = new Intent[1];
        Screens.waitUntil("WeChat", () -> {
            // All started activities are drained. Only an intent with a component, WeChat's answer
            // to WXPayEntryActivity, is kept.
            for (Intent next; (next = shadowOf(recharge).getNextStartedActivity()) != null; ) {
                if (next.getComponent() != null) answer[0] = next;
            }
            return answer[0] != null;
        });
        // The kept intent is started by hand, so WXPayEntryActivity runs and shows its toast.
        Screens.start(WXPayEntryActivity.class, answer[0]);
        toast(shown);
    }

    @Test
    public void phoneUnpaidGrantsNothingPaidGrantsTheRoom() throws Exception {
        FragmentActivity main = Screens.logIn(false, "13800000001");
        Activity rooms = rooms(main, com.prirolix.ischool.phone.main.ClassRoomActivity.class);
        ClassRoom room = room(rooms, 0);
        assertFalse(room.isBuy());
        // no phone screen opens it (its only caller, phone AirPlayBackActivity, is opened by none)
        Activity recharge = Screens.start(RechargeActivity.class, RechargeActivity.getLaunchIntent(rooms, room));
        Screens.clickOn(recharge, R.id.btn_submit);
        // Submitting with no package chosen is refused with a toast.
        toast("请选择套餐");
        chooseFirstPackage(recharge);
        Screens.clickOn(recharge, R.id.ll_zfb);
        Screens.clickOn(recharge, R.id.btn_submit);
        // Alipay answers "cancelled" unless a success was set up first.
        toast("支付取消");
        Screens.clickOn(recharge, R.id.ll_wx);
        Screens.clickOn(recharge, R.id.btn_submit);
        weChat(recharge, "微信支付取消");
        assertFalse(recharge.isFinishing());
        // A fresh room list still shows the room unbought after the cancelled payments.
        assertFalse(room(rooms(main, com.prirolix.ischool.phone.main.ClassRoomActivity.class), 0).isBuy());

        // This only applies to the next payment, so it must come before the submit.
        WXAPIFactory.succeedNextPaymentForTest();
        Screens.clickOn(recharge, R.id.btn_submit);
        weChat(recharge, "微信支付成功");
        // the id saved for WXPayEntryActivity is the room's
        assertEquals(Long.valueOf(room.id), PreferencesHelper.getData(Long.class));
        // A paid room opens its monitor detail screen.
        Screens.follow(recharge, com.prirolix.ischool.phone.monitor.RoomMonitorDetailActivity.class);
        toast("支付成功");

        Activity second = Screens.start(RechargeActivity.class, RechargeActivity.getLaunchIntent(rooms, room(rooms, 1)));
        chooseFirstPackage(second);
        Screens.clickOn(second, R.id.ll_zfb);
        // This is set before the submit it is meant for.
        PayTask.succeedNextPaymentForTest();
        Screens.clickOn(second, R.id.btn_submit);
        Screens.waitUntil("the paid room", second::isFinishing);
        Screens.follow(second, com.prirolix.ischool.phone.monitor.RoomMonitorDetailActivity.class);
        Activity later = rooms(main, com.prirolix.ischool.phone.main.ClassRoomActivity.class);
        // Both rooms are bought: the first through WeChat, the second through Alipay.
        Screens.waitUntil("both rooms bought", () -> room(later, 0).isBuy() && room(later, 1).isBuy());
    }

    @Test
    public void tvPaysByQrCodeAndTheRoomIsBoughtOnceWeChatReportsTheOrderPaid() throws Exception {
        Screens.beTv();
        FragmentActivity main = Screens.logIn(true, "13800000001");
        Activity rooms = rooms(main, com.prirolix.ischool.tv.main.ClassRoomActivity.class);
        // The id is read now and compared with the saved one once the QR screen is open.
        long roomId = room(rooms, 0).id;
        grid(rooms).performItemClick(null, 0, 0);
        Activity detail = Screens.follow(rooms, RoomMonitorDetailActivity.class);
        MaterialDialog dialog = (MaterialDialog) Screens.waitForDialog("该视频需要付费观看，是否去支付？");
        Screens.click(dialog.getActionButton(DialogAction.POSITIVE));
        Activity recharge = Screens.follow(detail, com.prirolix.ischool.tv.mine.RechargeActivity.class);
        chooseFirstPackage(recharge);
        Screens.clickOn(recharge, R.id.btn_submit);
        Screens.waitUntil("the QR code", recharge::isFinishing);
        Activity show = Screens.follow(recharge, ShowActivity.class);
        assertEquals(Long.valueOf(roomId), PreferencesHelper.getData(Long.class));
        // "oder" is the extra name under which the QR screen gets its order number.
        String order = show.getIntent().getStringExtra("oder");

        // unpaid: the poll every 3 s answers a failure without a message; the screen stays, silent
        int toasts = ShadowToast.shownToastCount();
        // While unpaid, each 3 s poll answers status 2.
        poll(order, 2);
        assertFalse(show.isFinishing());
        // WeChat's server tells the app's server that the scanned order is paid
        new URL("https://www.campus-service.example/smartcampus/service/payBack/wechatCallBack?out_trade_no=" + order).openStream().close();
        poll(order, 0);
        // count is private. It reaches 1 once the screen has taken the paid answer.
        Field count = ShowActivity.class.getDeclaredField("count");
        count.setAccessible(true);
        Screens.waitUntil("the paid answer", () -> count.getInt(show) == 1);
        // Another 3 s pass before the room list is expected.
        Screens.passTime(3);
        Activity later = Screens.follow(show, com.prirolix.ischool.tv.main.ClassRoomActivity.class);
        Screens.waitUntil("the room bought", () -> grid(later).getCount() == 2 && room(later, 0).isBuy());
        // Neither the failed polls nor the paid one showed any toast.
        assertEquals(toasts, ShadowToast.shownToastCount());

        // the payment heads the pay records (the mine tab's records entry), after the seed's two
        Screens.tab(main, 3);
        PayRecordActivity pays = MineListsTest.open(main, R.id.ll_mine2, PayRecordActivity.class);
        // The list holds the seed's two records plus this payment.
        Screens.waitUntil("3 pay records", () -> MineListsTest.adapter(pays).getCount() == 3);
        PayRecord paid = (PayRecord) MineListsTest.adapter(pays).getItem(0);
        assertEquals(Arrays.asList("空中课堂会员", "一年级空中课堂", "月度会员", 30.0), Arrays.asList(paid.description, paid.vname, paid.vtitle, paid.amount));
    }

    /** Lets the QR-code screen's next poll run and waits for the server's answer. */
    private void poll(String order, int status) throws Exception {
        // Advances the clock by one 3 s poll period.
        Screens.passTime(3);
        // The expected log line has the path, the order parameter, then the status answered.
        String answer = " schoolroom/erweimashaxin {ordersnum=" + order + "} -> " + status;
        Screens.waitUntil("a poll answered " + status, () -> log.toString().contains(answer));
    }
}
