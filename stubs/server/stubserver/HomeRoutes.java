/*
 * Test stand-in: main-screen routes of the local replacement of the app's backend server (NOT the
 * real server): what each role's main screen asks for on start (banners, notices, cities, video
 * rows, monitors, grades, categories, replays, texts, the store's first page).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class HomeRoutes {

    private HomeRoutes() {
    }

    static void register() {
        StubServer.route("advertisement/list", HomeRoutes::ads);
        StubServer.route("message/list", HomeRoutes::notices);
        StubServer.route("cities/list", HomeRoutes::cities);
        StubServer.route("areas/list", r -> all(areas(r.lng("cityid"))));
        StubServer.route("video/lists", HomeRoutes::videos);
        StubServer.route("classes/info", HomeRoutes::classMonitor);
        StubServer.route("monitor/list", r -> all(rows("monitors", "schoolid", r.str("schoolid"), "id", "title", "url")));
        StubServer.route("videotype/list", r -> all(categories("videotypes", r.lng("parentsid", -1))));
        StubServer.route("producttype/list", r -> all(categories("producttypes", r.lng("parentsid", -1))));
        StubServer.route("grade/list", HomeRoutes::grades);
        StubServer.route("backvideo/lists", HomeRoutes::playbacks);
        StubServer.route("others/others", HomeRoutes::others);
        StubServer.route("product/list", HomeRoutes::products);
    }

    private static Store db() {
        return Store.get();
    }

    /** Rows of a table whose key equals value, reduced to the given keys. */
    private static List<JsonObject> rows(String table, String key, String value, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db().where(table, key, value)) out.add(pick(o, keys));
        return out;
    }

    /** Place 0 home screens, 1 store. */
    private static JsonObject ads(StubServer.Req r) {
        return all(rows("ads", "place", String.valueOf(r.lng("place")), "id", "path", "type", "object"));
    }

    /**
     * Notices of the school (schoolid 0 = for everyone), narrowed to the class and grade
     * given (or the user's), and to the user when a notice names one; newest first, isread per user.
     */
    private static JsonObject notices(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        long school = r.lng("schoolid");
        JsonObject user = db().byId("users", uid);
        long classesid = r.has("classesid") ? r.lng("classesid") : num(user, "classid");
        String gradeid = r.has("gradeid") ? r.str("gradeid") : str(user, "gradeid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : db().rows("notices")) {
            long ns = num(n, "schoolid");
            if (ns != 0 && ns != school) continue;
            if (num(n, "userinfoid") != 0 && num(n, "userinfoid") != uid) continue;
            if (num(n, "classesid") != 0 && num(n, "classesid") != classesid) continue;
            String ng = str(n, "gradeid");
            if (ng != null && !ng.isEmpty() && !ng.equals(gradeid)) continue;
            JsonObject o = pick(n, "id", "title", "content", "type", "createtime");
            boolean read = false;
            for (JsonObject m : db().where("reads", "messageid", str(n, "id"))) {
                if (num(m, "userinfoid") == uid) read = true;
            }
            o.addProperty("isread", read ? 1 : 0);
            out.add(o);
        }
        out.sort(StubServer.newestFirst("createtime"));
        return page(out, r);
    }

    /** No parameter: the opened cities; provinceid: the cities of a province. */
    private static JsonObject cities(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().rows("cities")) {
            if (r.has("provinceid") ? num(c, "provincesid") != r.lng("provinceid") : num(c, "isservice") != 1) continue;
            JsonObject o = pick(c, "id", "city", "isservice", "provincesid");
            o.add("areas", Store.array(areas(num(c, "id"))));
            out.add(o);
        }
        return all(out);
    }

    private static List<JsonObject> areas(long cityId) {
        return rows("areas", "citiesid", String.valueOf(cityId), "id", "area");
    }

    /**
     * Filtered by video type (its own or its parent), category ("" = all) and
     * teacherid; isbuy and iscollect for the user.
     */
    private static JsonObject videos(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        long type = r.lng("videotypeid");
        String category = r.str("category", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : db().rows("videos")) {
            if (type > 0 && num(v, "videotypeid") != type
                    && num(db().byId("videotypes", num(v, "videotypeid")), "parentsid") != type) continue;
            if (!category.isEmpty() && !category.equals(str(v, "category"))) continue;
            if (r.has("teacherid") && num(v, "teacherid") != r.lng("teacherid")) continue;
            out.add(video(v, uid));
        }
        return page(out, r);
    }

    /** One ClassVideo as the app reads it, for this user. */
    static JsonObject video(JsonObject v, long uid) {
        JsonObject o = pick(v, "id", "vid", "title", "price", "synopsis", "teacherid", "teacher", "url", "cover",
                "category", "ptname", "type");
        JsonObject vt = db().byId("videotypes", num(v, "videotypeid"));
        if (!o.has("ptname") && vt != null) o.addProperty("ptname", str(vt, "title"));
        o.addProperty("isbuy", has("buys", uid, num(v, "id")) ? 1 : 0);
        o.addProperty("iscollect", has("collects", uid, num(v, "id")) ? 1 : 0);
        return o;
    }

    private static boolean has(String table, long uid, long videoId) {
        for (JsonObject o : db().where(table, "userinfoid", String.valueOf(uid))) {
            if (num(o, "videoid") == videoId) return true;
        }
        return false;
    }

    /** {classes:{url1, url2}} of a class (classesid) or of the user's class. */
    private static JsonObject classMonitor(StubServer.Req r) {
        long id = r.has("classesid") ? r.lng("classesid") : num(db().byId("users", r.lng("userinfoid")), "classid");
        JsonObject cls = db().byId("classes", id);
        if (cls == null) return fail("暂无班级信息");
        return ok("classes", pick(cls, "id", "title", "url1", "url2"));
    }

    /** parentsid -1 (or 0) = top level. Key names for both sibling spellings. */
    private static List<JsonObject> categories(String table, long parent) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().rows(table)) {
            if (num(c, "parentsid") != Math.max(0, parent)) continue;
            JsonObject o = pick(c, "id", "parentsid");
            o.addProperty("name", str(c, "title"));
            o.addProperty("title", str(c, "title"));
            o.addProperty("ptname", str(c, "title"));
            if (c.has("cover")) {
                o.addProperty("icon", str(c, "cover"));
                o.addProperty("cover", str(c, "cover"));
            }
            out.add(o);
        }
        return out;
    }

    /** Grades of a school, each with its classes. */
    private static JsonObject grades(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : db().where("grades", "schoolid", String.valueOf(r.lng("schoolid")))) {
            JsonObject o = pick(g, "id", "title");
            JsonArray classes = new JsonArray();
            for (JsonObject c : db().where("classes", "gradeid", str(g, "id"))) classes.add(pick(c, "id", "title"));
            o.add("classes", classes);
            out.add(o);
        }
        return all(out);
    }

    /** Replays of a class, by starttime. */
    private static JsonObject playbacks(StubServer.Req r) {
        List<JsonObject> out = rows("playbacks", "classesid", String.valueOf(r.lng("classesid")),
                "id", "starttime", "endtime", "title", "tname", "cover", "synopsis", "number", "url");
        out.sort((a, b) -> String.valueOf(str(a, "starttime")).compareTo(String.valueOf(str(b, "starttime"))));
        return all(out);
    }

    /** {others:{content}} for type 0 agreement, 1 about, 2 help, 3 freight. */
    private static JsonObject others(StubServer.Req r) {
        JsonObject row = db().first("others", "type", String.valueOf(r.lng("type")));
        if (row == null) return fail("暂无内容");
        return ok("others", pick(row, "id", "type", "content"));
    }

    /** By category (own or parent), title text and type (1 new, 2 hot), paged. */
    private static JsonObject products(StubServer.Req r) {
        long typeId = r.lng("producttypeid");
        String title = r.str("title", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : db().rows("products")) {
            if (typeId > 0 && num(p, "producttypeid") != typeId
                    && num(db().byId("producttypes", num(p, "producttypeid")), "parentsid") != typeId) continue;
            if (!title.isEmpty() && !String.valueOf(str(p, "title")).contains(title)) continue;
            if (r.has("type") && r.lng("type") > 0 && num(p, "type") != r.lng("type")) continue;
            JsonObject o = pick(p, "id", "productid", "cover", "title", "title2", "oldprice", "price", "createtime",
                    "number", "commentsnum", "freight", "synopsis", "type");
            o.addProperty("iscollect", 0);
            out.add(o);
        }
        return page(out, r);
    }
}
