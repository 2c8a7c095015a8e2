// Backend replacement: comments on topics, articles, diaries and cases, and the replies to a user.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Comments: list (of a target, or the replies to a receiver), send, delete (the
 * sender only), mark read, count.
 * <p>
 * Table comments {id, sender_id, receiver_id, type (as sent), target_object (1 topic, 2 article, 3 diary item,
 * 4 case, 5 case page, 6 user diary entry), target_id, target_title, parent_id, content,
 * verify_status (1 shown, 0 waiting), send_time, read}. Newest first.
 */
class CommentRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/review/search", call -> search(store, call));
        server.on("/review/submit", call -> submit(store, call));
        server.onPrefix("/anli/comment/delete/", call -> {
            String[] parts = call.pathParams.get("rest").split("/");
            JSONObject c = parts.length == 2 ? store.find("comments", parts[1]) : null;
            if (c == null || !parts[0].equals(c.getString("sender_id"))) {
                return BackendServer.Reply.fail("only the sender may delete a comment");
            }
            store.remove("comments", c);
            return BackendServer.Reply.ok(null);
        });
        server.on("/review/mark-read", call -> {
            String user = call.param("current_user_id");
            for (JSONObject c : store.table("comments")) {
                if (c.getString("receiver_id").equals(user) && c.getString("target_object").equals(call.param("target_object"))
                        && c.getString("target_id").equals(call.param("target_id"))) {
                    c.put("read", true);
                }
            }
            return BackendServer.Reply.ok(null);
        });
        server.on("/anli/comment/search/total-count", call -> {
            JSONObject o = new JSONObject(true);
            o.put("total_records", of(store, call).size());
            return BackendServer.Reply.json(o);
        });
    }

    /** The comments of a target, or (receiver_id) those to a user; the sender's own waiting ones with is_special_query. */
    static List<JSONObject> of(Store store, BackendServer.Call call) {
        String receiver = call.param("receiver_id");
        String me = call.param("sender_id");
        boolean mine = "true".equals(call.param("is_special_query"));
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject c : store.table("comments")) {
            boolean shown = c.getIntValue("verify_status") == 1 || (mine && c.getString("sender_id").equals(me));
            boolean match = !CaseRoutes.empty(receiver) ? receiver.equals(c.getString("receiver_id"))
                    : c.getString("target_object").equals(call.param("target_object")) && c.getString("target_id").equals(call.param("target_id"));
            if (shown && match) {
                list.add(c);
            }
        }
        list.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return list;
    }

    static BackendServer.Reply search(Store store, BackendServer.Call call) {
        List<JSONObject> all = of(store, call);
        JSONArray records = new JSONArray();
        for (JSONObject c : call.page(all, 10)) {
            records.add(item(store, c));
        }
        String receiver = call.param("receiver_id");
        if (!CaseRoutes.empty(receiver) && "true".equals(call.param("is_set_read_time"))) {
            for (JSONObject c : all) {
                c.put("read", true);
            }
        }
        JSONObject o = new JSONObject(true);
        if ("6".equals(call.param("target_object"))) {
            JSONObject entry = store.find("diary_entries", call.param("target_id"));
            if (entry != null) {
                JSONObject info = new JSONObject(true);
                JSONArray images = entry.getJSONArray("images");
                info.put("image_url", images == null || images.isEmpty() ? "" : DiaryRoutes.url(store, images.getString(0)));
                info.put("content", entry.getString("content"));
                o.put("simple_diary_info", info);
            }
        }
        o.put("total_records", all.size());
        o.put("page_index", call.intParam("page_index", 0));
        o.put("page_size", call.intParam("page_size", 10));
        o.put("comment_list", records);
        return BackendServer.Reply.json(o);
    }

    static JSONObject item(Store store, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("type", c.getIntValue("type"));
        o.put("content", c.getString("content"));
        o.put("send_time", c.getString("send_time"));
        o.put("verify_status", c.getIntValue("verify_status"));
        o.put("target_id", c.getIntValue("target_id"));
        o.put("target_object", c.getString("target_object"));
        o.put("target_title", c.getString("target_title"));
        o.put("page_id", c.getString("target_id"));
        o.put("page_image", targetImage(store, c));
        person(store, o, "sender", c.getString("sender_id"));
        person(store, o, "receiver", c.getString("receiver_id"));
        JSONObject parent = CaseRoutes.empty(c.getString("parent_id")) ? null : store.find("comments", c.getString("parent_id"));
        o.put("parent_id", parent == null ? 0 : parent.getIntValue("id"));
        if (parent != null) {
            JSONObject p = new JSONObject(true);
            p.put("id", parent.getString("id"));
            p.put("sender_id", parent.getString("sender_id"));
            JSONObject sender = store.find("users", parent.getString("sender_id"));
            p.put("sender_nick_name", sender == null ? "" : sender.getString("nick_name"));
            p.put("type", parent.getIntValue("type"));
            p.put("content", parent.getString("content"));
            p.put("send_time", parent.getString("send_time"));
            o.put("parent", p);
        }
        return o;
    }

    private static void person(Store store, JSONObject o, String role, String id) {
        JSONObject u = CaseRoutes.empty(id) ? null : store.find("users", id);
        o.put(role + "_id", id == null ? "" : id);
        o.put(role + "_nick_name", u == null ? "" : u.getString("nick_name"));
        o.put(role + "_photo_url", u == null ? "" : store.image(u.getString("photo")));
        o.put(role + "_identity", u == null ? "0" : String.valueOf(u.getIntValue("identity")));
    }

    /** The picture of what was commented on. */
    private static String targetImage(Store store, JSONObject c) {
        String target = c.getString("target_object");
        JSONObject t;
        if ("3".equals(target) || "6".equals(target)) {
            t = store.find("diary_entries", c.getString("target_id"));
            JSONArray images = t == null ? null : t.getJSONArray("images");
            return images == null || images.isEmpty() ? "" : DiaryRoutes.url(store, images.getString(0));
        }
        t = store.find("4".equals(target) || "5".equals(target) ? "cases" : "strategies", c.getString("target_id"));
        return t == null || t.getString("image") == null ? "" : store.image(t.getString("image"));
    }

    /** A comment or a reply; it is shown at once. Coins for the sender's first comment of a day. */
    static BackendServer.Reply submit(Store store, BackendServer.Call call) {
        String sender = call.param("sender_id");
        String content = call.param("content");
        if (CaseRoutes.empty(sender) || store.find("users", sender) == null) {
            return BackendServer.Reply.fail("sender_id is required");
        }
        if (content == null || content.trim().isEmpty()) {
            return BackendServer.Reply.fail("content is empty");
        }
        if (CaseRoutes.empty(call.param("target_object")) || CaseRoutes.empty(call.param("target_id"))) {
            return BackendServer.Reply.fail("target_object and target_id are required");
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        boolean firstToday = true;
        for (JSONObject c : store.table("comments")) {
            firstToday &= !(sender.equals(c.getString("sender_id")) && String.valueOf(c.getString("send_time")).startsWith(now.substring(0, 10)));
        }
        String receiver = call.param("receiver_id");
        if (CaseRoutes.empty(receiver)) {
            receiver = owner(store, call.param("target_object"), call.param("target_id"));
        }
        JSONObject c = new JSONObject(true);
        c.put("sender_id", sender);
        c.put("receiver_id", receiver == null ? "" : receiver);
        c.put("target_object", call.param("target_object"));
        c.put("target_id", call.param("target_id"));
        c.put("target_title", call.param("target_title"));
        c.put("parent_id", call.param("parent_id"));
        c.put("type", call.intParam("type", 1));
        c.put("content", content.trim());
        c.put("verify_status", 1);
        c.put("send_time", now);
        c.put("read", false);
        store.insert("comments", c);
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("coin_qualified", firstToday);
        return BackendServer.Reply.ok(o);
    }

    /** Whom a comment on a target reaches: the diary's keeper, the case's or article's designer. */
    private static String owner(Store store, String target, String id) {
        JSONObject t;
        if ("3".equals(target) || "6".equals(target)) {
            t = store.find("diary_entries", id);
            return t == null ? null : t.getString("user_id");
        }
        t = store.find("4".equals(target) || "5".equals(target) ? "cases" : "strategies", id);
        return t == null ? null : t.getString("designer_id");
    }
}
