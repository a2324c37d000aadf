/*
 * Test stand-in: profile and settings routes of the local replacement of the app's backend server
 * (NOT the real server): the mine tab's screens (profile, settings, feedback, collections, records,
 * uploads, status, recharge).
 */
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import static stubserver.Store.num;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register() {
        StubServer.route("userinfo/update", MineRoutes::updateUser);
        StubServer.route("userinfo/updateHead", MineRoutes::updateHead);
    }

    private static Store db() {
        return Store.get();
    }

    /** A9 (form: id, nickname, gender, idcard, email) and C7 (query: id, issend): sets the fields given. */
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

    /** A6 (multipart: id, file head): keeps the image as the user's avatar, data.head = its URL. */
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
