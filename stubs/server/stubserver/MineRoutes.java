/*
 * Test stand-in: profile and settings routes of the local replacement of the app's backend server
 * (NOT the real server): the mine tab's screens (profile, settings, feedback, collections, records,
 * uploads, status, recharge).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register() {
        StubServer.route("videolive/list", MineRoutes::rooms);
        StubServer.route("schoolroom/schoolroomvips", r -> all(combos(r.lng("schoolid"))));
        StubServer.route("orders/payTuition", MineRoutes::payTuition);
        StubServer.route("schoolroom/payresult", MineRoutes::payResult);
        StubServer.route("schoolroom/erweimashaxin", MineRoutes::qrPaid);
        StubServer.route("payBack/wechatCallBack", MineRoutes::wechatCallBack);
    }

    private static Store db() {
        return Store.get();
    }

    /** S67: the live rooms of the user's school; isbuy 1 once a VIP package of the room is granted to the user. */
    private static JsonObject rooms(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject room : db().where("rooms", "schoolid", str(user, "schoolid"))) {
            JsonObject o = pick(room, "id", "title", "url", "synopsis", "price", "totime", "cover", "descrip");
            o.addProperty("isbuy", granted(num(user, "id"), num(room, "id")) ? 1 : 0);
            out.add(o);
        }
        return all(out);
    }

    private static boolean granted(long uid, long roomId) {
        for (JsonObject g : db().where("roomvips", "userinfoid", String.valueOf(uid))) {
            if (num(g, "roomid") == roomId) return true;
        }
        return false;
    }

    /** S28: the VIP packages of a school. */
    private static List<JsonObject> combos(long schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().where("vips", "schoolid", String.valueOf(schoolId))) out.add(pick(c, "id", "title", "price"));
        return out;
    }

    /**
     * S38: an unpaid order of the user; for type 3 (live-room VIP) the remark "roomId,comboId" must
     * name a room and a package of its school, at that package's price.
     */
    private static JsonObject payTuition(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        double price;
        try {
            price = Double.parseDouble(r.str("price", ""));
        } catch (NumberFormatException e) {
            return fail("金额不正确");
        }
        if (price <= 0) return fail("金额不正确");
        if (r.lng("type") == 3) {
            String[] ids = r.str("remark", "").split(",");
            JsonObject room = ids.length == 2 ? db().byId("rooms", id(ids[0])) : null;
            JsonObject combo = ids.length == 2 ? db().byId("vips", id(ids[1])) : null;
            if (room == null || combo == null || num(combo, "schoolid") != num(room, "schoolid")) return fail("套餐不存在");
            if (Double.parseDouble(str(combo, "price")) != price) return fail("金额与套餐不符");
        }
        JsonObject order = new JsonObject();
        order.addProperty("userinfoid", num(user, "id"));
        order.addProperty("price", r.str("price"));
        order.addProperty("remark", r.str("remark", ""));
        order.addProperty("type", r.lng("type"));
        order.addProperty("paid", 0);
        db().insert("orders", order);
        order.addProperty("ordersnum", String.format("%d%06d", System.currentTimeMillis(), num(order, "id")));
        return ok("orders", pick(order, "id", "ordersnum", "price"));
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * S21: the app reports its order paid; the VIP package (vipsid) of the room (pid) that the
     * order was made for is granted to the user.
     */
    private static JsonObject payResult(StubServer.Req r) {
        JsonObject order = db().first("orders", "ordersnum", r.str("ordersnum"));
        if (order == null || num(order, "userinfoid") != r.lng("userinfoid")) return fail("订单不存在");
        if (num(order, "type") != 3 || !(r.lng("pid") + "," + r.lng("vipsid")).equals(str(order, "remark"))) {
            return fail("订单与套餐不符");
        }
        paid(order);
        return ok();
    }

    /** Marks the order paid; a type 3 order grants its package once. */
    private static void paid(JsonObject order) {
        if (num(order, "paid") == 1) return;
        order.addProperty("paid", 1);
        if (num(order, "type") != 3) return;
        String[] ids = str(order, "remark").split(",");
        JsonObject grant = new JsonObject();
        grant.addProperty("userinfoid", num(order, "userinfoid"));
        grant.addProperty("roomid", id(ids[0]));
        grant.addProperty("vipid", id(ids[1]));
        grant.addProperty("ordersnum", str(order, "ordersnum"));
        db().insert("roomvips", grant);
    }

    /**
     * S4, polled every 3 s by the TV's QR-code screen: success once the order is paid. An unpaid
     * order answers a failure without a message, since the screen would show a message each time.
     */
    private static JsonObject qrPaid(StubServer.Req r) {
        JsonObject order = db().first("orders", "ordersnum", r.str("ordersnum"));
        if (order == null) return fail("订单不存在");
        return num(order, "paid") == 1 ? ok() : fail(2, "");
    }

    /**
     * WeChat Pay's notice to the server (Urls.WECHAT) that a scanned order is paid, sent by WeChat
     * (here: by a test as WeChat would) with the order number as out_trade_no.
     */
    private static JsonObject wechatCallBack(StubServer.Req r) {
        JsonObject order = db().first("orders", "ordersnum", r.str("out_trade_no"));
        if (order == null) return fail("订单不存在");
        paid(order);
        return ok();
    }
}
