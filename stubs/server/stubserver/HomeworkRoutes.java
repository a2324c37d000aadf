/*
 * Test stand-in: homework, timetable and course routes of the local replacement of the app's
 * backend server (NOT the real server): class homework and its submissions and marks, and the
 * lessons of the timetable.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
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
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class HomeworkRoutes {

    private HomeworkRoutes() {
    }

    static void register() {
        // ---- student homework
        StubServer.route("subjects/slist", r -> subjectsOf(homeworks("classid", r.str("classid"), "")));
        StubServer.route("homework/list", r -> page(rowsFor(homeworks("classid", r.str("classid"), r.str("subjectid", "")), r.lng("userinfoid")), r));
        StubServer.route("homework/details", HomeworkRoutes::mySubmission);
        StubServer.route("mywork/join", HomeworkRoutes::submit);
        // ---- teacher homework
        StubServer.route("subjects/llist", r -> subjectsOf(db().where("subjectteachers", "teacherid", r.str("teacherid"))));
        StubServer.route("homework/tlist", r -> page(rowsFor(homeworks("teacherid", r.str("teacherid"), r.str("subjectid", "")), 0), r));
        StubServer.route("homework/join", HomeworkRoutes::sendHomework);
        StubServer.route("mywork/tlist", r -> page(submissions(r.lng("homeworkid")), r));
        StubServer.route("mywork/tlist2", HomeworkRoutes::notSubmitted);
        StubServer.route("mywork/correct", HomeworkRoutes::correct);
        // ---- timetable
        StubServer.route("syllabus/list2", HomeworkRoutes::weekLessons);
        StubServer.route("syllabus/info", HomeworkRoutes::lessonInfo);
        StubServer.route("syllabus/addOrUpdate", HomeworkRoutes::saveLesson);
        StubServer.route("subjects/list", r -> all(Store.get().where("coursesubjects", "classesid", r.str("classesid"))));
        StubServer.route("classesteacher/list2", HomeworkRoutes::subjectTeachers);
    }

    private static Store db() {
        return Store.get();
    }

    // ---- student homework

    /** The homework whose key equals value, of one subject (subjectid "" = all), newest first. */
    private static List<JsonObject> homeworks(String key, String value, String subjectid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db().where("homeworks", key, value)) {
            if (subjectid.isEmpty() || subjectid.equals(str(o, "subjectid"))) out.add(o);
        }
        out.sort(StubServer.newestFirst("createtime"));
        return out;
    }

    /** The subjects the rows name (subjectid), each once, as Subj {id, name}. */
    private static JsonObject subjectsOf(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().rows("subjects")) {
            for (JsonObject o : rows) {
                if (num(o, "subjectid") == num(s, "id")) {
                    out.add(Store.pick(s, "id", "name"));
                    break;
                }
            }
        }
        return StubServer.all(out);
    }

    /** The student's submission of a homework; null when none. */
    private static JsonObject mywork(long homeworkid, long userinfoid) {
        for (JsonObject o : db().where("myworks", "homeworkid", String.valueOf(homeworkid))) {
            if (num(o, "userinfoid") == userinfoid) return o;
        }
        return null;
    }

    /** HomeWork rows; for a student (userinfoid &gt; 0) with the state of their submission. */
    private static List<JsonObject> rowsFor(List<JsonObject> homeworks, long userinfoid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject hw : homeworks) {
            JsonObject row = hw.deepCopy();
            JsonObject cls = db().byId("classes", num(hw, "classid"));
            JsonObject grade = db().byId("grades", num(hw, "gradeid"));
            JsonObject subject = db().byId("subjects", num(hw, "subjectid"));
            JsonObject teacher = db().first("users", "teacherid", str(hw, "teacherid"));
            row.addProperty("ctitle", cls == null ? "" : str(cls, "title"));
            row.addProperty("gtitle", grade == null ? "" : str(grade, "title"));
            row.addProperty("sname", subject == null ? "" : str(subject, "name"));
            row.addProperty("tname", teacher == null ? "" : str(teacher, "nickname"));
            JsonObject mine = userinfoid > 0 ? mywork(num(hw, "id"), userinfoid) : null;
            row.addProperty("isover", mine == null ? 0 : 1);
            row.addProperty("state1", mine == null ? 0 : num(mine, "state"));
            row.addProperty("score", mine == null ? "" : str(mine, "score"));
            row.addProperty("remark", mine == null ? "" : str(mine, "remark"));
            row.add("summit", mine == null ? new JsonArray() : mine.get("images").deepCopy());
            out.add(row);
        }
        return out;
    }

    /** A submission as a CheckWork row: images absolute, images2 the same files as paths on the image host. */
    private static JsonObject checkWork(JsonObject mine) {
        JsonObject row = mine.deepCopy();
        JsonObject hw = db().byId("homeworks", num(mine, "homeworkid"));
        JsonObject cls = db().byId("classes", num(mine, "classid"));
        JsonObject subject = db().byId("subjects", num(hw, "subjectid"));
        JsonObject user = db().byId("users", num(mine, "userinfoid"));
        row.addProperty("ctitle", cls == null ? "" : str(cls, "title"));
        row.addProperty("subjectid", str(hw, "subjectid"));
        row.addProperty("sname", subject == null ? "" : str(subject, "name"));
        row.addProperty("uname", user == null ? "" : str(user, "nickname"));
        JsonArray paths = new JsonArray();
        for (JsonElement e : mine.getAsJsonArray("images")) paths.add(e.getAsString().replaceFirst("^https?://[^/]+", ""));
        row.add("images2", paths);
        return row;
    }

    /** data.leave = the student's submission of the homework, none when not submitted. */
    private static JsonObject mySubmission(StubServer.Req r) {
        if (db().byId("homeworks", r.lng("id")) == null) return fail("作业不存在");
        JsonObject mine = mywork(r.lng("id"), r.lng("userinfoid"));
        return mine == null ? ok() : ok("leave", checkWork(mine));
    }

    /** The uploaded images others1..n that idlist names, kept under the prefix. */
    private static JsonArray images(StubServer.Req r, String prefix) {
        JsonArray images = new JsonArray();
        for (String i : r.str("idlist", "").split(",")) {
            byte[] f = i.trim().isEmpty() ? null : r.files.get("others" + i.trim());
            if (f != null && f.length > 0) images.add(StubServer.putFile(prefix + "_" + i.trim() + ".png", f));
        }
        return images;
    }

    /** mywork/join: a student of the homework's class hands in images; again replaces them until it is marked. */
    private static JsonObject submit(StubServer.Req r) {
        JsonObject hw = db().byId("homeworks", r.lng("homeworkid"));
        if (hw == null) return fail("作业不存在");
        JsonObject user = db().byId("users", r.lng("userinfoid"));
        if (user == null || num(user, "type") != 0 || num(user, "classid") != num(hw, "classid")) return fail("您不是该班级的学生，不能提交作业");
        JsonObject mine = mywork(num(hw, "id"), num(user, "id"));
        if (mine != null && num(mine, "state") == 1) return fail("已批改，不能重新上交作业");
        JsonArray images = images(r, "mywork" + num(hw, "id") + "_" + num(user, "id") + "_" + System.nanoTime());
        if (images.size() == 0) return fail("请先选择需要提交的作业图片！");
        if (mine == null) {
            mine = new JsonObject();
            mine.addProperty("homeworkid", num(hw, "id"));
            mine.addProperty("userinfoid", num(user, "id"));
            mine.addProperty("classid", num(hw, "classid"));
            mine.addProperty("state", 0);
            mine.addProperty("score", "");
            mine.addProperty("remark", "");
            db().insert("myworks", mine);
        }
        mine.add("images", images);
        mine.addProperty("uptime", now());
        return ok();
    }

    // ---- teacher homework

    /** homework/join: a teacher's homework for one of their classes, in a subject they teach, ending later than now. */
    private static JsonObject sendHomework(StubServer.Req r) {
        JsonObject teacher = r.lng("teacherid") == 0 ? null : db().first("users", "teacherid", r.str("teacherid"));
        if (teacher == null) return fail("教师不存在");
        boolean teaches = false;
        for (JsonObject link : db().where("classesteacher", "userinfoid", str(teacher, "id"))) {
            teaches |= num(link, "classesid") == r.lng("classid");
        }
        if (!teaches) return fail("您不是该班级的老师");
        boolean subject = false;
        for (JsonObject link : db().where("subjectteachers", "teacherid", r.str("teacherid"))) {
            subject |= num(link, "subjectid") == r.lng("subjectid");
        }
        if (!subject) return fail("请选择您所教的学科");
        if (r.str("title", "").trim().isEmpty() || r.str("content", "").trim().isEmpty()) return fail("请输入作业标题和内容");
        String end;
        try {
            SimpleDateFormat in = new SimpleDateFormat("yyyy年M月d日H:m");
            in.setLenient(false);
            end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(r.str("endtime", "").trim()));
        } catch (ParseException e) {
            return fail("请选择截止时间");
        }
        if (end.compareTo(now()) <= 0) return fail("截止时间必须晚于当前时间");
        JsonObject cls = db().byId("classes", r.lng("classid"));
        JsonObject hw = new JsonObject();
        hw.addProperty("teacherid", r.lng("teacherid"));
        hw.addProperty("schoolid", num(cls, "schoolid"));
        hw.addProperty("classid", num(cls, "id"));
        hw.addProperty("gradeid", num(cls, "gradeid"));
        hw.addProperty("subjectid", r.lng("subjectid"));
        hw.addProperty("semester", r.str("semester", "0"));
        hw.addProperty("mobile", str(teacher, "mobile"));
        hw.addProperty("title", r.str("title").trim());
        hw.addProperty("content", r.str("content").trim());
        hw.addProperty("createtime", now());
        hw.addProperty("endtime", end);
        db().insert("homeworks", hw);
        hw.add("images", images(r, "homework" + num(hw, "id")));
        return ok();
    }

    /** The submissions of a homework, latest first. */
    private static List<JsonObject> submissions(long homeworkid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : db().where("myworks", "homeworkid", String.valueOf(homeworkid))) out.add(checkWork(o));
        out.sort(StubServer.newestFirst("uptime"));
        return out;
    }

    /** The class's students (not disabled) without a submission, as CheckWork {userinfoid, uname}. */
    private static JsonObject notSubmitted(StubServer.Req r) {
        if (db().byId("homeworks", r.lng("homeworkid")) == null) return fail("作业不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject u : db().where("users", "classid", r.str("classid"))) {
            if (num(u, "type") != 0 || num(u, "status") == 2 || mywork(r.lng("homeworkid"), num(u, "id")) != null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("userinfoid", num(u, "id"));
            o.addProperty("uname", str(u, "nickname"));
            out.add(o);
        }
        return StubServer.all(out);
    }

    /** Marks a submission with a score of 0-100 and a remark (again replaces them). */
    private static JsonObject correct(StubServer.Req r) {
        JsonObject mine = db().byId("myworks", r.lng("id"));
        if (mine == null) return fail("提交记录不存在");
        String score = r.str("score", "").trim();
        if (!score.matches("\\d{1,3}") || Integer.parseInt(score) > 100) return fail("分数须为0到100的整数");
        if (r.str("remark", "").trim().isEmpty()) return fail("请输入评语");
        mine.addProperty("state", 1);
        mine.addProperty("score", score);
        mine.addProperty("remark", r.str("remark").trim());
        return ok();
    }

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

    /** The lessons of a class (classesid, or the class of userinfoid) in the Mon–Sun week of datetime. */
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

    /** One lesson as data.syllabus. */
    private static JsonObject lessonInfo(StubServer.Req r) {
        JsonObject row = Store.get().byId("courses", r.lng("id"));
        return row == null ? fail("课程不存在") : ok("syllabus", lesson(row));
    }

    /** The teachers (id = teacherid, tname) who teach that subject in that class. */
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

    /** Adds a lesson (no id) or changes one; its day and period come from starttime and number. */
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
