/*
 * Test stand-in: home-screen routes of the local replacement of the app's backend server (NOT the
 * real server): what the home screens of every role, the city choice, the ads and the notices read
 * and write beyond the main screen's first requests (HomeRoutes).
 */
package stubserver;

import com.google.gson.JsonObject;

import static stubserver.Store.num;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

final class HomeScreenRoutes {

    private HomeScreenRoutes() {
    }

    static void register() {
        StubServer.route("message/updateRead", HomeScreenRoutes::markRead);
        StubServer.route("message/add", HomeScreenRoutes::addClassNotice);
        StubServer.route("message/addforSchool", HomeScreenRoutes::addSchoolNotice);
        StubServer.route("message/addforGL", HomeScreenRoutes::addScopedNotice);
    }

    private static Store db() {
        return Store.get();
    }

    /** The user has read the notice; message/list then gives it isread 1 for that user. */
    private static JsonObject markRead(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        long id = r.lng("messageid");
        if (db().byId("users", uid) == null) return fail("用户不存在");
        if (db().byId("notices", id) == null) return fail("通知不存在");
        for (JsonObject m : db().where("reads", "messageid", String.valueOf(id))) {
            if (num(m, "userinfoid") == uid) return ok();
        }
        JsonObject read = new JsonObject();
        read.addProperty("messageid", id);
        read.addProperty("userinfoid", uid);
        db().rows("reads").add(read);
        return ok();
    }

    /** A class notice (type 4) of the poster's school for the class given. */
    private static JsonObject addClassNotice(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        if (db().byId("classes", r.lng("classesid")) == null) return fail("请先选择班级");
        return addNotice(r, 4, num(user, "schoolid"), "", r.lng("classesid"));
    }

    /** A school notice (type 0). */
    private static JsonObject addSchoolNotice(StubServer.Req r) {
        if (db().byId("schools", r.lng("schoolid")) == null) return fail("学校不存在");
        return addNotice(r, 0, r.lng("schoolid"), "", 0);
    }

    /** A notice of the type given, for the school, narrowed to the grade and class given ("" = all). */
    private static JsonObject addScopedNotice(StubServer.Req r) {
        if (db().byId("schools", r.lng("schoolid")) == null) return fail("学校不存在");
        return addNotice(r, r.lng("type"), r.lng("schoolid"), r.str("gradeid", ""), r.lng("classesid"));
    }

    /** Keeps a notice with title and content, created now (so it is listed first). */
    private static JsonObject addNotice(StubServer.Req r, long type, long schoolid, String gradeid, long classesid) {
        String title = r.str("title", "").trim();
        String content = r.str("content", "").trim();
        if (title.isEmpty()) return fail("请输入通知标题");
        if (content.isEmpty()) return fail("请输入通知内容");
        JsonObject n = new JsonObject();
        n.addProperty("schoolid", schoolid);
        if (classesid > 0) n.addProperty("classesid", classesid);
        if (!gradeid.isEmpty()) n.addProperty("gradeid", gradeid);
        n.addProperty("title", title);
        n.addProperty("content", content);
        n.addProperty("type", type);
        n.addProperty("createtime", now());
        db().insert("notices", n);
        return ok();
    }
}
