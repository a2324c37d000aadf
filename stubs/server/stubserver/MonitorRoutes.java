/*
 * Test stand-in: classroom monitor routes of the local replacement of the app's backend server
 * (NOT the real server): the agents' live class. The classes' monitors, playbacks, grades and
 * rooms are served by the routes of the home screens, the mine tab and the videos.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;

import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.Store.pick;

final class MonitorRoutes {

    private MonitorRoutes() {
    }

    static void register() {
        StubServer.route("agents/agents_zhibo", MonitorRoutes::agentLive);
    }

    /** F6: the agents' live class now on (the newest row of agentlives) as data.result. */
    private static JsonObject agentLive(StubServer.Req r) {
        List<JsonObject> lives = Store.get().rows("agentlives");
        if (lives.isEmpty()) return fail("暂无直播课堂");
        return ok("result", pick(lives.get(lives.size() - 1), "title", "descrip", "cover", "url"));
    }
}
