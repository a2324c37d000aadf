/*
 * Test stand-in: profile and settings routes of the local replacement of the app's backend server
 * (NOT the real server): the mine tab's screens (profile, settings, feedback, collections, records,
 * uploads, status, recharge).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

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
        StubServer.route("feedback/add", MineRoutes::feedback);
        StubServer.route("collect/list", MineRoutes::collects);
        StubServer.route("collect/saveOrRemove", MineRoutes::collect);
        StubServer.route("record/list", r -> page(videosOf("records", r), r));
        StubServer.route("record/remove", MineRoutes::clearRecords);
        StubServer.route("schoolroom/payrecords", MineRoutes::payRecords);
        StubServer.route("video/join", MineRoutes::uploadVideo);
        StubServer.route("schoolroom/rvpics", MineRoutes::schedules);
        StubServer.route("archives/findUserinfoid", MineRoutes::archive);
        StubServer.route("userinfo/update", MineRoutes::updateUser);
        StubServer.route("userinfo/updateHead", MineRoutes::updateHead);
    }

    private static Store db() {
        return Store.get();
    }

    /** Rows of a table that belong to the user, newest (last added) first. */
    private static List<JsonObject> ofUser(String table, long uid) {
        List<JsonObject> out = new ArrayList<>(db().where(table, "userinfoid", String.valueOf(uid)));
        Collections.reverse(out);
        return out;
    }

    /** Keeps the feedback of a known user; the app checks its length (10–250). */
    private static JsonObject feedback(StubServer.Req r) {
        String content = r.str("content", "").trim();
        if (db().byId("users", r.lng("userinfoid")) == null) return fail("用户不存在");
        if (content.isEmpty()) return fail("请输入反馈内容");
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", r.lng("userinfoid"));
        row.addProperty("content", content);
        row.addProperty("createtime", now());
        db().insert("feedbacks", row);
        return ok();
    }

    /** The videos that rows of a table (userinfoid, videoid) name for the user, newest first. */
    private static List<JsonObject> videosOf(String table, StubServer.Req r) {
        long uid = r.lng("userinfoid");
        String category = r.str("category", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ofUser(table, uid)) {
            JsonObject v = db().byId("videos", num(row, "videoid"));
            if (v == null || !category.isEmpty() && !category.equals(str(v, "category"))) continue;
            out.add(HomeRoutes.video(v, uid));
        }
        return out;
    }

    /** Favourites of the user, by category ("" = all), paged. */
    private static JsonObject collects(StubServer.Req r) {
        return page(videosOf("collects", r), r);
    }

    /** Type 0 collects productid (a class video id) for the user, type 1 removes it. */
    private static JsonObject collect(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        long id = r.lng("productid");
        JsonObject found = null;
        for (JsonObject c : db().where("collects", "userinfoid", String.valueOf(uid))) {
            if (num(c, "videoid") == id) found = c;
        }
        if (r.lng("type") == 1) {
            if (found == null) return fail("尚未收藏");
            db().rows("collects").remove(found);
            return ok();
        }
        if (found != null) return fail("已收藏");
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", uid);
        row.addProperty("videoid", id);
        db().insert("collects", row);
        return ok();
    }

    /** Drops the user's whole watch history. */
    private static JsonObject clearRecords(StubServer.Req r) {
        db().rows("records").removeAll(db().where("records", "userinfoid", String.valueOf(r.lng("userinfoid"))));
        return ok();
    }

    /** The user's payments, newest first, paged. */
    private static JsonObject payRecords(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ofUser("payrecords", r.lng("userinfoid"))) {
            out.add(pick(p, "id", "createtime", "stitle", "vprice", "vname", "vtitle"));
        }
        out.sort(StubServer.newestFirst("createtime"));
        return page(out, r);
    }

    /** video/join: a teacher's video with its cover; kept in videos, so the teacher's uploads then list it. */
    private static JsonObject uploadVideo(StubServer.Req r) {
        JsonObject teacher = db().byId("users", r.lng("teacherid"));
        if (teacher == null) return fail("用户不存在");
        if (r.str("title", "").trim().isEmpty()) return fail("请输入课件标题");
        if (!r.files.containsKey("cover_video") || !r.files.containsKey("cover")) return fail("请选择上传文件和封面");
        JsonObject v = new JsonObject();
        v.addProperty("title", r.str("title"));
        v.addProperty("price", r.str("price", "").trim().isEmpty() ? 0 : Double.parseDouble(r.str("price").trim()));
        v.addProperty("synopsis", r.str("synopsis", ""));
        v.addProperty("tsynopsis", r.str("tsynopsis", ""));
        v.addProperty("teacherid", r.lng("teacherid"));
        v.addProperty("teacher", r.str("teacher", str(teacher, "nickname")));
        v.addProperty("category", r.lng("category"));
        v.addProperty("videotypeid", r.lng("videotypeid"));
        v.addProperty("type", r.lng("type"));
        db().insert("videos", v);
        long id = num(v, "id");
        v.addProperty("vid", id);
        v.addProperty("url", StubServer.putFile("upload" + id + "_" + r.fileNames.get("cover_video"), r.files.get("cover_video")));
        v.addProperty("cover", StubServer.putFile("upload" + id + "_" + r.fileNames.get("cover"), r.files.get("cover")));
        return ok();
    }

    /** Timetable images of the school, for the grade given ("" or no grade on a row = all). */
    private static JsonObject schedules(StubServer.Req r) {
        String grade = r.str("gradeid", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().where("schedules", "schoolid", String.valueOf(r.lng("schoolid")))) {
            String g = str(s, "gradeid");
            if (!grade.isEmpty() && g != null && !g.isEmpty() && !g.equals(grade)) continue;
            out.add(pick(s, "id", "url"));
        }
        return all(out);
    }

    /** {archives: MyStatus} of the user. */
    private static JsonObject archive(StubServer.Req r) {
        JsonObject a = db().first("archives", "userinfoid", String.valueOf(r.lng("userinfoid")));
        if (a == null) return fail("暂无学籍信息");
        return ok("archives", pick(a, "studentid", "head", "username", "gender", "schoolnumber", "enrol", "birthday",
                "schoolname", "cname", "address", "gname", "specialty", "shape"));
    }

    /** The live rooms of the user's school; isbuy 1 once a VIP package of the room is granted to the user. */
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

    static boolean granted(long uid, long roomId) {
        for (JsonObject g : db().where("roomvips", "userinfoid", String.valueOf(uid))) {
            if (num(g, "roomid") == roomId) return true;
        }
        return false;
    }

    /** The VIP packages of a school. */
    private static List<JsonObject> combos(long schoolId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().where("vips", "schoolid", String.valueOf(schoolId))) out.add(pick(c, "id", "title", "price"));
        return out;
    }

    /**
     * An unpaid order of the user; for type 3 (live-room VIP) the remark "roomId,comboId" must
     * name a room and a package of its school, at that package's price; for type 2 (class video)
     * the remark names the video, at its price.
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
        JsonObject video = r.lng("type") == 2 ? db().byId("videos", id(r.str("remark", ""))) : null;
        if (r.lng("type") == 2 && (video == null || Double.parseDouble(str(video, "price")) != price)) return fail("视频不存在或金额不符");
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
     * The app reports its order paid; the VIP package (vipsid) of the room (pid) that the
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

    /**
     * Marks the order paid; a store order (type 0) is then to be sent; a class-video order (type 2)
     * buys its video; a type 3 order grants its package once. Types 2 and 3 are the payments that
     * the pay records list.
     */
    private static void paid(JsonObject order) {
        if (num(order, "paid") == 1) return;
        order.addProperty("paid", 1);
        if (num(order, "type") == 0) {
            order.addProperty("state", OrderRoutes.TO_SEND);
            order.addProperty("paytime", now());
        }
        if (num(order, "type") == 2) {
            JsonObject buy = new JsonObject();
            buy.addProperty("userinfoid", num(order, "userinfoid"));
            buy.addProperty("videoid", id(str(order, "remark")));
            db().insert("buys", buy);
            JsonObject video = db().byId("videos", id(str(order, "remark")));
            payRecord(order, "购买点播课程", str(video, "teacher"), str(video, "title"));
        }
        if (num(order, "type") != 3) return;
        String[] ids = str(order, "remark").split(",");
        JsonObject grant = new JsonObject();
        grant.addProperty("userinfoid", num(order, "userinfoid"));
        grant.addProperty("roomid", id(ids[0]));
        grant.addProperty("vipid", id(ids[1]));
        grant.addProperty("ordersnum", str(order, "ordersnum"));
        db().insert("roomvips", grant);
        payRecord(order, "空中课堂会员", str(db().byId("rooms", id(ids[0])), "title"), str(db().byId("vips", id(ids[1])), "title"));
    }

    /** The user's pay record of a paid order: what it was for (name, title) and what it paid. */
    private static void payRecord(JsonObject order, String what, String name, String title) {
        JsonObject p = new JsonObject();
        p.addProperty("userinfoid", num(order, "userinfoid"));
        p.addProperty("createtime", now());
        p.addProperty("stitle", what);
        p.addProperty("vprice", Double.parseDouble(str(order, "price")));
        p.addProperty("vname", name);
        p.addProperty("vtitle", title);
        db().insert("payrecords", p);
    }

    /**
     * Polled every 3 s by the TV's QR-code screen: success once the order is paid. An unpaid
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

    /** The profile (form: id, nickname, gender, idcard, email) and the push switch (query: id, issend): sets the fields given. */
    private static JsonObject updateUser(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("id"));
        if (user == null) return fail("用户不存在");
        if (r.has("nickname") && r.str("nickname").trim().isEmpty()) return fail("昵称不能为空");
        for (String k : new String[]{"nickname", "idcard", "email"}) {
            if (r.has(k)) user.addProperty(k, r.str(k));
        }
        for (String k : new String[]{"gender", "issend"}) {
            if (r.has(k)) user.addProperty(k, r.lng(k));
        }
        return ok();
    }

    /** The avatar (multipart: id, file head): keeps the image as the user's avatar, data.head = its URL. */
    private static JsonObject updateHead(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("id"));
        if (user == null) return fail("用户不存在");
        byte[] head = r.files.get("head");
        if (head == null || head.length == 0) return fail("请选择头像");
        String url = StubServer.putFile("head" + num(user, "id") + "_" + System.nanoTime() + ".png", head);
        user.addProperty("head", url);
        return ok("head", new JsonPrimitive(url));
    }
}
