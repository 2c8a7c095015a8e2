// Backend replacement: topics and articles (detail, filtered list, recommendations) and the collect service.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /hybrid/topic/{id}, /hybrid/article/find, /recommend/extend-article (the filtered
 * list /hybrid/article/search-by-type is StartRoutes' strategy tab list); the collect service /anli/collect/add,
 * /anli/collect/delete/{uid}, /anli/collect/statistics/{uid} for every entity type (3 topic,
 * 4 article, 5 and 6 diaries), kept in table collects {owner_id, entity_type, entity_id}.
 */
class StrategyRoutes {

    static void register(BackendServer server, Store store) {
        server.onPrefix("/hybrid/topic/", call -> {
            JSONObject s = store.find("strategies", call.pathParams.get("rest"));
            if (s == null || s.getIntValue("type") != 1) {
                return new BackendServer.Reply(404, "text/plain", "no such topic".getBytes("UTF-8"));
            }
            return BackendServer.Reply.json(detail(store, s, call.param("userId")));
        });
        server.on("/hybrid/article/find", call -> {
            JSONObject s = store.find("strategies", call.param("article_id"));
            if (s == null || s.getIntValue("type") != 2) {
                return new BackendServer.Reply(404, "text/plain", "no such article".getBytes("UTF-8"));
            }
            return BackendServer.Reply.json(detail(store, s, call.param("user_id")));
        });
        server.on("/recommend/extend-article", call -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : store.table("strategies")) {
                list.add(strategy(store, s));
            }
            list.sort((a, b) -> b.getIntValue("page_view") - a.getIntValue("page_view"));
            JSONObject o = new JSONObject(true);
            o.put("statusCode", 200);
            o.put("records", list.subList(0, Math.min(3, list.size())));
            return BackendServer.Reply.json(o);
        });

        server.on("/anli/collect/add", call -> {
            String owner = call.param("owner_id");
            String type = call.param("entity_type");
            String entity = call.param("entity_id");
            if (CaseRoutes.empty(owner) || CaseRoutes.empty(entity) || CaseRoutes.empty(type)) {
                return BackendServer.Reply.fail("owner, entity and type are needed");
            }
            if (collect(store, owner, type, entity) == null) {
                JSONObject r = new JSONObject(true);
                r.put("owner_id", owner);
                r.put("entity_type", type);
                r.put("entity_id", entity);
                store.insert("collects", r);
            }
            return BackendServer.Reply.ok(state(store, owner, type, entity));
        });
        server.onPrefix("/anli/collect/delete/", call -> {
            JSONObject c = collect(store, call.pathParams.get("rest"), call.param("entityType"), call.param("entityId"));
            if (c == null) {
                return BackendServer.Reply.fail("not collected");
            }
            store.remove("collects", c);
            return BackendServer.Reply.ok(state(store, call.pathParams.get("rest"), call.param("entityType"), call.param("entityId")));
        });
        server.onPrefix("/anli/collect/statistics/", call ->
                BackendServer.Reply.ok(state(store, call.pathParams.get("rest"), call.param("entityType"), call.param("entityId"))));
    }

    /** A strategy as the app's Strategy entity reads it. */
    static JSONObject strategy(Store store, JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.getIntValue("id"));
        o.put("article_type", s.getIntValue("type"));
        o.put("title", s.getString("title"));
        o.put("sub_title", s.getString("sub_title"));
        o.put("is_show_title", s.containsKey("show_title") ? s.getIntValue("show_title") : 1);
        o.put("article_introduction", s.getString("description"));
        o.put("page_view", s.getIntValue("page_view"));
        o.put("image", store.picture(s.getString("image")));
        o.put("classify_top_image", store.picture(s.getString("image")));
        o.put("product_list", ProductListRoutes.products(store, s.getString("id"), -1, null));
        o.put("review_status", s.getIntValue("review_status"));
        if (s.getString("designer_id") != null) {
            o.put("designer_id", s.getIntValue("designer_id"));
        }
        return o;
    }

    /** The detail: the strategy, the viewer's collect flag and count, its blocks (articles) or children (topics). */
    static JSONObject detail(Store store, JSONObject s, String viewer) {
        JSONObject o = strategy(store, s);
        String type = s.getIntValue("type") == 1 ? "3" : "4";
        String id = s.getString("id");
        s.put("page_view", s.getIntValue("page_view") + 1);
        o.put("is_collect", !CaseRoutes.empty(viewer) && collect(store, viewer, type, id) != null);
        o.put("collect_count", count(store, type, id));
        if (s.getString("designer_id") != null) {
            o.put("designer", CaseRoutes.designer(store, s.getString("designer_id"), viewer));
        }
        JSONArray items = new JSONArray();
        JSONArray blocks = s.getJSONArray("items");
        for (int i = 0; blocks != null && i < blocks.size(); i++) {
            JSONObject b = blocks.getJSONObject(i);
            JSONObject item = new JSONObject(true);
            item.put("id", i + 1);
            item.put("content", b.getString("content"));
            // a text block has a picture without url (the picture-article pages read its url)
            item.put("image", b.getString("image") != null ? store.picture(b.getString("image")) : new JSONObject());
            item.put("product_list", ProductListRoutes.products(store, id, i + 1, viewer));
            items.add(item);
        }
        o.put("article_info_list", items);
        JSONArray children = new JSONArray();
        JSONArray ids = s.getJSONArray("children");
        for (int i = 0; ids != null && i < ids.size(); i++) {
            JSONObject child = store.find("strategies", ids.getString(i));
            if (child != null) {
                children.add(strategy(store, child));
            }
        }
        o.put("article_list", children);
        JSONArray comments = new JSONArray();
        for (JSONObject m : store.table("comments")) {
            if (s.getString("type").equals(m.getString("target_object")) && id.equals(m.getString("target_id"))) {
                JSONObject sender = store.find("users", m.getString("sender_id"));
                JSONObject c = new JSONObject(true);
                c.put("id", m.getString("id"));
                c.put("sender_id", m.getString("sender_id"));
                c.put("sender_nick_name", sender == null ? "" : sender.getString("nick_name"));
                c.put("sender_identity", sender == null ? 0 : sender.getIntValue("identity"));
                c.put("content", m.getString("content"));
                c.put("send_time", m.getLongValue("send_time"));
                comments.add(c);
            }
        }
        o.put("comment_list", comments);
        o.put("comment_count", comments.size());
        JSONArray related = new JSONArray();
        for (JSONObject other : store.table("strategies")) {
            if (!other.getString("id").equals(id) && other.getIntValue("type") == 2 && related.size() < 3) {
                related.add(strategy(store, other));
            }
        }
        o.put("recommend_articles", related);
        return o;
    }

    static JSONObject collect(Store store, String owner, String type, String entity) {
        for (JSONObject c : store.table("collects")) {
            if (c.getString("owner_id").equals(owner) && c.getString("entity_type").equals(type)
                    && c.getString("entity_id").equals(entity)) {
                return c;
            }
        }
        return null;
    }

    static int count(Store store, String type, String entity) {
        int n = 0;
        for (JSONObject c : store.table("collects")) {
            n += c.getString("entity_type").equals(type) && c.getString("entity_id").equals(entity) ? 1 : 0;
        }
        return n;
    }

    private static JSONObject state(Store store, String owner, String type, String entity) {
        JSONObject o = new JSONObject(true);
        o.put("count", count(store, type, entity));
        o.put("is_collected", collect(store, owner, type, entity) != null);
        return o;
    }
}
