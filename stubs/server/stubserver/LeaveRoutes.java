/*
 * Test stand-in: leave and attendance routes of the local replacement of the app's backend server
 * (NOT the real server): students' and teachers' leave requests, their approvals, and teachers'
 * check-ins with their statistics.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.Store.pick;

final class LeaveRoutes {

    private LeaveRoutes() {
    }

    static void register() {
        // ---- student leave
        StubServer.route("leave/join", LeaveRoutes::joinLeave);
        StubServer.route("leave/list", r -> page(leaves("userinfoid", String.valueOf(r.lng("userinfoid")), ""), r));
        StubServer.route("leave/tlist", r -> page(leaves("classid", String.valueOf(r.lng("classesid")), r.str("state", "")), r));
        StubServer.route("leave/upd", LeaveRoutes::decideLeave);
        StubServer.route("leave/del", LeaveRoutes::deleteLeave);
        // teacher leave
        StubServer.route("teacherleave/join", LeaveRoutes::teacherLeaveJoin);
        StubServer.route("teacherleave/tlists", r -> page(teacherLeaves("teacherid", r.str("teacherid"), null), r));
        StubServer.route("teacherleave/glists", r -> page(teacherLeaves("schoolid", r.str("schoolid"), null), r));
        StubServer.route("teacherleave/nlists", r -> page(teacherLeaves("schoolid", r.str("schoolid"), r.str("state")), r));
        StubServer.route("teacherleave/upd", LeaveRoutes::decideTeacherLeave);
        StubServer.route("teacherleave/upd1", LeaveRoutes::decideTeacherLeave);
    }

    private static Store db() {
        return Store.get();
    }

    // ---- student leave

    /** A time as the app's picker shows it ("2026年9月8日8:0") or as stored, to yyyy-MM-dd HH:mm:ss; null when neither. */
    private static String leaveTime(String shown) {
        SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        for (String pattern : new String[]{"yyyy年M月d日H:m", "yyyy-MM-dd HH:mm:ss"}) {
            try {
                SimpleDateFormat in = new SimpleDateFormat(pattern);
                in.setLenient(false);
                return out.format(in.parse(shown.trim()));
            } catch (ParseException e) {
                // try the next form
            }
        }
        return null;
    }

    /** §3 leave/join: a student's request (pending), with the images others1..n that idlist names. */
    private static JsonObject joinLeave(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null) return fail("用户不存在");
        if (r.str("parent", "").trim().isEmpty()) return fail("请输入父母姓名");
        String start = leaveTime(r.str("startime", ""));
        String end = leaveTime(r.str("endtime", ""));
        if (start == null || end == null) return fail("请选择请假的开始和结束时间");
        if (end.compareTo(start) <= 0) return fail("结束时间必须晚于开始时间");
        if (r.str("leavecontent", "").trim().isEmpty()) return fail("请输入请假详情");
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", num(user, "id"));
        for (String key : new String[]{"studentid", "mobile", "parent", "schoolid", "gradeid", "classid", "teacherid", "leavecontent"}) {
            row.addProperty(key, r.str(key, ""));
        }
        row.addProperty("semester", r.lng("semester"));
        row.addProperty("leavetype", r.lng("leavetype"));
        row.addProperty("startime", start);
        row.addProperty("endtime", end);
        row.addProperty("state", 0);
        row.addProperty("opinion", "");
        row.addProperty("createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        db().insert("leaves", row);
        JsonArray images = new JsonArray();
        for (String i : r.str("idlist", "").split(",")) {
            byte[] f = i.trim().isEmpty() ? null : r.files.get("others" + i.trim());
            if (f != null && f.length > 0) images.add(StubServer.putFile("leave" + num(row, "id") + "_" + i.trim() + ".png", f));
        }
        row.add("images", images);
        return ok();
    }

    /** S17/S16: the requests whose key equals value (state "" = any), newest first, as Ask rows. */
    private static List<JsonObject> leaves(String key, String value, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db().where("leaves", key, value)) {
            if (!state.isEmpty() && !state.equals(str(o, "state"))) continue;
            JsonObject ask = o.deepCopy();
            ask.addProperty("askid", num(o, "id"));
            JsonObject user = db().byId("users", num(o, "userinfoid"));
            JsonObject cls = db().byId("classes", num(o, "classid"));
            JsonObject grade = db().byId("grades", num(o, "gradeid"));
            ask.addProperty("nickname", str(user, "nickname"));
            ask.addProperty("gender", num(user, "gender"));
            // the app puts its own host before head (§3)
            String head = str(user, "head");
            ask.addProperty("head", head == null ? "" : head.replaceFirst("^https?://[^/]+", ""));
            ask.addProperty("ctitle", cls == null ? "" : str(cls, "title"));
            ask.addProperty("gtitle", grade == null ? "" : str(grade, "title"));
            out.add(ask);
        }
        Collections.reverse(out);
        return out;
    }

    /** S15: a teacher agrees (1) or refuses (2) a pending request, with an opinion. */
    private static JsonObject decideLeave(StubServer.Req r) {
        JsonObject leave = db().byId("leaves", r.lng("id"));
        if (leave == null) return fail("请假申请不存在");
        long state = r.lng("state");
        if (state != 1 && state != 2) return fail("请选择同意或不同意");
        if (num(leave, "state") != 0) return fail("该请假申请已审批，不能重复审批");
        leave.addProperty("state", state);
        leave.addProperty("opinion", r.str("opinion", ""));
        return ok();
    }

    /** S14: removes a request. */
    private static JsonObject deleteLeave(StubServer.Req r) {
        if (!db().delete("leaves", r.lng("id"))) return fail("请假申请不存在");
        return ok();
    }

    // ---- teacher leave -------------------------------------------------------------------

    private static final String STAMP = "yyyy-MM-dd HH:mm:ss";

    /** A time as the leave form's picker shows it ("2026年12月13日9:5") or already stamped; null when neither. */
    private static Date teacherLeaveTime(String text) {
        for (String pattern : new String[]{"yyyy年M月d日H:m", STAMP}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(text.trim());
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        return null;
    }

    /** §3 teacherleave/join: a teacher's leave request (state 0 pending) with its images. */
    private static JsonObject teacherLeaveJoin(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null || num(user, "type") != 1 || num(user, "teacherid") != r.lng("teacherid")) return fail("教师信息不存在");
        Date start = teacherLeaveTime(r.str("startime"));
        Date end = teacherLeaveTime(r.str("endtime"));
        if (start == null || end == null) return fail("请选择请假的开始和结束时间");
        if (!end.after(start)) return fail("结束时间必须晚于开始时间");
        String content = r.str("leavecontent", "").trim();
        if (content.isEmpty()) return fail("请填写请假事由");
        JsonObject row = new JsonObject();
        row.addProperty("teacherid", num(user, "teacherid"));
        row.addProperty("userinfoid", num(user, "id"));
        row.addProperty("schoolid", num(user, "schoolid"));
        row.addProperty("mobile", str(user, "mobile"));
        row.addProperty("startime", new SimpleDateFormat(STAMP).format(start));
        row.addProperty("endtime", new SimpleDateFormat(STAMP).format(end));
        row.addProperty("leavetype", r.lng("leavetype"));
        row.addProperty("leavecontent", content);
        List<String> images = new ArrayList<>();
        String stamp = num(user, "id") + "_" + System.nanoTime();
        for (String i : r.str("idlist", "").split(",")) {
            byte[] f = i.trim().isEmpty() ? null : r.files.get("others" + i.trim());
            if (f != null && f.length > 0) images.add(StubServer.putFile("teacherleave" + stamp + "_" + i.trim() + ".png", f));
        }
        row.addProperty("images", String.join(",", images));
        row.addProperty("state", 0);
        row.addProperty("createtime", new SimpleDateFormat(STAMP).format(new Date()));
        db().insert("teacherleaves", row);
        return ok();
    }

    /** S11–S13: the teacher leaves whose key has that value (state too when given), newest first, in the Ask shape. */
    private static List<JsonObject> teacherLeaves(String key, String value, String state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject l : db().where("teacherleaves", key, value)) {
            if (state != null && !state.isEmpty() && !state.equals(str(l, "state"))) continue;
            JsonObject o = pick(l, "teacherid", "userinfoid", "schoolid", "mobile", "startime", "endtime", "leavetype",
                    "leavecontent", "state", "opinion", "createtime");
            o.addProperty("askid", num(l, "id"));
            JsonObject user = db().byId("users", num(l, "userinfoid"));
            if (user != null) for (String k : new String[]{"tname", "nickname", "head", "gender"}) o.add(k, user.get(k));
            JsonArray images = new JsonArray();
            for (String url : str(l, "images") == null ? new String[0] : str(l, "images").split(",")) if (!url.isEmpty()) images.add(url);
            o.add("images", images);
            out.add(0, o);
        }
        return out;
    }

    /** S8/S9: a pending teacher leave is agreed (1) or refused (2) once, with the decider and an opinion. */
    private static JsonObject decideTeacherLeave(StubServer.Req r) {
        JsonObject l = db().byId("teacherleaves", r.lng("id"));
        if (l == null) return fail("请假申请不存在");
        long state = r.lng("state");
        if (state != 1 && state != 2) return fail("审批结果无效");
        JsonObject approver = db().byId("users", r.lng("userinfoid"));
        if (approver == null || num(approver, "schoolid") != num(l, "schoolid")) return fail("无权审批该请假");
        if (num(l, "state") != 0) return fail("该请假已审批，不能重复审批");
        l.addProperty("state", state);
        l.addProperty("opinion", r.str("opinion", ""));
        l.addProperty("approverid", num(approver, "id"));
        l.addProperty("auditingtime", new SimpleDateFormat(STAMP).format(new Date()));
        return ok();
    }
}
