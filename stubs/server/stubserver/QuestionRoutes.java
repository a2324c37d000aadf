/*
 * Test stand-in: question-and-answer and app-update routes of the local replacement of the app's
 * backend server (NOT the real server): factors' questions, their answers and follow-ups, and the
 * app's newest version.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.now;
import static stubserver.StubServer.ok;

/**
 * Tables: "asks" (a topic a row: topicnum, userinfoid, askcontent = its first question, anscontent =
 * its latest answer, addtime, isok 1 = solved) and "askmsgs" (the topic's messages in order: type
 * "0" a question, "1" an answer). The app's version rows ("versions") are served by AccountRoutes'
 * version/list; the APK files they name are served by {@link #apk}.
 */
final class QuestionRoutes {

    private QuestionRoutes() {
    }

    static void register() {
        StubServer.route("agents/agents_asklists", QuestionRoutes::topics);
        StubServer.route("agents/agents_askdetail", QuestionRoutes::messages);
        StubServer.route("agents/agents_asktook", QuestionRoutes::solve);
        StubServer.route("agents/agents_ask", QuestionRoutes::ask);
    }

    private static Store db() {
        return Store.get();
    }

    /** F1: the user's topics, newest first. */
    private static JsonObject topics(StubServer.Req r) {
        List<JsonObject> rows = new ArrayList<>(db().where("asks", "userinfoid", String.valueOf(r.lng("userinfoid"))));
        rows.sort(StubServer.newestFirst("addtime"));
        return all(rows);
    }

    /** F2: a topic's messages, in the order they were written. */
    private static JsonObject messages(StubServer.Req r) {
        JsonObject topic = db().first("asks", "topicnum", r.str("topicnum"));
        if (topic == null) return fail("问题不存在");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : db().where("askmsgs", "topicnum", str(topic, "topicnum"))) {
            JsonObject o = m.deepCopy();
            o.addProperty("isok", num(topic, "isok"));
            rows.add(o);
        }
        return all(rows);
    }

    /** F3: the asker accepts the answer; the topic is solved (isok 1), once. */
    private static JsonObject solve(StubServer.Req r) {
        JsonObject topic = db().first("asks", "topicnum", r.str("topicnum"));
        if (topic == null) return fail("问题不存在");
        if (num(topic, "isok") == 1) return fail("该问题已解决");
        topic.addProperty("isok", 1);
        return ok();
    }

    /** F4: a new topic (topicnum "") or a follow-up question in the user's open topic. */
    private static JsonObject ask(StubServer.Req r) {
        String content = r.str("content", "").trim();
        if (content.isEmpty()) return fail("请输入问题内容");
        if (db().byId("users", r.lng("userinfoid")) == null) return fail("用户不存在");
        String topicnum = r.str("topicnum", "").trim();
        JsonObject topic;
        if (topicnum.isEmpty()) {
            topic = new JsonObject();
            topic.addProperty("userinfoid", r.lng("userinfoid"));
            topic.addProperty("askcontent", content);
            topic.addProperty("anscontent", "");
            topic.addProperty("isok", 0);
            db().insert("asks", topic);
            topic.addProperty("topicnum", String.format("T%04d", num(topic, "id")));
        } else {
            topic = db().first("asks", "topicnum", topicnum);
            if (topic == null || num(topic, "userinfoid") != r.lng("userinfoid")) return fail("问题不存在");
            if (num(topic, "isok") == 1) return fail("该问题已解决，不能追问");
        }
        topic.addProperty("addtime", now());
        JsonObject message = new JsonObject();
        message.addProperty("topicnum", str(topic, "topicnum"));
        message.addProperty("content", content);
        message.addProperty("type", "0");
        message.addProperty("addtime", str(topic, "addtime"));
        db().insert("askmsgs", message);
        return ok();
    }

    /** The APK download: a stand-in package (not an installable one) of 256 KiB, the same for the same name. */
    static byte[] apk(String name) {
        byte[] body = new byte[256 * 1024];
        new java.util.Random(name.hashCode()).nextBytes(body);
        body[0] = 'P';
        body[1] = 'K';
        return body;
    }
}
