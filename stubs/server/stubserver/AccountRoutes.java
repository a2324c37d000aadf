/*
 * Test stand-in: account routes of the local replacement of the app's backend server (NOT the real
 * server): codes, login, register, passwords, third-party accounts, user info, owned classes,
 * version and logout (endpoints.md 2.1).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.num;
import static stubserver.Store.str;

final class AccountRoutes {

    private AccountRoutes() {
    }

    static void register() {
        StubServer.route("userinfo/sendMsg", AccountRoutes::sendMsg);
        StubServer.route("userinfo/login", AccountRoutes::login);
        StubServer.route("userinfo/backPassword", AccountRoutes::backPassword);
        StubServer.route("userinfo/register", AccountRoutes::register);
        StubServer.route("userinfo/checkwechat", AccountRoutes::checkWechat);
        StubServer.route("userinfo/checkmobile", AccountRoutes::checkMobile);
        StubServer.route("userinfo/checkMsg", AccountRoutes::checkMsg);
        StubServer.route("userinfo/updatePassword", AccountRoutes::updatePassword);
        StubServer.route("userinfo/findinfo", AccountRoutes::findInfo);
        StubServer.route("classesteacher/list", AccountRoutes::ownedClasses);
        StubServer.route("version/list", r -> StubServer.all(versions()));
        StubServer.route("basic/logout", AccountRoutes::logout);
    }

    private static Store db() {
        return Store.get();
    }

    /** The user with this mobile, or (for an address with @) this email. */
    private static JsonObject byAccount(String account) {
        if (account == null || account.isEmpty()) return null;
        JsonObject u = db().first("users", "mobile", account);
        return u != null || !account.contains("@") ? u : db().first("users", "email", account);
    }

    /** Type 0 register, 1 forgot password, 2 bind phone; mobiletype 1 = email. */
    private static JsonObject sendMsg(StubServer.Req r) {
        String mobile = r.str("mobile", "");
        int type = (int) r.lng("type", 0);
        boolean email = r.lng("mobiletype", 0) == 1;
        if (mobile.isEmpty()) return fail(email ? "请输入邮箱" : "请输入手机号");
        JsonObject user = byAccount(mobile);
        if (type == 0 && user != null) return fail("该手机号已注册");
        if (type == 1 && user == null) return fail(email ? "该邮箱未注册" : "该手机号未注册");
        db().issueCode(mobile, type);
        JsonObject reply = ok();
        reply.addProperty("msg", "验证码已发送");
        return reply;
    }

    private static JsonObject login(StubServer.Req r) {
        JsonObject user = byAccount(r.str("mobile"));
        if (user == null) return fail("账号不存在");
        if (!r.str("password", "").equalsIgnoreCase(str(user, "password"))) return fail("密码错误");
        if (num(user, "status") == 2) return fail("该账户已被禁用");
        return loggedIn(user, r);
    }

    private static JsonObject backPassword(StubServer.Req r) {
        JsonObject user = byAccount(r.str("mobile"));
        if (user == null) return fail(r.lng("type", 0) == 1 ? "该邮箱未注册" : "该手机号未注册");
        if (r.str("password", "").isEmpty()) return fail("请输入新密码");
        user.addProperty("password", r.str("password").toLowerCase());
        // a password the user set counts as the first-login change
        user.addProperty("isfirstlogin", 1);
        return ok();
    }

    /** Registration (query: mobile, password, msg) and a third-party sign-up (form: mobile, password, nickname, head, wechat). */
    private static JsonObject register(StubServer.Req r) {
        String mobile = r.str("mobile", "");
        String wechat = r.str("wechat", "");
        if (mobile.isEmpty()) return fail("请输入手机号");
        if (r.str("password", "").isEmpty()) return fail("请输入密码");
        JsonObject user = byAccount(mobile);
        if (wechat.isEmpty()) {
            if (!db().checkCode(mobile, 0, r.str("msg"))) return fail("验证码错误");
            if (user != null) return fail("该手机号已注册");
            db().dropCode(mobile, 0);
        } else {
            if (db().first("users", "wechat", wechat) != null) return fail("该微信已绑定其他账号");
            if (user != null) {
                if (!strOr(user, "wechat", "").isEmpty()) return fail("手机号已被绑定");
                if (num(user, "status") == 2) return fail("该账户已被禁用");
                user.addProperty("wechat", wechat);
                return loggedIn(user, r);
            }
        }
        user = new JsonObject();
        user.addProperty("mobile", mobile);
        user.addProperty("password", r.str("password").toLowerCase());
        user.addProperty("type", 0);
        user.addProperty("ttype", 0);
        String nickname = r.str("nickname", "");
        user.addProperty("nickname", nickname.isEmpty()
                ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : nickname);
        user.addProperty("head", r.str("head", "").isEmpty() ? StubServer.FILE_HOST + "/files/avatar_default.png" : r.str("head"));
        user.addProperty("gender", 0);
        user.addProperty("issend", 0);
        user.addProperty("isfirstlogin", 1);
        user.addProperty("status", 1);
        if (!wechat.isEmpty()) user.addProperty("wechat", wechat);
        db().insert("users", user);
        return loggedIn(user, r);
    }

    /** userinfo.status 1 = bound (logged in), 0 = unknown (bind a phone), 2 = disabled. */
    private static JsonObject checkWechat(StubServer.Req r) {
        String wechat = r.str("wechat", "");
        JsonObject user = wechat.isEmpty() ? null : db().first("users", "wechat", wechat);
        if (user == null) return statusOnly(0);
        if (num(user, "status") == 2) return statusOnly(2);
        return loggedIn(user, r);
    }

    /**
     * Checks the bind code, then userinfo.status 0 = no account (set a password, then the third-party sign-up),
     * 1 = bound now (logged in), 2 = disabled, 3 = the phone is bound to another account.
     */
    private static JsonObject checkMobile(StubServer.Req r) {
        String mobile = r.str("mobile", "");
        String wechat = r.str("wechat", "");
        if (!db().checkCode(mobile, 2, r.str("msg"))) return fail("验证码错误");
        JsonObject user = byAccount(mobile);
        if (user == null) return statusOnly(0);
        if (num(user, "status") == 2) return statusOnly(2);
        String bound = strOr(user, "wechat", "");
        if (!bound.isEmpty() && !bound.equals(wechat)) return statusOnly(3);
        if (wechat.isEmpty()) return fail("缺少第三方账号");
        user.addProperty("wechat", wechat);
        db().dropCode(mobile, 2);
        return loggedIn(user, r);
    }

    /** Any code issued for the account. */
    private static JsonObject checkMsg(StubServer.Req r) {
        if (!db().checkCode(r.str("mobile"), -1, r.str("msg"))) return fail("验证码错误");
        return ok();
    }

    private static JsonObject updatePassword(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("id"));
        if (user == null) return fail("账号不存在");
        if (!r.str("oldpassword", "").equalsIgnoreCase(str(user, "password"))) return fail("原密码错误");
        if (r.str("newpassword", "").isEmpty()) return fail("请输入新密码");
        user.addProperty("password", r.str("newpassword").toLowerCase());
        user.addProperty("isfirstlogin", 1);
        return ok();
    }

    /** logstatus 1 when the token is not the user's current one; ttype of the class given. */
    private static JsonObject findInfo(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("id"));
        if (user == null) return fail("账号不存在");
        JsonObject info = userInfo(user);
        String token = r.str("token", "");
        if (token.isEmpty() || !token.equals(str(user, "logintoken"))) {
            info.addProperty("logstatus", 1);
            info.addProperty("ogstatus_msg", "登录有效期已过");
        }
        long classesid = r.lng("classesid");
        if (num(user, "type") == 1 && classesid > 0) {
            for (JsonObject link : db().where("classesteacher", "userinfoid", str(user, "id"))) {
                if (num(link, "classesid") == classesid) info.addProperty("ttype", num(link, "ctype"));
            }
        }
        return ok("userinfo", info);
    }

    /** Classes taught by the teacher with this mobile. */
    private static JsonObject ownedClasses(StubServer.Req r) {
        JsonObject user = byAccount(r.str("mobile"));
        JsonArray list = new JsonArray();
        if (user != null) {
            for (JsonObject link : db().where("classesteacher", "userinfoid", str(user, "id"))) {
                JsonObject cls = db().byId("classes", num(link, "classesid"));
                if (cls == null) continue;
                JsonObject grade = db().byId("grades", num(cls, "gradeid"));
                JsonObject o = new JsonObject();
                o.addProperty("id", num(link, "id"));
                o.addProperty("ctype", num(link, "ctype"));
                o.addProperty("classesid", num(cls, "id"));
                o.addProperty("gid", str(cls, "gradeid"));
                o.addProperty("ctitle", str(cls, "title"));
                o.addProperty("gtitle", grade == null ? "" : str(grade, "title"));
                list.add(o);
            }
        }
        return ok("list", list);
    }

    /** Newest first; "version" is the versionCode as text. */
    private static List<JsonObject> versions() {
        List<JsonObject> rows = new ArrayList<>(db().rows("versions"));
        rows.sort((a, b) -> Long.compare(num(b, "version"), num(a, "version")));
        return rows;
    }

    /** The user's token stops being valid. */
    private static JsonObject logout(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user != null) user.addProperty("logintoken", db().newToken());
        return ok();
    }

    // ---- userinfo ------------------------------------------------------------------------

    /** Issues a new login token and answers {userinfo}. */
    private static JsonObject loggedIn(JsonObject user, StubServer.Req r) {
        user.addProperty("logintoken", db().newToken());
        if (r.has("registrationid")) user.addProperty("registrationid", r.str("registrationid"));
        return ok("userinfo", userInfo(user));
    }

    private static JsonObject statusOnly(int status) {
        JsonObject info = new JsonObject();
        info.addProperty("status", status);
        return ok("userinfo", info);
    }

    /** The User JSON the app reads (endpoints.md 5), with names joined from the other tables. */
    static JsonObject userInfo(JsonObject u) {
        JsonObject o = Store.pick(u, "id", "classid", "gradeid", "provincesid", "citiesid", "areasid",
                "logintoken", "type", "nickname", "head", "email", "gender", "issend", "studentid", "idcard",
                "schoolid", "mobile", "tid", "tname", "name", "teacherid", "isfirstlogin", "ttype", "status");
        for (String k : new String[]{"id", "classid", "type", "gender", "issend", "schoolid", "tid", "teacherid",
                "isfirstlogin", "ttype", "status"}) {
            o.addProperty(k, num(u, k));
        }
        Store db = Store.get();
        long classid = num(u, "classid");
        JsonObject cls = db.byId("classes", classid);
        if (cls != null) {
            o.addProperty("cid", String.valueOf(classid));
            o.addProperty("ctitle", str(cls, "title"));
            if (!o.has("gradeid")) o.addProperty("gradeid", str(cls, "gradeid"));
        }
        JsonObject grade = db.byId("grades", Store.num(o, "gradeid"));
        if (grade != null) o.addProperty("gtitle", str(grade, "title"));
        JsonObject school = db.byId("schools", num(u, "schoolid"));
        if (school != null) o.addProperty("title", str(school, "title"));
        name(o, "provinces", "provincesid", "province");
        name(o, "cities", "citiesid", "city");
        name(o, "areas", "areasid", "area");
        o.addProperty("logstatus", 0);
        return o;
    }

    private static void name(JsonObject o, String table, String idKey, String nameKey) {
        JsonObject row = Store.get().byId(table, num(o, idKey));
        if (row != null) o.addProperty(nameKey, str(row, nameKey));
    }

    private static String strOr(JsonObject o, String key, String def) {
        String v = Store.str(o, key);
        return v == null ? def : v;
    }
}
