/*
 * Test stand-in: homework, timetable and course routes of the local replacement of the app's
 * backend server (NOT the real server): class homework and its submissions and marks, and the
 * lessons of the timetable.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;

final class HomeworkRoutes {

    private HomeworkRoutes() {
    }

    static void register() {
        // ---- student homework
        // ---- teacher homework
        // ---- timetable
        StubServer.route("syllabus/list2", HomeworkRoutes::weekLessons);
        StubServer.route("syllabus/info", HomeworkRoutes::lessonInfo);
        StubServer.route("syllabus/addOrUpdate", HomeworkRoutes::saveLesson);
        StubServer.route("subjects/list", r -> all(Store.get().where("coursesubjects", "classesid", r.str("classesid"))));
        StubServer.route("classesteacher/list2", HomeworkRoutes::subjectTeachers);
    }

    // ---- student homework

    // ---- teacher homework

    // ---- timetable

    private static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A lesson (table courses) as the app's Course: subject and teacher names, the subject's synopsis. */
    private static JsonObject lesson(JsonObject row) {
        JsonObject c = row.deepCopy();
        JsonObject subject = Store.get().byId("coursesubjects", num(row, "sid"));
        JsonObject teacher = Store.get().first("users", "teacherid", str(row, "tid"));
        c.addProperty("sname", str(subject, "sname"));
        c.addProperty("synopsis", str(subject, "synopsis"));
        c.addProperty("tname", str(teacher, "tname"));
        return c;
    }

    /** S46: the lessons of a class (classesid, or the class of userinfoid) in the Mon–Sun week of datetime. */
    private static JsonObject weekLessons(StubServer.Req r) {
        String classId = r.has("classesid") ? r.str("classesid") : str(Store.get().byId("users", r.lng("userinfoid")), "classid");
        if (Store.get().first("classes", "id", classId) == null) return fail("暂无班级信息");
        LocalDate monday;
        try {
            monday = LocalDate.parse(r.str("datetime", "")).with(DayOfWeek.MONDAY);
        } catch (DateTimeParseException e) {
            return fail("日期格式不正确");
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : Store.get().where("courses", "classesid", classId)) {
            LocalDate day = LocalDate.parse(str(row, "datetime"));
            if (!day.isBefore(monday) && day.isBefore(monday.plusDays(7))) out.add(lesson(row));
        }
        out.sort(Comparator.comparing((JsonObject o) -> str(o, "datetime")).thenComparing(o -> num(o, "number")));
        return all(out);
    }

    /** S47: one lesson as data.syllabus. */
    private static JsonObject lessonInfo(StubServer.Req r) {
        JsonObject row = Store.get().byId("courses", r.lng("id"));
        return row == null ? fail("课程不存在") : ok("syllabus", lesson(row));
    }

    /** S57: the teachers (id = teacherid, tname) who teach that subject in that class. */
    private static JsonObject subjectTeachers(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : Store.get().where("classteachers", "classesid", r.str("classesid"))) {
            if (num(t, "subjectsid") != r.lng("subjectsid")) continue;
            JsonObject teacher = new JsonObject();
            teacher.addProperty("id", num(t, "teacherid"));
            teacher.addProperty("tname", str(Store.get().first("users", "teacherid", str(t, "teacherid")), "tname"));
            out.add(teacher);
        }
        return all(out);
    }

    /** S48: adds a lesson (no id) or changes one; its day and period come from starttime and number. */
    private static JsonObject saveLesson(StubServer.Req r) {
        Store db = Store.get();
        long classId = r.lng("classesid");
        JsonObject row = r.has("id") ? db.byId("courses", r.lng("id")) : new JsonObject();
        if (row == null || (r.has("id") && num(row, "classesid") != classId)) return fail("课程不存在");
        JsonObject subject = db.byId("coursesubjects", r.lng("subjectsid"));
        if (subject == null || num(subject, "classesid") != classId) return fail("请选择本班的科目");
        boolean teaches = false;
        for (JsonObject t : db.where("classteachers", "subjectsid", String.valueOf(num(subject, "id")))) {
            teaches |= num(t, "teacherid") == r.lng("teacherid");
        }
        if (!teaches) return fail("该老师不教这门课");
        if (r.str("schoolroom", "").trim().isEmpty()) return fail("请输入教室");
        LocalDateTime start;
        LocalDateTime end;
        try {
            start = LocalDateTime.parse(r.str("starttime", ""), MINUTE);
            end = LocalDateTime.parse(r.str("endtime", ""), MINUTE);
        } catch (DateTimeParseException e) {
            return fail("请选择上课时间");
        }
        if (!end.isAfter(start) || !end.toLocalDate().equals(start.toLocalDate())) return fail("下课时间必须晚于上课时间，且在同一天");
        long number = r.lng("number");
        if (number < 1 || number > 9) return fail("节次不正确");
        String day = start.toLocalDate().toString();
        for (JsonObject o : db.rows("courses")) {
            if (o == row || !day.equals(str(o, "datetime")) || num(o, "number") != number) continue;
            if (num(o, "classesid") == classId) return fail("该节次已有课程");
            if (num(o, "tid") == r.lng("teacherid")) return fail("该老师在这一节已有其他班级的课");
        }
        row.addProperty("classesid", classId);
        row.addProperty("number", number);
        row.addProperty("datetime", day);
        row.addProperty("starttime", start.format(SECOND));
        row.addProperty("endtime", end.format(SECOND));
        row.addProperty("schoolroom", r.str("schoolroom").trim());
        row.addProperty("sid", num(subject, "id"));
        row.addProperty("tid", r.lng("teacherid"));
        if (!r.has("id")) db.insert("courses", row);
        return ok();
    }
}
