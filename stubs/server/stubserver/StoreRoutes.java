/*
 * Test stand-in: store routes of the local replacement of the app's backend server (NOT the real
 * server): product detail, specs, comments, the shopping cart and the store's video search.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import static stubserver.Store.num;
import static stubserver.Store.pick;
import static stubserver.Store.str;
import static stubserver.StubServer.all;
import static stubserver.StubServer.fail;
import static stubserver.StubServer.ok;
import static stubserver.StubServer.page;

final class StoreRoutes {

    private StoreRoutes() {
    }

    static void register() {
        StubServer.route("product/info", StoreRoutes::product);
        StubServer.route("spec/list", r -> all(specs(r.lng("productid"))));
        StubServer.route("comments/list", StoreRoutes::comments);
        StubServer.route("shopcar/list", StoreRoutes::cart);
        StubServer.route("shopcar/add", StoreRoutes::addToCart);
        StubServer.route("shopcar/update", StoreRoutes::alterCart);
        StubServer.route("shopcar/del", StoreRoutes::deleteCart);
        StubServer.route("video/search", StoreRoutes::searchVideos);
    }

    private static Store db() {
        return Store.get();
    }

    /** One product with its pictures, the user's favourite flag and its newest comment. */
    private static JsonObject product(StubServer.Req r) {
        JsonObject p = db().byId("products", r.lng("id"));
        if (p == null) return fail("商品不存在");
        JsonObject o = pick(p, "id", "productid", "cover", "title", "title2", "oldprice", "price", "createtime",
                "number", "freight", "synopsis", "type");
        JsonArray images = new JsonArray();
        JsonArray cover = new JsonArray();
        cover.add(str(p, "cover"));
        // the product's own pictures when its row has them, else its cover
        for (JsonElement path : p.has("images") ? p.getAsJsonArray("images") : cover) {
            JsonObject image = new JsonObject();
            image.addProperty("path", path.getAsString());
            images.add(image);
        }
        o.add("imglist", images);
        boolean collected = false;
        for (JsonObject c : db().where("collects", "userinfoid", String.valueOf(r.lng("userinfoid")))) {
            collected |= num(c, "videoid") == num(p, "id");
        }
        o.addProperty("iscollect", collected ? 1 : 0);
        List<JsonObject> comments = commentsOf(num(p, "id"));
        o.addProperty("commentsnum", comments.size());
        if (!comments.isEmpty()) {
            JsonObject newest = comments.get(0);
            for (String key : new String[]{"nickname", "head", "createtime", "content", "grade"}) {
                if (newest.has(key)) o.add(key, newest.get(key));
            }
        }
        return ok("product", o);
    }

    /** The specs (title, price, stock) of a product. */
    private static List<JsonObject> specs(long productId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject s : db().where("specs", "productid", String.valueOf(productId))) {
            out.add(pick(s, "id", "title", "price", "stock"));
        }
        return out;
    }

    /** A product's comments, newest first, with the writer's name and the product's average grade. */
    private static List<JsonObject> commentsOf(long productId) {
        List<JsonObject> rows = db().where("comments", "productid", String.valueOf(productId));
        double sum = 0;
        for (JsonObject c : rows) sum += num(c, "grade");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : rows) {
            JsonObject o = pick(c, "id", "createtime", "content", "grade");
            JsonObject user = db().byId("users", num(c, "userinfoid"));
            if (user != null) o.add("nickname", user.get("nickname"));
            if (user != null) o.add("head", user.get("head"));
            o.addProperty("avggrade", sum / rows.size());
            out.add(0, o);
        }
        return out;
    }

    /** A product's comments, paged. */
    private static JsonObject comments(StubServer.Req r) {
        return page(commentsOf(r.lng("productid")), r);
    }

    /** The user's cart rows with their product and spec. */
    private static JsonObject cart(StubServer.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : db().where("shopcars", "userinfoid", String.valueOf(r.lng("userinfoid")))) {
            JsonObject p = db().byId("products", num(c, "productid"));
            JsonObject s = db().byId("specs", num(c, "specid"));
            if (p == null || s == null) continue;
            JsonObject o = pick(c, "id", "productid", "specid", "number");
            o.add("title", p.get("title"));
            o.add("cover", p.get("cover"));
            o.add("spec", s.get("title"));
            o.add("price", s.get("price"));
            out.add(o);
        }
        return page(out, r);
    }

    /** A refusal when the spec is not the product's or its stock is short of the number. */
    private static String checkSpec(long productId, long specId, long number) {
        JsonObject s = db().byId("specs", specId);
        if (s == null || num(s, "productid") != productId) return "商品规格不存在";
        if (number < 1) return "购买数量至少为1";
        if (number > num(s, "stock")) return "库存不足";
        return null;
    }

    /** Adds the number to the user's row of that product and spec, or a new row. */
    private static JsonObject addToCart(StubServer.Req r) {
        long uid = r.lng("userinfoid");
        if (db().byId("users", uid) == null) return fail("用户不存在");
        JsonObject row = null;
        for (JsonObject c : db().where("shopcars", "userinfoid", String.valueOf(uid))) {
            if (num(c, "productid") == r.lng("productid") && num(c, "specid") == r.lng("specid")) row = c;
        }
        long number = r.lng("number") + (row == null ? 0 : num(row, "number"));
        String refusal = checkSpec(r.lng("productid"), r.lng("specid"), number);
        if (refusal != null) return fail(refusal);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("userinfoid", uid);
            row.addProperty("productid", r.lng("productid"));
            row.addProperty("specid", r.lng("specid"));
            db().insert("shopcars", row);
        }
        row.addProperty("number", number);
        return ok();
    }

    /** A cart row's spec and number. */
    private static JsonObject alterCart(StubServer.Req r) {
        JsonObject row = db().byId("shopcars", r.lng("id"));
        if (row == null) return fail("购物车中没有该商品");
        String refusal = checkSpec(num(row, "productid"), r.lng("specid"), r.lng("number"));
        if (refusal != null) return fail(refusal);
        row.addProperty("specid", r.lng("specid"));
        row.addProperty("number", r.lng("number"));
        return ok();
    }

    /** Drops the cart rows of the comma-separated ids. */
    private static JsonObject deleteCart(StubServer.Req r) {
        boolean any = false;
        for (String id : r.str("shopcarids", "").split(",")) {
            if (!id.trim().isEmpty()) any |= db().delete("shopcars", Long.parseLong(id.trim()));
        }
        return any ? ok() : fail("购物车中没有该商品");
    }

    /** Videos whose title or teacher holds the text given, by category ("" = all), paged. */
    private static JsonObject searchVideos(StubServer.Req r) {
        String title = r.str("title", "");
        String teacher = r.str("teacher", "");
        String category = r.str("category", "");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : db().rows("videos")) {
            if (!title.isEmpty() && !String.valueOf(str(v, "title")).contains(title)) continue;
            if (!teacher.isEmpty() && !String.valueOf(str(v, "teacher")).contains(teacher)) continue;
            if (!category.isEmpty() && !category.equals(str(v, "category"))) continue;
            out.add(HomeRoutes.video(v, r.lng("userinfoid")));
        }
        return page(out, r);
    }
}
