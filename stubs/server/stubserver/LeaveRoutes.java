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
import java.util.List;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;
import static stubserver.Store.pick;
import static stubserver.StubServer.all;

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
        // attendance
        StubServer.route("attendancePage/find", LeaveRoutes::attendanceCfg);
        StubServer.route("attendancePage/collect", LeaveRoutes::checkIn);
        StubServer.route("attendancePage/review", LeaveRoutes::checkIns);
        StubServer.route("attendancePage/statistics", LeaveRoutes::attendanceStatistics);
        StubServer.webPage("attendancePage/review", LeaveRoutes::attendanceReport);
    }

    private static Store db() {
        return Store.get();
    }

    // ---- student leave

    /** A time as the leave forms' pickers show it ("2026年9月8日8:0") or as stored, to yyyy-MM-dd HH:mm:ss; null when neither. */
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

    /** leave/join: a student's request (pending), with the images others1..n that idlist names. */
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
        row.addProperty("createtime", now());
        db().insert("leaves", row);
        JsonArray images = new JsonArray();
        for (String i : r.str("idlist", "").split(",")) {
            byte[] f = i.trim().isEmpty() ? null : r.files.get("others" + i.trim());
            if (f != null && f.length > 0) images.add(StubServer.putFile("leave" + num(row, "id") + "_" + i.trim() + ".png", f));
        }
        row.add("images", images);
        return ok();
    }

    /** The requests whose key equals value (state "" = any), newest first, as Ask rows. */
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
            // the app puts its own host before head
            String head = str(user, "head");
            ask.addProperty("head", head == null ? "" : head.replaceFirst("^https?://[^/]+", ""));
            ask.addProperty("ctitle", cls == null ? "" : str(cls, "title"));
            ask.addProperty("gtitle", grade == null ? "" : str(grade, "title"));
            out.add(ask);
        }
        Collections.reverse(out);
        return out;
    }

    /** A teacher agrees (1) or refuses (2) a pending request, with an opinion. */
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

    /** Removes a request. */
    private static JsonObject deleteLeave(StubServer.Req r) {
        if (!db().delete("leaves", r.lng("id"))) return fail("请假申请不存在");
        return ok();
    }

    // ---- teacher leave -------------------------------------------------------------------

    /** teacherleave/join: a teacher's leave request (state 0 pending) with its images. */
    private static JsonObject teacherLeaveJoin(StubServer.Req r) {
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null || num(user, "type") != 1 || num(user, "teacherid") != r.lng("teacherid")) return fail("教师信息不存在");
        String start = leaveTime(r.str("startime", ""));
        String end = leaveTime(r.str("endtime", ""));
        if (start == null || end == null) return fail("请选择请假的开始和结束时间");
        if (end.compareTo(start) <= 0) return fail("结束时间必须晚于开始时间");
        String content = r.str("leavecontent", "").trim();
        if (content.isEmpty()) return fail("请填写请假事由");
        JsonObject row = new JsonObject();
        row.addProperty("teacherid", num(user, "teacherid"));
        row.addProperty("userinfoid", num(user, "id"));
        row.addProperty("schoolid", num(user, "schoolid"));
        row.addProperty("mobile", str(user, "mobile"));
        row.addProperty("startime", start);
        row.addProperty("endtime", end);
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
        row.addProperty("createtime", now());
        db().insert("teacherleaves", row);
        return ok();
    }

    /** The teacher leaves whose key has that value (state too when given), newest first, in the Ask shape. */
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

    /** A pending teacher leave is agreed (1) or refused (2) once, with the decider and an opinion. */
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
        l.addProperty("auditingtime", now());
        return ok();
    }

    // ---- attendance

    private static final String[] CHECK_IN_KEYS = {"id", "schoolid", "longitude", "latitude", "atype", "status", "addtime"};
    private static final String[] SHIFTS = {"", "第一班上班", "第一班下班", "第二班上班", "第二班下班", "第三班上班", "第三班下班"};
    private static final String[] STATES = {"", "正常", "迟到", "早退", "缺勤"};

    /** The teacher (type 1) with that teacherid, or null. */
    private static JsonObject teacher(long teacherid) {
        for (JsonObject u : db().where("users", "teacherid", String.valueOf(teacherid))) if (num(u, "type") == 1) return u;
        return null;
    }

    private static JsonObject cfg(long schoolid) {
        return db().first("attendancecfgs", "schoolid", String.valueOf(schoolid));
    }

    /** The check-ins of a teacher or a school, newest first. */
    private static List<JsonObject> checkInsWhere(String key, long value) {
        List<JsonObject> out = new ArrayList<>(db().where("attendances", key, String.valueOf(value)));
        out.sort(StubServer.newestFirst("addtime"));
        return out;
    }

    /** {attendancecfg: the school's place, range (m) and times}; none set: empty data, which the app shows as such. */
    private static JsonObject attendanceCfg(StubServer.Req r) {
        JsonObject cfg = cfg(r.lng("schoolid"));
        return cfg == null ? ok() : ok("attendancecfg", pick(cfg, "id", "schoolid", "longitude", "latitude", "attendrange", "times"));
    }

    /**
     * A check-in at the school, within its range. The day's check-ins go in turn through the in
     * and out times of its shifts ("times": in,out,in,out...): atype is the next of them; status 1 is
     * on time, 2 an in after its time (late), 3 an out before its time (early).
     */
    private static JsonObject checkIn(StubServer.Req r) {
        JsonObject teacher = teacher(r.lng("teacherid"));
        if (teacher == null) return fail("教师信息不存在");
        JsonObject cfg = cfg(num(teacher, "schoolid"));
        if (cfg == null) return fail("学校暂未设置考勤范围");
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(r.str("latitude", ""));
            lng = Double.parseDouble(r.str("longitude", ""));
        } catch (NumberFormatException e) {
            return fail("定位信息有误");
        }
        if (distance(lat, lng, Double.parseDouble(str(cfg, "latitude")), Double.parseDouble(str(cfg, "longitude"))) > num(cfg, "attendrange")) {
            return fail("不在考勤范围内，打卡失败");
        }
        String now = now();
        String[] times = str(cfg, "times").split(",");
        int done = 0;
        for (JsonObject a : checkInsWhere("teacherid", num(teacher, "teacherid"))) if (str(a, "addtime").startsWith(now.substring(0, 10))) done++;
        if (done >= times.length) return fail("今日打卡已完成");
        String at = now.substring(11, 16);
        int status = done % 2 == 0 ? (at.compareTo(times[done]) <= 0 ? 1 : 2) : (at.compareTo(times[done]) >= 0 ? 1 : 3);
        JsonObject row = new JsonObject();
        row.addProperty("teacherid", num(teacher, "teacherid"));
        row.addProperty("schoolid", num(teacher, "schoolid"));
        row.addProperty("latitude", lat);
        row.addProperty("longitude", lng);
        row.addProperty("atype", done + 1);
        row.addProperty("status", status);
        row.addProperty("addtime", now);
        return ok(pick(db().insert("attendances", row), CHECK_IN_KEYS));
    }

    /** Metres between two points (haversine). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** The teacher's check-ins, newest first. */
    private static JsonObject checkIns(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : checkInsWhere("teacherid", r.lng("teacherid"))) out.add(pick(a, CHECK_IN_KEYS));
        return all(out);
    }

    /**
     * One row of counts for the school from startDay to endDay (yyyy.MM.dd): check-ins by
     * status; per teacher and past working day (Mon-Fri, before today) 旷工 without any check-in and
     * 缺卡 with fewer than the day's times; 应出勤 counts the teachers' working days up to today.
     */
    private static JsonObject attendanceStatistics(StubServer.Req r) {
        LocalDate start;
        LocalDate end;
        try {
            DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy.MM.dd");
            start = LocalDate.parse(r.str("startDay", ""), f);
            end = LocalDate.parse(r.str("endDay", ""), f);
        } catch (DateTimeParseException e) {
            return fail("日期格式有误");
        }
        JsonObject school = db().byId("schools", r.lng("schoolid"));
        if (school == null) return fail("学校不存在");
        JsonObject cfg = cfg(num(school, "id"));
        int times = cfg == null ? 0 : str(cfg, "times").split(",").length;
        int[] byStatus = new int[4];
        for (JsonObject a : checkInsWhere("schoolid", num(school, "id"))) {
            LocalDate day = LocalDate.parse(str(a, "addtime").substring(0, 10));
            if (!day.isBefore(start) && !day.isAfter(end) && num(a, "status") >= 1 && num(a, "status") <= 3) byStatus[(int) num(a, "status")]++;
        }
        int toatt = 0;
        int offwork = 0;
        int morepunch = 0;
        LocalDate today = LocalDate.now();
        for (JsonObject t : db().where("users", "schoolid", str(school, "id"))) {
            if (num(t, "type") != 1) continue;
            List<JsonObject> own = checkInsWhere("teacherid", num(t, "teacherid"));
            for (LocalDate d = start; !d.isAfter(end) && !d.isAfter(today); d = d.plusDays(1)) {
                if (d.getDayOfWeek() == DayOfWeek.SATURDAY || d.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
                toatt++;
                int n = 0;
                for (JsonObject a : own) if (str(a, "addtime").startsWith(d.toString())) n++;
                if (d.isBefore(today) && n == 0) offwork++;
                else if (d.isBefore(today) && n < times) morepunch++;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("schoolid", num(school, "id"));
        o.addProperty("title", str(school, "title"));
        o.addProperty("toatt", toatt);
        o.addProperty("normal", byStatus[1]);
        o.addProperty("late", byStatus[2]);
        o.addProperty("earlyoff", byStatus[3]);
        o.addProperty("leaves", 0);
        o.addProperty("offwork", offwork);
        o.addProperty("holiday", 0);
        o.addProperty("morepunch", morepunch);
        List<JsonObject> rows = new ArrayList<>();
        rows.add(o);
        return all(rows);
    }

    /** WebView: the school's check-ins as an HTML table (GET attendancePage/review?schoolid=). */
    private static String attendanceReport(StubServer.Req r) {
        JsonObject school = db().byId("schools", r.lng("schoolid"));
        if (school == null) return "<html><head><meta charset=\"utf-8\"></head><body><p>学校不存在</p></body></html>";
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>考勤报表</title></head><body><h3>")
                .append(str(school, "title")).append(" 考勤报表</h3><table><tr><th>教师</th><th>时间</th><th>班次</th><th>状态</th></tr>");
        for (JsonObject a : checkInsWhere("schoolid", num(school, "id"))) {
            JsonObject t = teacher(num(a, "teacherid"));
            html.append("<tr><td>").append(t == null ? "" : str(t, "name")).append("</td><td>").append(str(a, "addtime"))
                    .append("</td><td>").append(SHIFTS[(int) num(a, "atype")]).append("</td><td>").append(STATES[(int) num(a, "status")]).append("</td></tr>");
        }
        return html.append("</table></body></html>").toString();
    }
}
