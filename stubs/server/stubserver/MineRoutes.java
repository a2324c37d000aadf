/*
 * Test stand-in: profile and settings routes of the local replacement of the app's backend server
 * (NOT the real server): the mine tab's screens (profile, settings, feedback, collections, records,
 * uploads, status, recharge).
 */
package stubserver;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class MineRoutes {

    private MineRoutes() {
    }

    static void register() {
        StubServer.route("feedback/add", MineRoutes::feedback);
        StubServer.route("collect/list", MineRoutes::collects);
        StubServer.route("collect/saveOrRemove", MineRoutes::collect);
        StubServer.route("record/list", r -> page(videosOf("records", r), r));
        StubServer.route("record/remove", MineRoutes::clearRecords);
        StubServer.route("schoolroom/payrecords", MineRoutes::payRecords);
        StubServer.route("video/join", MineRoutes::uploadVideo);
        StubServer.route("schoolroom/rvpics", MineRoutes::schedules);
        StubServer.route("archives/findUserinfoid", MineRoutes::archive);
    }

    private static Store db() {
        return Store.get();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Rows of a table that belong to the user, newest (last added) first. */
    private static List<JsonObject> ofUser(String table, long uid) {
        List<JsonObject> out = new ArrayList<>(db().where(table, "userinfoid", String.valueOf(uid)));
        Collections.reverse(out);
        return out;
    }

    /** C8: keeps the feedback of a known user; the app checks its length (10–250). */
    private static JsonObject feedback(StubServer.Req r) {
        String content = r.str("content", "").trim();
        if (db().byId("users", r.lng("userinfoid")) == null) return fail("用户不存在");
        if (content.isEmpty()) return fail("请输入反馈内容");
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", r.lng("userinfoid"));
        row.addProperty("content", content);
        row.addProperty("createtime", now());
        db().insert("feedbacks", row);
        return ok();
    }

    /** The videos that rows of a table (userinfoid, videoid) name for the user, newest first. */
    private static List<JsonObject> videosOf(String table, StubServer.Req r) {
        long uid = r.lng("userinfoid");
        String category = r.str("category", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : ofUser(table, uid)) {
            JsonObject v = db().byId("videos", num(row, "videoid"));
            if (v == null || !category.isEmpty() && !category.equals(str(v, "category"))) continue;
            out.add(HomeRoutes.video(v, uid));
        }
        return out;
    }

    /** A13: favourites of the user, by category ("" = all), paged. */
    private static JsonObject collects(StubServer.Req r) {
        return page(videosOf("collects", r), r);
    }

    /** P4: type 0 collects productid (a class video id) for the user, type 1 removes it. */
    private static JsonObject collect(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        long id = r.lng("productid");
        JsonObject found = null;
        for (JsonObject c : db().where("collects", "userinfoid", String.valueOf(uid))) {
            if (num(c, "videoid") == id) found = c;
        }
        if (r.lng("type") == 1) {
            if (found == null) return fail("尚未收藏");
            db().rows("collects").remove(found);
            return ok();
        }
        if (found != null) return fail("已收藏");
        JsonObject row = new JsonObject();
        row.addProperty("userinfoid", uid);
        row.addProperty("videoid", id);
        db().insert("collects", row);
        return ok();
    }

    /** A16: drops the user's whole watch history. */
    private static JsonObject clearRecords(StubServer.Req r) {
        db().rows("records").removeAll(db().where("records", "userinfoid", String.valueOf(r.lng("userinfoid"))));
        return ok();
    }

    /** A14: the user's payments, newest first, paged. */
    private static JsonObject payRecords(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : ofUser("payrecords", r.lng("userinfoid"))) {
            out.add(pick(p, "id", "createtime", "stitle", "vprice", "vname", "vtitle"));
        }
        out.sort((a, b) -> String.valueOf(str(b, "createtime")).compareTo(String.valueOf(str(a, "createtime"))));
        return page(out, r);
    }

    /** §3 video/join: a teacher's video with its cover; kept in videos, so S44 then lists it. */
    private static JsonObject uploadVideo(StubServer.Req r) {
        JsonObject teacher = db().byId("users", r.lng("teacherid"));
        if (teacher == null) return fail("用户不存在");
        if (r.str("title", "").trim().isEmpty()) return fail("请输入课件标题");
        if (!r.files.containsKey("cover_video") || !r.files.containsKey("cover")) return fail("请选择上传文件和封面");
        JsonObject v = new JsonObject();
        v.addProperty("title", r.str("title"));
        v.addProperty("price", r.str("price", "").trim().isEmpty() ? 0 : Double.parseDouble(r.str("price").trim()));
        v.addProperty("synopsis", r.str("synopsis", ""));
        v.addProperty("tsynopsis", r.str("tsynopsis", ""));
        v.addProperty("teacherid", r.lng("teacherid"));
        v.addProperty("teacher", r.str("teacher", str(teacher, "nickname")));
        v.addProperty("category", r.lng("category"));
        v.addProperty("videotypeid", r.lng("videotypeid"));
        v.addProperty("type", r.lng("type"));
        db().insert("videos", v);
        long id = num(v, "id");
        v.addProperty("vid", id);
        v.addProperty("url", StubServer.putFile("upload" + id + "_" + r.fileNames.get("cover_video"), r.files.get("cover_video")));
        v.addProperty("cover", StubServer.putFile("upload" + id + "_" + r.fileNames.get("cover"), r.files.get("cover")));
        return ok();
    }

    /** S20: timetable images of the school, for the grade given ("" or no grade on a row = all). */
    private static JsonObject schedules(StubServer.Req r) {
        String grade = r.str("gradeid", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().where("schedules", "schoolid", String.valueOf(r.lng("schoolid")))) {
            String g = str(s, "gradeid");
            if (!grade.isEmpty() && g != null && !g.isEmpty() && !g.equals(grade)) continue;
            out.add(pick(s, "id", "url"));
        }
        return all(out);
    }

    /** S68: {archives: MyStatus} of the user. */
    private static JsonObject archive(StubServer.Req r) {
        JsonObject a = db().first("archives", "userinfoid", String.valueOf(r.lng("userinfoid")));
        if (a == null) return fail("暂无学籍信息");
        return ok("archives", pick(a, "studentid", "head", "username", "gender", "schoolnumber", "enrol", "birthday",
                "schoolname", "cname", "address", "gname", "specialty", "shape"));
    }
}
