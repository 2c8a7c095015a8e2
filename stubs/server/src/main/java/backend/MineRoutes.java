// Backend replacement: the user centre's data: profile updates, the user, level, tasks and score history.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * /yonghu/user/updateinfo (one field of the user), the counts the user centre shows (added to
 * MessageRoutes' /hybrid/user/get), /admin-cz/score (level), /admin-cz/task-new (tasks),
 * /admin-cz/score/history, /collect/list/{case|strategy|diary|inspiration|product} (what a
 * user collected elsewhere: case_favorites, collects of types 3/4 and 5/6, the picture collections,
 * product_collects), /hybrid/new-quote/get/{uid} (the user's last quote). Plain HTML pages with
 * the app's tukuapp:// links: /user-center/attention-designer/{uid} (followed designers and their
 * cases), /coins/my-coins?user_id= (coins and their records), /user-center/gift-center/{uid} (the
 * seed's gift_coupons of the user), /new-bid/list/{uid} (the user's reservations).
 * Scores come from the behaviours a user reported (the seed's earlier reports behavior_history,
 * then table behaviors {user_id, behavior_id, object_id, time}): each behaviour of the seed's
 * score_tasks counts once ("once") or once a day ("daily"); user_levels give the level for a score.
 */
class MineRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/yonghu/user/updateinfo", call -> {
            JSONObject u = store.find("users", call.param("user_id"));
            String name = call.param("param_name");
            String value = call.param("param_value");
            String field = "nickname".equals(name) ? "nick_name" : "photo_url".equals(name) ? "photo" : name;
            if (u == null || !"nick_name photo mail city sex mobile".contains(String.valueOf(field))) {
                return BackendServer.Reply.fail("no such user or field");
            }
            // an uploaded avatar is /files/<name> here; only the name is kept
            if ("photo".equals(field) && value != null && value.contains("/files/")) {
                value = value.substring(value.lastIndexOf("/files/") + "/files/".length());
            }
            u.put(field, value);
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/collect/list/", call -> collectList(store, call));
        server.onPrefix("/hybrid/new-quote/get/", call -> {
            JSONObject last = null;
            for (JSONObject q : store.table("quotes")) {
                last = call.pathParams.get("rest").equals(q.getString("user_id")) ? q : last;
            }
            if (last == null) {
                return BackendServer.Reply.fail("还没有报价");
            }
            // items are config.quote_prices' unit price x area, as when quoting
            JSONArray prices = new JSONArray();
            JSONArray units = (JSONArray) store.config("quote_prices");
            for (int i = 0; units != null && i < units.size(); i++) {
                JSONObject p = new JSONObject(true);
                p.put("name", units.getJSONObject(i).getString("name"));
                p.put("price", String.valueOf((long) units.getJSONObject(i).getIntValue("per_square_meter") * last.getIntValue("area")));
                prices.add(p);
            }
            JSONObject info = new JSONObject(true);
            info.put("total_price", last.getString("total_price"));
            info.put("price_list", prices);
            JSONObject o = new JSONObject(true);
            o.put("id", last.getString("id"));
            o.put("msg_plaintext", info);
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/user-center/attention-designer/", call -> {
            String user = call.pathParams.get("rest");
            StringBuilder body = new StringBuilder();
            for (JSONObject f : store.table("follows")) {
                JSONObject d = user.equals(f.getString("user_id")) ? store.find("users", f.getString("target_id")) : null;
                if (d == null) {
                    continue;
                }
                body.append("<p><a href=\"tukuapp://designer_detail/designer/").append(d.getString("id")).append("\">")
                        .append(escape(d.getString("nick_name"))).append("</a> ").append(escape(d.getString("city"))).append("<br/>");
                for (JSONObject c : store.table("cases")) {
                    if (d.getString("id").equals(c.getString("designer_id"))) {
                        body.append("<a href=\"tukuapp://design_case_detail/design-case/").append(c.getString("id"))
                                .append("?designerId=").append(d.getString("id")).append("\">").append(escape(c.getString("title"))).append("</a> ");
                    }
                }
                body.append("</p>");
            }
            return html("我关注的设计师", body.length() == 0 ? body.append("<p>还没有关注设计师</p>") : body);
        });
        server.on("/coins/my-coins", call -> {
            JSONObject u = store.find("users", call.param("user_id"));
            if (u == null) {
                return html("我的金币", new StringBuilder("<p>登录后查看金币</p>"));
            }
            StringBuilder body = new StringBuilder("<p>金币：").append(u.getIntValue("coins")).append("</p>");
            for (JSONObject r : store.table("coin_records")) {
                if (u.getString("id").equals(r.getString("user_id"))) {
                    body.append("<p>").append(escape(r.getString("day"))).append(" ").append(escape(coinName(store, r.getString("behavior_id"))))
                            .append(" +").append(r.getIntValue("coins")).append("</p>");
                }
            }
            body.append("<p><a href=\"tukuapp://redirect?params=").append(encode("{\"url\":\"" + "http://wap.example/v1.2.4/user-center/gift-center/"
                    + u.getString("id") + "\"}")).append("\">礼券中心</a></p>");
            return html("我的金币", body);
        });
        server.onPrefix("/user-center/gift-center/", call -> {
            String user = call.pathParams.get("rest");
            StringBuilder body = new StringBuilder();
            for (JSONObject g : store.table("gift_coupons")) {
                if (user.equals(g.getString("user_id"))) {
                    body.append("<p>").append(escape(g.getString("title"))).append(" ").append(escape(g.getString("value")))
                            .append("元，").append(escape(g.getString("expire"))).append("前有效</p>");
                }
            }
            body.append("<p><a href=\"tukuapp://redirect?params=").append(encode("{\"url\":\"http://wap.example/v1.2.4/coins/my-coins\"}"))
                    .append("\">用金币换礼券</a></p>");
            return html("礼券中心", body);
        });
        server.onPrefix("/new-bid/list/", call -> {
            String user = call.pathParams.get("rest");
            StringBuilder body = new StringBuilder();
            for (JSONObject r : store.table("reservations")) {
                if (!user.equals(r.getString("user_id"))) {
                    continue;
                }
                JSONObject d = store.find("users", r.getString("designer_id"));
                body.append("<p>").append(escape(r.getString("city") + " " + r.getString("area") + "㎡ " + r.getString("budget"))).append(" ");
                if (d == null) {
                    body.append("待分配设计师");
                } else {
                    body.append("<a href=\"tukuapp://open/native?params=").append(encode("{\"url\":\"designer_detail\",\"data\":\""
                            + d.getString("id") + "\"}")).append("\">设计师：").append(escape(d.getString("nick_name"))).append("</a>");
                }
                body.append("</p>");
            }
            return html("我的预约", body.length() == 0 ? body.append("<p>还没有预约</p>") : body);
        });
        server.on("/admin-cz/score", call -> {
            String userId = call.param("userId");
            return store.find("users", userId) == null ? new BackendServer.Reply(404, "text/plain", "no such user".getBytes("UTF-8"))
                    : BackendServer.Reply.json(score(store, userId));
        });
        server.on("/admin-cz/task-new", call -> {
            String userId = call.param("userId");
            String today = day(System.currentTimeMillis());
            JSONArray tasks = new JSONArray();
            for (JSONObject t : store.table("score_tasks")) {
                boolean done = false;
                for (JSONObject h : history(store, userId)) {
                    done |= h.getString("behavior_id").equals(t.getString("behavior_id"))
                            && ("once".equals(t.getString("times")) || today.equals(day(h.getLongValue("time"))));
                }
                JSONObject o = new JSONObject(true);
                o.put("behavior_id", t.getString("behavior_id"));
                o.put("task_name", t.getString("task_name"));
                o.put("score", t.getIntValue("score"));
                o.put("is_complete", done);
                tasks.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("task_type", "做任务，赚积分");
            o.put("tasks", tasks);
            return BackendServer.Reply.json(o);
        });
        server.on("/admin-cz/score/history", call -> {
            List<JSONObject> all = history(store, call.param("user_id"));
            // newest first
            List<JSONObject> list = new ArrayList<>();
            for (int i = all.size() - 1; i >= 0; i--) {
                JSONObject h = all.get(i);
                JSONObject o = new JSONObject(true);
                o.put("behavior_name", h.getString("task_name"));
                o.put("score", h.getIntValue("score"));
                o.put("create_date", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(h.getLongValue("time"))));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("total_count", list.size());
            o.put("user_score_history", call.page(list, 10));
            return BackendServer.Reply.ok(o);
        });
    }

    /** The favourites of one kind, newest first, in the envelope key that its list reads. */
    static BackendServer.Reply collectList(Store store, BackendServer.Call call) {
        String owner = call.param("owner_id");
        String kind = call.pathParams.get("rest");
        List<JSONObject> list = new ArrayList<>();
        String key;
        if ("case".equals(kind)) {
            key = "design_case_list_response";
            for (JSONObject f : store.table("case_favorites")) {
                JSONObject c = owner.equals(f.getString("user_id")) ? store.find("cases", f.getString("case_id")) : null;
                if (c != null) {
                    list.add(0, StartRoutes.anliItem(store, c));
                }
            }
        } else if ("strategy".equals(kind) || "diary".equals(kind)) {
            key = "strategy".equals(kind) ? "article_list_response" : "diary_list_response";
            for (JSONObject f : store.table("collects")) {
                String type = f.getString("entity_type");
                if (!owner.equals(f.getString("owner_id"))) {
                    continue;
                }
                if ("strategy".equals(kind) && ("3".equals(type) || "4".equals(type))) {
                    JSONObject st = store.find("strategies", f.getString("entity_id"));
                    if (st != null) {
                        list.add(0, StrategyRoutes.strategy(store, st));
                    }
                } else if ("diary".equals(kind) && ("5".equals(type) || "6".equals(type))) {
                    JSONObject d = store.find("diaries", f.getString("entity_id"));
                    if (d != null) {
                        JSONObject o = new JSONObject(true);
                        o.put("diary_id", d.getIntValue("id"));
                        // diary source: 1 editorial, 2 a user's (the detail screen picks by it)
                        o.put("diary_type", d.getIntValue("source_from"));
                        o.put("cover_url", store.image(d.getString("image")));
                        o.put("photo", store.image(d.getString("image")));
                        o.put("house_type", d.getString("house_type"));
                        o.put("house_style", d.getString("style"));
                        o.put("title", d.getString("title"));
                        list.add(0, o);
                    }
                }
            }
        } else if ("inspiration".equals(kind)) {
            key = "inspiration_list_response";
            for (JSONObject f : store.table("collections")) {
                JSONObject i = owner.equals(f.getString("owner_id")) && "picture".equals(f.getString("entity_type"))
                        ? store.find("inspirations", f.getString("entity_id")) : null;
                if (i != null) {
                    list.add(0, CaseRoutes.inspiration(store, i));
                }
            }
        } else if ("product".equals(kind)) {
            key = "product_list_response";
            for (JSONObject f : store.table("product_collects")) {
                JSONObject p = owner.equals(f.getString("user_id")) ? store.find("products", f.getString("product_id")) : null;
                if (p != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("id", p.getIntValue("id"));
                    o.put("title", p.getString("title"));
                    o.put("price", p.getString("price"));
                    o.put("promotion_price", p.getString("promotion_price"));
                    o.put("item_image_url", store.image(p.getString("image")));
                    o.put("item_type", p.getIntValue("item_type"));
                    o.put("source_from", p.getString("source_from"));
                    o.put("num_iid", p.getString("num_iid"));
                    o.put("link_url", p.getString("link_url"));
                    o.put("is_collected", true);
                    list.add(0, o);
                }
            }
        } else {
            return new BackendServer.Reply(404, "text/plain", ("no list of " + kind).getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        JSONObject entity = new JSONObject(true);
        entity.put("total_records", list.size());
        entity.put("records", call.page(list, 10));
        JSONObject o = new JSONObject(true);
        o.put(key, entity);
        return BackendServer.Reply.ok(o);
    }

    /** The counts the user centre shows, added to the user record of /hybrid/user/get. */
    static void counts(Store store, JSONObject o, JSONObject u) {
        String id = u.getString("id");
        o.put("has_quote", count(store, "quotes", "user_id", id) > 0);
        o.put("collection_count", count(store, "collects", "owner_id", id) + count(store, "case_favorites", "user_id", id)
                + count(store, "collections", "owner_id", id) + count(store, "product_collects", "user_id", id));
        o.put("follow_amount", count(store, "follows", "user_id", id));
        o.put("coin_count", u.getIntValue("coins"));
        o.put("userScore", score(store, id));
    }

    static int count(Store store, String table, String field, String value) {
        int n = 0;
        for (JSONObject r : store.table(table)) {
            n += value != null && value.equals(r.getString(field)) ? 1 : 0;
        }
        return n;
    }

    /** The level of a user's score: this level, the next one and what is left to it. */
    static JSONObject score(Store store, String userId) {
        int score = 0;
        for (JSONObject h : history(store, userId)) {
            score += h.getIntValue("score");
        }
        List<JSONObject> levels = store.table("user_levels");
        int at = 0;
        while (at + 1 < levels.size() && levels.get(at + 1).getIntValue("score") <= score) {
            at++;
        }
        JSONObject level = levels.get(at);
        JSONObject next = levels.get(Math.min(at + 1, levels.size() - 1));
        JSONObject o = new JSONObject(true);
        o.put("user_id", userId);
        o.put("role_name", store.find("users", userId).getIntValue("identity") == 1 ? "设计师" : "业主");
        o.put("level_name", level.getString("name"));
        o.put("level_designation", level.getString("designation"));
        o.put("score", String.valueOf(score));
        o.put("next_level_name", next.getString("name"));
        o.put("next_level_designation", next.getString("designation"));
        o.put("score_left", String.valueOf(Math.max(0, next.getIntValue("score") - score)));
        o.put("level_score", level.getString("score"));
        return o;
    }

    /** The behaviours of a user that earned score, oldest first, each with its task's name and score. */
    static List<JSONObject> history(Store store, String userId) {
        List<JSONObject> list = new ArrayList<>();
        Set<String> counted = new HashSet<>();
        List<JSONObject> reports = new ArrayList<>(store.table("behavior_history"));
        reports.addAll(store.table("behaviors"));
        for (JSONObject b : reports) {
            if (userId == null || !userId.equals(b.getString("user_id"))) {
                continue;
            }
            for (JSONObject t : store.table("score_tasks")) {
                String id = t.getString("behavior_id");
                String key = "once".equals(t.getString("times")) ? id : id + day(b.getLongValue("time"));
                if (id.equals(b.getString("behavior_id")) && counted.add(key)) {
                    JSONObject h = new JSONObject(true);
                    h.put("behavior_id", id);
                    h.put("task_name", t.getString("task_name"));
                    h.put("score", t.getIntValue("score"));
                    h.put("time", b.getLongValue("time"));
                    list.add(h);
                }
            }
        }
        return list;
    }

    private static String coinName(Store store, String behavior) {
        for (JSONObject r : store.table("coin_rules")) {
            if (r.getString("behavior_id").equals(behavior)) {
                return r.getString("name");
            }
        }
        return behavior;
    }

    static BackendServer.Reply html(String title, StringBuilder body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                + title + "</h3>" + body + "</body></html>";
        return new BackendServer.Reply(200, "text/html; charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String encode(String s) throws java.io.UnsupportedEncodingException {
        return java.net.URLEncoder.encode(s, "UTF-8");
    }

    static String day(long time) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
    }
}
