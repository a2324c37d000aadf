/*
 * Test stand-in: order and address routes of the local replacement of the app's backend server
 * (NOT the real server): delivery addresses, store orders (submit, list, detail, state changes)
 * and product comments. Store orders share the orders table with the other payments (type 0), so
 * the QR poll and the payment notice of MineRoutes serve them too.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class OrderRoutes {

    /** Order states (endpoints: 0 unpaid … 9 done); 8 is the app's "delete". */
    static final long UNPAID = 0, TO_SEND = 1, TO_RECEIVE = 2, TO_EVALUATE = 3, RETURN_ASKED = 4, RETURN_FAILED = 6,
            CANCELLED = 7, DELETED = 8, DONE = 9;

    private OrderRoutes() {
    }

    static void register() {
        StubServer.route("address/list", r -> all(addresses(r.lng("userinfoid"))));
        StubServer.route("address/del", OrderRoutes::deleteAddress);
        StubServer.route("address/addOrUpdate", OrderRoutes::editAddress);
        StubServer.route("orders/confirmOrders", OrderRoutes::submit);
        StubServer.route("orders/list", OrderRoutes::orders);
        StubServer.route("orders/info", OrderRoutes::order);
        StubServer.route("orders/update", OrderRoutes::alter);
        StubServer.route("comments/add", OrderRoutes::evaluate);
    }

    private static Store db() {
        return Store.get();
    }

    // ---- addresses -----------------------------------------------------------------------

    /** The user's addresses, the default (state 0) first, with the names of their places. */
    private static List<JsonObject> addresses(long uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : db().where("addresses", "userinfoid", String.valueOf(uid))) {
            JsonObject o = pick(a, "id", "consignee", "mobile", "address", "provincesid", "citiesid", "areasid", "state");
            o.add("province", name("provinces", num(a, "provincesid"), "province"));
            o.add("city", name("cities", num(a, "citiesid"), "city"));
            o.add("area", name("areas", num(a, "areasid"), "area"));
            if (num(a, "state") == 0) out.add(0, o); else out.add(o);
        }
        return out;
    }

    private static com.google.gson.JsonElement name(String table, long id, String key) {
        JsonObject row = db().byId(table, id);
        return row == null ? new com.google.gson.JsonPrimitive("") : row.get(key);
    }

    private static JsonObject deleteAddress(StubServer.Req r) {
        return db().delete("addresses", r.lng("id")) ? ok() : fail("地址不存在");
    }

    /** A new address (no id) or the user's own one changed; a new default ends the old one. */
    private static JsonObject editAddress(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        if (db().byId("users", uid) == null) return fail("用户不存在");
        for (String k : new String[]{"consignee", "mobile", "address"}) {
            if (r.str(k, "").trim().isEmpty()) return fail("请填写完整的收货信息");
        }
        if (db().byId("areas", r.lng("areasid")) == null) return fail("请选择所在地区");
        JsonObject row = r.has("id") ? db().byId("addresses", r.lng("id")) : new JsonObject();
        if (row == null || (r.has("id") && num(row, "userinfoid") != uid)) return fail("地址不存在");
        if (r.lng("state", 1) == 0) {
            for (JsonObject a : db().where("addresses", "userinfoid", String.valueOf(uid))) a.addProperty("state", 1);
        }
        row.addProperty("userinfoid", uid);
        for (String k : new String[]{"consignee", "mobile", "address"}) row.addProperty(k, r.str(k).trim());
        for (String k : new String[]{"provincesid", "citiesid", "areasid"}) row.addProperty(k, r.lng(k));
        row.addProperty("state", r.lng("state", 1) == 0 ? 0 : 1);
        if (!r.has("id")) db().insert("addresses", row);
        return ok();
    }

    // ---- orders --------------------------------------------------------------------------

    /**
     * An unpaid order of "productid,specid,number;…" at the specs' prices plus the freight;
     * the specs' stock goes down and the cart rows given (shopcarids "id,id") are dropped.
     */
    private static JsonObject submit(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        if (db().byId("users", uid) == null) return fail("用户不存在");
        for (String k : new String[]{"consignee", "mobile", "address"}) {
            if (r.str(k, "").trim().isEmpty()) return fail("请选择收货地址");
        }
        List<JsonObject> items = new ArrayList<>();
        double sum = 0;
        for (String part : r.str("products", "").split(";")) {
            String[] f = part.split(",");
            if (f.length != 3) return fail("商品信息有误");
            JsonObject p = db().byId("products", id(f[0]));
            JsonObject s = db().byId("specs", id(f[1]));
            long n = id(f[2]);
            if (p == null || s == null || num(s, "productid") != num(p, "id")) return fail("商品规格不存在");
            if (n < 1 || n > num(s, "stock")) return fail("库存不足");
            JsonObject item = new JsonObject();
            item.add("productid", p.get("id"));
            item.add("specid", s.get("id"));
            item.add("title", p.get("title"));
            item.add("spec", s.get("title"));
            item.add("cover", p.get("cover"));
            item.add("price", s.get("price"));
            item.addProperty("number", n);
            item.addProperty("iscomment", 0);
            items.add(item);
            sum += s.get("price").getAsDouble() * n;
        }
        double freight = r.has("freight") ? Double.parseDouble(r.str("freight")) : 0;
        if (Math.abs(sum + freight - Double.parseDouble(r.str("price", "0"))) > 0.005) return fail("订单金额有误");
        for (JsonObject item : items) {
            JsonObject s = db().byId("specs", num(item, "specid"));
            s.addProperty("stock", num(s, "stock") - num(item, "number"));
        }
        for (String id : r.str("shopcarids", "").split(",")) {
            if (!id.trim().isEmpty()) db().delete("shopcars", id(id));
        }
        JsonObject order = new JsonObject();
        order.addProperty("userinfoid", uid);
        order.addProperty("type", 0);
        order.addProperty("paid", 0);
        order.addProperty("state", UNPAID);
        order.addProperty("createtime", now());
        for (String k : new String[]{"consignee", "mobile", "address"}) order.addProperty(k, r.str(k));
        order.addProperty("productprice", sum);
        order.addProperty("freight", freight);
        order.addProperty("price", sum + freight);
        db().insert("orders", order);
        order.addProperty("ordersnum", String.format("%d%06d", System.currentTimeMillis(), num(order, "id")));
        for (JsonObject item : items) {
            item.add("ordersid", order.get("id"));
            db().insert("orderitems", item);
        }
        return ok("orders", pick(order, "id", "ordersnum", "price"));
    }

    private static long id(String text) {
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** An order as the app reads it, with its items (their id is the product's). */
    private static JsonObject view(JsonObject order) {
        JsonObject o = pick(order, "id", "createtime", "gettime", "paytime", "sendtime", "consignee", "mobile",
                "address", "expressno", "company", "state", "productprice", "freight", "price", "payway", "ordersnum",
                "reason");
        JsonArray items = new JsonArray();
        for (JsonObject i : db().where("orderitems", "ordersid", str(order, "id"))) {
            JsonObject item = pick(i, "title", "spec", "cover", "price", "number", "reason", "iscomment");
            item.add("id", i.get("productid"));
            items.add(item);
        }
        o.add("productlist", items);
        return o;
    }

    /** The user's store order of that id, or null. */
    private static JsonObject storeOrder(long id) {
        JsonObject order = db().byId("orders", id);
        return order == null || num(order, "type") != 0 || num(order, "state") == DELETED ? null : order;
    }

    /** The user's store orders, newest first, of one state when type is given, paged. */
    private static JsonObject orders(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db().where("orders", "userinfoid", String.valueOf(r.lng("userinfoid")))) {
            if (storeOrder(num(o, "id")) == null) continue;
            if (r.has("type") && num(o, "state") != r.lng("type")) continue;
            out.add(view(o));
        }
        Collections.reverse(out);
        return page(out, r);
    }

    private static JsonObject order(StubServer.Req r) {
        JsonObject order = storeOrder(r.lng("id"));
        return order == null ? fail("订单不存在") : ok("orders", view(order));
    }

    /**
     * The user's moves of an order: cancel (7) an unpaid one, confirm receipt (3) of a sent
     * one, ask a return (4, with reason1) of a paid one (again, with a new reason, while asked or
     * after a failed one: the order list and the detail under it both send the return asked on the
     * detail), delete (8) a finished or cancelled one.
     */
    private static JsonObject alter(StubServer.Req r) {
        JsonObject order = storeOrder(r.lng("id"));
        if (order == null) return fail("订单不存在");
        long from = num(order, "state");
        long to = r.lng("state");
        boolean allowed = to == CANCELLED ? from == UNPAID
                : to == TO_EVALUATE ? from == TO_RECEIVE
                : to == RETURN_ASKED ? from == TO_SEND || from == TO_RECEIVE || from == TO_EVALUATE || from == DONE
                        || from == RETURN_ASKED || from == RETURN_FAILED
                : to == DELETED && (from == CANCELLED || from == DONE || from == TO_EVALUATE || from >= 5);
        if (!allowed) return fail("当前订单状态不能进行该操作");
        if (to == RETURN_ASKED) {
            if (r.str("reason1", "").trim().isEmpty()) return fail("请填写退货原因");
            order.addProperty("reason", r.str("reason1").trim());
        }
        if (to == TO_EVALUATE) order.addProperty("gettime", now());
        order.addProperty("state", to);
        return ok();
    }

    /** The user's comment on an item of a received order; the order is done once all are. */
    private static JsonObject evaluate(StubServer.Req r) {
        JsonObject order = storeOrder(r.lng("ordersid"));
        if (order == null || num(order, "userinfoid") != r.lng("userinfoid")) return fail("订单不存在");
        if (num(order, "state") != TO_EVALUATE) return fail("确认收货后才能评价");
        if (r.str("content", "").trim().isEmpty()) return fail("请填写评价内容");
        if (r.lng("grade") < 1 || r.lng("grade") > 5) return fail("请选择评分");
        JsonObject item = null;
        boolean allDone = true;
        for (JsonObject i : db().where("orderitems", "ordersid", str(order, "id"))) {
            if (num(i, "productid") == r.lng("productid") && num(i, "iscomment") != 1) item = i;
            else allDone &= num(i, "iscomment") == 1;
        }
        if (item == null) return fail("该商品已评价");
        item.addProperty("iscomment", 1);
        JsonObject comment = new JsonObject();
        comment.addProperty("productid", r.lng("productid"));
        comment.addProperty("userinfoid", r.lng("userinfoid"));
        comment.addProperty("ordersid", num(order, "id"));
        comment.addProperty("content", r.str("content").trim());
        comment.addProperty("grade", r.lng("grade"));
        comment.addProperty("createtime", now());
        db().insert("comments", comment);
        if (allDone) order.addProperty("state", DONE);
        return ok("orders", view(order));
    }
}
