/*
 * Test stand-in: classroom monitor routes of the local replacement of the app's backend server
 * (NOT the real server): grades, classes and class rooms, their live monitors and playbacks, and
 * paying to watch them.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.all;
import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;

final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void register() {
        StubServer.route("agents/agents_zhibo", MonitorRoutes::agentLive);
        StubServer.route("schoolroom/roomvideos", MonitorRoutes::roomVideos);
    }

    /** F6: the agents' live class now on (the newest row of agentlives) as data.result. */
    private static JsonObject agentLive(StubServer.Req r) {
        List<JsonObject> lives = Store.get().rows("agentlives");
        if (lives.isEmpty()) return fail("暂无直播课堂");
        return ok("result", pick(lives.get(lives.size() - 1), "title", "descrip", "cover", "url"));
    }

    /**
     * S19: the replays of a live room on a day ("2024-9-2" or "2024-09-02"), by start time; isbuy
     * 1 once a package of the room is granted to the user (MineRoutes).
     */
    private static JsonObject roomVideos(StubServer.Req r) {
        LocalDate day;
        try {
            day = LocalDate.parse(r.str("day", ""), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (DateTimeParseException e) {
            return fail("日期格式不正确");
        }
        if (Store.get().byId("rooms", r.lng("rid")) == null) return fail("直播间不存在");
        boolean bought = MineRoutes.granted(r.lng("userinfoid"), r.lng("rid"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : Store.get().where("roomvideos", "roomid", String.valueOf(r.lng("rid")))) {
            if (!String.valueOf(str(v, "starttime")).startsWith(day.toString())) continue;
            JsonObject o = pick(v, "id", "title", "tname", "url", "price", "starttime", "endtime");
            o.addProperty("day", day.toString());
            o.addProperty("isbuy", bought ? 1 : 0);
            out.add(o);
        }
        out.sort((a, b) -> str(a, "starttime").compareTo(str(b, "starttime")));
        return all(out);
    }
}
