/*
 * Test stand-in: school routes of the local replacement of the app's backend server (NOT the real
 * server): schools and their search, applications and transfers, tuition, admissions and the
 * education bureau's school lists.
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
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class SchoolRoutes {

    private SchoolRoutes() {
    }

    static void register() {
        StubServer.route("school/list", SchoolRoutes::schools);
        StubServer.route("school/info", SchoolRoutes::school);
        StubServer.route("schooltype/list", r -> all(pickAll(db().rows("schooltypes"), "id", "title")));
        StubServer.route("classes/list", r -> all(pickAll(db().where("classes", "gradeid", r.str("gradeid")), "id", "title")));
        StubServer.route("transfer/change", SchoolRoutes::transfer);
        StubServer.route("classesuserinfo/findTuition", SchoolRoutes::tuition);
        StubServer.route("enrol/join", SchoolRoutes::enrol);
        StubServer.route("enrol/list", SchoolRoutes::registrations);
        StubServer.route("enrol/auditing", SchoolRoutes::decideRegistration);
        StubServer.route("enrol/enrolls", SchoolRoutes::classEnrols);
        StubServer.route("enrol/checkin", SchoolRoutes::decideClassEnrol);
        StubServer.route("educaters/schoollist", SchoolRoutes::bureauSchools);
    }

    private static Store db() {
        return Store.get();
    }

    private static final String[] SCHOOL_KEYS = {"id", "title", "title2", "cover", "telephone", "website", "synopsis", "address", "personnum"};

    private static List<JsonObject> pickAll(List<JsonObject> rows, String... keys) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : rows) out.add(pick(o, keys));
        return out;
    }

    /** Schools of the city, narrowed to the area, the level and a title part when given. */
    private static JsonObject schools(StubServer.Req r) {
        String title = r.str("title", "").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().rows("schools")) {
            if (r.lng("citiesid") > 0 && num(s, "citiesid") != r.lng("citiesid")) continue;
            if (r.lng("areasid") > 0 && num(s, "areasid") != r.lng("areasid")) continue;
            if (r.lng("schooltypeid") > 0 && num(s, "schooltypeid") != r.lng("schooltypeid")) continue;
            if (!title.isEmpty() && !String.valueOf(str(s, "title")).contains(title)) continue;
            out.add(pick(s, SCHOOL_KEYS));
        }
        return page(out, r);
    }

    /** {others: school}, its pictures (imglist) the cover when it has none of its own. */
    private static JsonObject school(StubServer.Req r) {
        JsonObject s = db().byId("schools", r.lng("id"));
        if (s == null) return fail("学校不存在");
        JsonObject o = pick(s, SCHOOL_KEYS);
        if (s.has("imglist")) {
            o.add("imglist", s.get("imglist").deepCopy());
        } else {
            JsonArray images = new JsonArray();
            JsonObject cover = new JsonObject();
            cover.addProperty("path", str(s, "cover"));
            images.add(cover);
            o.add("imglist", images);
        }
        return ok("others", o);
    }

    /** Moves the student to the school; the old class and grade no longer apply. */
    private static JsonObject transfer(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        JsonObject s = db().byId("schools", r.lng("schoolid"));
        if (s == null) return fail("学校不存在");
        if (num(user, "schoolid") == num(s, "id")) return fail("您已在该学校，无需转学");
        user.addProperty("schoolid", num(s, "id"));
        user.addProperty("title", str(s, "title"));
        user.addProperty("classid", 0);
        user.remove("ctitle");
        user.remove("gradeid");
        user.remove("gtitle");
        return ok();
    }

    /** {classes: {id, tuition, ispay}} for the class; ispay 1 once the user paid it (type 1 order). */
    private static JsonObject tuition(StubServer.Req r) {
        if (db().byId("users", r.lng("userinfoid")) == null) return fail("用户不存在");
        JsonObject t = db().first("tuitions", "classesid", String.valueOf(r.lng("classid")));
        if (t == null) return fail("该班级暂无学费信息");
        JsonObject o = pick(t, "id", "tuition");
        int paid = 0;
        for (JsonObject order : db().where("orders", "userinfoid", String.valueOf(r.lng("userinfoid")))) {
            if (num(order, "type") == 1 && num(order, "paid") == 1 && num(t, "id") == num(order, "remark")) paid = 1;
        }
        o.addProperty("ispay", paid);
        return ok("classes", o);
    }

    /** enrol/join: one application (state 0 pending) with the two ID photos and the other images. */
    private static JsonObject enrol(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        JsonObject s = db().byId("schools", r.lng("schoolid"));
        if (s == null) return fail("学校不存在");
        if (num(user, "schoolid") == num(s, "id")) return fail("您已是该校学生");
        String reason = r.str("reason", "").trim();
        if (reason.isEmpty()) return fail("请填写申请理由");
        byte[] a = r.files.get("idcardimg1");
        byte[] b = r.files.get("idcardimg2");
        if (a == null || a.length == 0 || b == null || b.length == 0) return fail("请上传身份证正反面照片");
        for (JsonObject e : db().where("enrols", "userinfoid", str(user, "id"))) {
            if (num(e, "schoolid") == num(s, "id") && num(e, "state") == 0) return fail("您已提交过该校的申请，请等待审核");
        }
        String stamp = num(user, "id") + "_" + System.nanoTime();
        List<String> images = new ArrayList<>();
        for (String i : r.str("idlist", "").split(",")) {
            byte[] f = i.trim().isEmpty() ? null : r.files.get("others" + i.trim());
            if (f != null && f.length > 0) images.add(StubServer.putFile("enrol" + stamp + "_" + i.trim() + ".png", f));
        }
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", num(user, "id"));
        row.addProperty("schoolid", num(s, "id"));
        row.addProperty("reason", reason);
        row.addProperty("idcarda", StubServer.putFile("enrol" + stamp + "_a.png", a));
        row.addProperty("idcardb", StubServer.putFile("enrol" + stamp + "_b.png", b));
        row.addProperty("images", String.join(",", images));
        row.addProperty("state", 0);
        row.addProperty("createtime", now());
        db().insert("enrols", row);
        return ok();
    }

    // ---- admissions and the education bureau ---------------------------------------------

    /** The applications ("enrols", as enrol/join writes them) to a school, newest first. */
    private static JsonObject registrations(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db().where("enrols", "schoolid", String.valueOf(r.lng("schoolid")))) {
            JsonObject o = pick(e, "id", "idcarda", "idcardb", "state", "createtime", "auditingtime", "schoolid", "reason");
            JsonObject user = db().byId("users", num(e, "userinfoid"));
            JsonObject applicant = pick(user == null ? new JsonObject() : user, "nickname", "head", "mobile");
            for (String k : applicant.keySet()) o.add(k, applicant.get(k));
            JsonArray images = new JsonArray();
            String joined = str(e, "images");
            if (joined != null) for (String url : joined.split(",")) if (!url.trim().isEmpty()) images.add(url.trim());
            o.add("images", images);
            out.add(0, o);
        }
        return page(out, r);
    }

    /** The school's master decides a pending application (1 approve, -1 refuse); approval moves the applicant to the school. */
    private static JsonObject decideRegistration(StubServer.Req r) {
        JsonObject e = db().byId("enrols", r.lng("id"));
        if (e == null) return fail("申请不存在");
        long state = r.lng("state");
        if (state != 1 && state != -1) return fail("审核结果无效");
        JsonObject master = db().byId("users", r.lng("sysuserid"));
        if (master == null || num(master, "type") != 4 || num(master, "schoolid") != num(e, "schoolid")) return fail("无权审核该申请");
        if (num(e, "state") != 0) return fail("该申请已审核，不能重复审核");
        e.addProperty("state", state);
        e.addProperty("sysuserid", r.lng("sysuserid"));
        e.addProperty("auditingtime", now());
        JsonObject applicant = db().byId("users", num(e, "userinfoid"));
        if (state == 1 && applicant != null) applicant.addProperty("schoolid", num(e, "schoolid"));
        return ok();
    }

    /** The join requests ("classenrols") of a class, newest first, with the student's name. */
    private static JsonObject classEnrols(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject e : db().where("classenrols", "classid", String.valueOf(r.lng("classid")))) {
            JsonObject o = pick(e, "id", "userinfoid", "classid", "createtime", "auditingtime", "state");
            o.addProperty("username", str(db().byId("users", num(e, "userinfoid")), "nickname"));
            out.add(0, o);
        }
        return page(out, r);
    }

    /** The class's head teacher decides a pending join request (1 approve, 2 reject); approval puts the student in the class. */
    private static JsonObject decideClassEnrol(StubServer.Req r) {
        JsonObject e = db().byId("classenrols", r.lng("id"));
        if (e == null) return fail("申请不存在");
        long state = r.lng("state");
        if (state != 1 && state != 2) return fail("审批结果无效");
        boolean head = false;
        for (JsonObject link : db().where("classesteacher", "userinfoid", String.valueOf(r.lng("approverid")))) {
            head |= num(link, "classesid") == num(e, "classid") && num(link, "ctype") == 1;
        }
        if (!head) return fail("只有本班班主任可以审批");
        if (num(e, "state") != 0) return fail("该申请已审批，不能重复审批");
        e.addProperty("state", state);
        e.addProperty("approverid", r.lng("approverid"));
        e.addProperty("auditingtime", now());
        JsonObject student = db().byId("users", num(e, "userinfoid"));
        JsonObject cls = db().byId("classes", num(e, "classid"));
        if (state == 1 && student != null && cls != null) {
            student.addProperty("classid", num(cls, "id"));
            student.addProperty("gradeid", str(cls, "gradeid"));
            student.addProperty("schoolid", num(cls, "schoolid"));
        }
        return ok();
    }

    /** The schools of a province, narrowed to a city and an area when given (cover relative to the file host). */
    private static JsonObject bureauSchools(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().rows("schools")) {
            if (num(s, "provincesid") != r.lng("provincesid")
                    || r.lng("citiesid") > 0 && num(s, "citiesid") != r.lng("citiesid")
                    || r.lng("areasid") > 0 && num(s, "areasid") != r.lng("areasid")) continue;
            JsonObject o = pick(s, "title", "telephone", "address");
            o.addProperty("id", str(s, "id"));
            String cover = str(s, "cover");
            if (cover != null) o.addProperty("cover", cover.startsWith(StubServer.FILE_HOST) ? cover.substring(StubServer.FILE_HOST.length()) : cover);
            out.add(o);
        }
        return all(out);
    }
}
