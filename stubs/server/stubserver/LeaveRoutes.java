/*
 * Test stand-in: leave and attendance routes of the local replacement of the app's backend server
 * (NOT the real server): students' and teachers' leave requests, their approvals, and teachers'
 * check-ins with their statistics.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class LeaveRoutes {

    private LeaveRoutes() {
    }

    static void register() {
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
        out.sort(Comparator.comparing((JsonObject a) -> str(a, "addtime")).reversed());
        return out;
    }

    /** S7: {attendancecfg: the school's place, range (m) and times}; none set: empty data, which the app shows as such. */
    private static JsonObject attendanceCfg(StubServer.Req r) {
        JsonObject cfg = cfg(r.lng("schoolid"));
        return cfg == null ? ok() : ok("attendancecfg", pick(cfg, "id", "schoolid", "longitude", "latitude", "attendrange", "times"));
    }

    /**
     * S6: a check-in at the school, within its range. The day's check-ins go in turn through the in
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
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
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

    /** S10: the teacher's check-ins, newest first. */
    private static JsonObject checkIns(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : checkInsWhere("teacherid", r.lng("teacherid"))) out.add(pick(a, CHECK_IN_KEYS));
        return all(out);
    }

    /**
     * S66: one row of counts for the school from startDay to endDay (yyyy.MM.dd): check-ins by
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

    /** §3 WebView: the school's check-ins as an HTML table (GET attendancePage/review?schoolid=). */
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
