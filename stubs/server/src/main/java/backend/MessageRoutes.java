// Backend replacement: the user record of the settings screen, feedback, behaviour reports and the message web pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * GET /hybrid/user/get: the stored user with un_read_feedback_count, the official replies to
 * the user's feedback not read yet (an unknown user answers 404, so the app keeps its own record).
 * /feedback/search and /feedback/submit: table feedbacks {id, user_id, type (0 the
 * user's, 1 the official reply), content, time, images, read}, newest first; a search marks the
 * user's replies read. (/admin-cz/behavior is CoinRoutes'.)
 * <p>
 * The message pages (plain HTML, links in the app's tukuapp:// protocol): /messageCenter/{uid}
 * (system messages and replies to me, with their unread counts), /messageCenter/system/{uid}
 * (table messages {id, user_id, title, content, link, time, read}, read once shown),
 * /my-house-type/{uid} (the user's reservations) and /my-house-type/detail/{id}.
 */
class MessageRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/user/get", call -> {
            JSONObject u = store.find("users", call.param("userId"));
            if (u == null) {
                return new BackendServer.Reply(404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
            }
            JSONObject o = AccountRoutes.user(store, u);
            o.put("un_read_feedback_count", unreadFeedback(store, u.getString("id")));
            MineRoutes.counts(store, o, u);
            return BackendServer.Reply.json(o);
        });
        server.on("/feedback/search", call -> {
            List<JSONObject> all = feedbacks(store, call.param("user_id"));
            JSONArray records = new JSONArray();
            for (JSONObject f : call.page(all, 10)) {
                JSONObject r = new JSONObject(true);
                r.put("type", f.getIntValue("type"));
                r.put("content", f.getString("content"));
                r.put("time", f.getString("time"));
                r.put("images", f.getJSONArray("images"));
                records.add(r);
            }
            for (JSONObject f : all) {
                f.put("read", true);
            }
            JSONObject o = new JSONObject(true);
            o.put("total_records", all.size());
            o.put("page_index", call.intParam("page_index", 0));
            o.put("page_size", call.intParam("page_size", 10));
            o.put("records", records);
            return BackendServer.Reply.json(o);
        });
        server.on("/feedback/submit", call -> {
            JSONObject body = call.json();
            String user = body.getString("user_id") != null ? body.getString("user_id") : body.getString("userId");
            String content = body.getString("content");
            if (store.find("users", user) == null || CaseRoutes.empty(content) || content.trim().isEmpty()) {
                return new BackendServer.Reply(400, "text/plain", "user and content are needed".getBytes(StandardCharsets.UTF_8));
            }
            JSONObject f = new JSONObject(true);
            f.put("user_id", user);
            f.put("type", 0);
            f.put("content", content);
            f.put("time", now());
            f.put("images", body.getJSONArray("images") == null ? new JSONArray() : body.getJSONArray("images"));
            f.put("phone", body.getString("phone"));
            f.put("user_name", body.getString("user_name"));
            f.put("read", true);
            store.insert("feedbacks", f);
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/messageCenter/", call -> messagePage(store, call.pathParams.get("rest")));
        server.onPrefix("/my-house-type/", call -> houseTypePage(store, call.pathParams.get("rest")));
    }

    /** The official replies to a user's feedback that the user has not read yet. */
    static int unreadFeedback(Store store, String user) {
        int unread = 0;
        for (JSONObject f : feedbacks(store, user)) {
            if (f.getIntValue("type") == 1 && !f.getBooleanValue("read")) {
                unread++;
            }
        }
        return unread;
    }

    /** The feedback conversation of a user, newest first. */
    private static List<JSONObject> feedbacks(Store store, String user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject f : store.table("feedbacks")) {
            if (f.getString("user_id").equals(user)) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** {uid}: the message centre; system/{uid}: the system messages, then read. */
    private static BackendServer.Reply messagePage(Store store, String rest) {
        boolean system = rest.startsWith("system/");
        String user = system ? rest.substring("system/".length()) : rest;
        if (store.find("users", user) == null) {
            return new BackendServer.Reply(404, "text/plain", "no such user".getBytes(StandardCharsets.UTF_8));
        }
        List<JSONObject> messages = new ArrayList<>();
        int unread = 0;
        for (JSONObject m : store.table("messages")) {
            if (m.getString("user_id").equals(user)) {
                messages.add(0, m);
                unread += m.getBooleanValue("read") ? 0 : 1;
            }
        }
        StringBuilder body = new StringBuilder();
        if (system) {
            for (JSONObject m : messages) {
                body.append("<p><a href=\"").append(escape(m.getString("link"))).append("\">")
                        .append(escape(m.getString("title"))).append("</a><br/>")
                        .append(escape(m.getString("content"))).append("<br/><small>")
                        .append(escape(m.getString("time"))).append("</small></p>");
                m.put("read", true);
            }
            if (messages.isEmpty()) {
                body.append("<p>暂无系统消息</p>");
            }
            return html("系统消息", body);
        }
        int replies = 0;
        for (JSONObject c : store.table("comments")) {
            if (user.equals(c.getString("receiver_id")) && c.getIntValue("verify_status") == 1 && !c.getBooleanValue("read")) {
                replies++;
            }
        }
        body.append("<p><a href=\"tukuapp://comment/messageCenter/system/").append(user).append("\">系统消息</a> ")
                .append(unread).append("条未读</p>");
        body.append("<p><a href=\"tukuapp://review_list/messageCenter/replies/").append(user).append("\">回复我的</a> ")
                .append(replies).append("条未读</p>");
        return html("消息中心", body);
    }

    /** {uid}: the user's reservations; detail/{id}: one of them. */
    private static BackendServer.Reply houseTypePage(Store store, String rest) {
        StringBuilder body = new StringBuilder();
        if (rest.startsWith("detail/")) {
            JSONObject r = store.find("reservations", rest.substring("detail/".length()));
            if (r == null) {
                return new BackendServer.Reply(404, "text/plain", "no such reservation".getBytes(StandardCharsets.UTF_8));
            }
            body.append(reservation(store, r));
            return html("预约详情", body);
        }
        for (JSONObject r : store.table("reservations")) {
            if (rest.equals(r.getString("user_id"))) {
                body.append("<p><a href=\"tukuapp://my_house_type_detail/my-house-type/detail/").append(r.getString("id"))
                        .append("\">").append(reservation(store, r)).append("</a></p>");
            }
        }
        if (body.length() == 0) {
            body.append("<p>还没有预约</p>");
        }
        return html("我的预约", body);
    }

    private static String reservation(Store store, JSONObject r) {
        JSONObject designer = store.find("users", r.getString("designer_id"));
        return escape(r.getString("city") + " " + r.getString("area") + "㎡ " + r.getString("budget") + " "
                + (designer == null ? "待分配设计师" : "设计师：" + designer.getString("nick_name")));
    }

    private static BackendServer.Reply html(String title, StringBuilder body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\"><title>" + title
                + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
