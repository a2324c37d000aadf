/*
 * Test stand-in: video routes of the local replacement of the app's backend server (NOT the real
 * server): video categories and lists, video details, watch records, air-class playbacks and
 * teaching videos.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class VideoRoutes {

    private VideoRoutes() {
    }

    static void register() {
        StubServer.route("video/info", VideoRoutes::info);
        StubServer.route("buyrecord/list", VideoRoutes::bought);
        StubServer.route("schoolroom/roomvideos", VideoRoutes::roomVideos);
        StubServer.route("agents/agents_video", r -> all(teachVideos()));
    }

    private static Store db() {
        return Store.get();
    }

    /**
     * {video} for the user (isbuy, iscollect); a known user's view is kept as the newest of
     * the user's watch records, once per video.
     */
    private static JsonObject info(StubServer.Req r) {
        JsonObject v = db().byId("videos", r.lng("id"));
        if (v == null) return fail("视频不存在");
        long uid = r.lng("userinfoid");
        if (db().byId("users", uid) != null) {
            db().rows("records").removeIf(o -> num(o, "userinfoid") == uid && num(o, "videoid") == num(v, "id"));
            JsonObject record = new JsonObject();
            record.addProperty("userinfoid", uid);
            record.addProperty("videoid", num(v, "id"));
            record.addProperty("createtime", now());
            db().insert("records", record);
        }
        return ok("video", HomeRoutes.video(v, uid));
    }

    /** The videos the user bought, newest first, paged; id is the purchase's, vid the video's. */
    private static JsonObject bought(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject buy : db().where("buys", "userinfoid", String.valueOf(uid))) {
            JsonObject v = db().byId("videos", num(buy, "videoid"));
            if (v == null) continue;
            JsonObject o = HomeRoutes.video(v, uid);
            o.addProperty("id", num(buy, "id"));
            o.addProperty("vid", num(v, "id"));
            out.add(o);
        }
        Collections.reverse(out);
        return page(out, r);
    }

    /**
     * The playbacks of a live room (rid) on a day (yyyy-M-d, padded or not), by start time;
     * isbuy 1 once a VIP package of the room is granted to the user.
     */
    private static JsonObject roomVideos(StubServer.Req r) {
        if (db().byId("users", r.lng("userinfoid")) == null) return fail("用户不存在");
        JsonObject room = db().byId("rooms", r.lng("rid"));
        if (room == null) return fail("课堂不存在");
        String day = day(r.str("day", ""));
        if (day == null) return fail("日期不正确");
        boolean bought = MineRoutes.granted(r.lng("userinfoid"), num(room, "id"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : db().where("roomvideos", "roomid", str(room, "id"))) {
            if (!String.valueOf(str(p, "starttime")).startsWith(day)) continue;
            JsonObject o = pick(p, "id", "title", "tname", "price", "url", "starttime", "endtime");
            o.addProperty("day", day);
            o.addProperty("isbuy", bought ? 1 : 0);
            out.add(o);
        }
        out.sort((a, b) -> str(a, "starttime").compareTo(str(b, "starttime")));
        return all(out);
    }

    /** "2024-9-2" or "2024-09-02" as yyyy-MM-dd; null if it is no date. */
    private static String day(String text) {
        String[] parts = text.trim().split("-");
        try {
            return parts.length != 3 ? null : String.format("%04d-%02d-%02d",
                    Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2]));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** F5: the factors' teaching videos; cover is a path on the media host (the app puts the host before it). */
    private static List<JsonObject> teachVideos() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : db().rows("teachvideos")) out.add(pick(t, "title", "descrip", "cover", "url"));
        return out;
    }
}
