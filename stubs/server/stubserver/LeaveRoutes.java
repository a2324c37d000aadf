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
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class LeaveRoutes {

    private LeaveRoutes() {
    }

    static void register() {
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

    // ---- teacher leave -------------------------------------------------------------------

    private static final String STAMP = "yyyy-MM-dd HH:mm:ss";

    /** A time as the leave form's picker shows it ("2026年12月13日9:5") or already stamped; null when neither. */
    private static Date leaveTime(String text) {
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
        Date start = leaveTime(r.str("startime"));
        Date end = leaveTime(r.str("endtime"));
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
