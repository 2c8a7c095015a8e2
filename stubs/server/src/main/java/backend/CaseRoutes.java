// Backend replacement: design case detail and favourites, designer pages (detail, cases, inspirations, follow, articles).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /hybrid/design-case/find, /hybrid/design-case/favorite, /design-case-action/favorite,
 * /hybrid/design-case/all-product/{id};
 * /hybrid/designer/detail, /anli/anli/search, /yonghu/follow/map (PUT follows, GET
 * unfollows), /hybrid/inspiration/designer/search, /hybrid/designer/article/list/{id}.
 * Tables: cases (with pages), designers (id = the designer's user id), inspirations, comments,
 * case_favorites {user_id, case_id}, follows {user_id, target_id}, reservations (counts).
 */
class CaseRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/design-case/find", call -> {
            JSONObject c = store.find("cases", call.param("design_case_id"));
            if (c == null) {
                return new BackendServer.Reply(404, "text/plain", "no such case".getBytes("UTF-8"));
            }
            c.put("page_view", c.getIntValue("page_view") + 1);
            return BackendServer.Reply.json(caseDetail(store, c, call.param("user_id")));
        });
        server.on("/hybrid/design-case/favorite", call -> {
            String caseId = call.param("designCaseId");
            JSONObject o = new JSONObject(true);
            o.put("has_added", favorite(store, call.param("userId"), caseId) != null);
            o.put("total_count", String.valueOf(favoriteCount(store, caseId)));
            o.put("design_case_id", caseId);
            return BackendServer.Reply.json(o);
        });
        server.on("/design-case-action/favorite", call -> {
            String userId = call.param("userId");
            String caseId = call.param("designCaseId");
            if (empty(userId) || store.find("cases", caseId) == null) {
                return BackendServer.Reply.fail("no such user or case");
            }
            JSONObject f = favorite(store, userId, caseId);
            if ("Y".equals(call.param("status")) && f == null) {
                JSONObject r = new JSONObject(true);
                r.put("user_id", userId);
                r.put("case_id", caseId);
                store.insert("case_favorites", r);
            } else if ("N".equals(call.param("status")) && f != null) {
                store.remove("case_favorites", f);
            }
            return BackendServer.Reply.ok(null);
        });

        server.onPrefix("/hybrid/design-case/all-product/", call -> {
            JSONObject c = store.find("cases", call.pathParams.get("rest"));
            if (c == null) {
                return new BackendServer.Reply(404, "text/plain", "no such case".getBytes("UTF-8"));
            }
            // products tagged on the case's pages, each once
            JSONArray products = new JSONArray();
            List<String> seen = new ArrayList<>();
            for (Object o : caseDetail(store, c, call.param("userId")).getJSONArray("effect_image_info_list")) {
                for (Object t : ((JSONObject) o).getJSONArray("tags")) {
                    JSONObject product = ((JSONObject) t).getJSONObject("product");
                    if (!seen.contains(product.getString("id"))) {
                        seen.add(product.getString("id"));
                        products.add(product);
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("product_list", products);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/designer/detail", call -> {
            JSONObject d = designer(store, call.param("designerId"), call.param("userId"));
            return d == null ? new BackendServer.Reply(404, "text/plain", "no such designer".getBytes("UTF-8"))
                    : BackendServer.Reply.json(d);
        });
        server.on("/anli/anli/search", call -> {
            String designerId = call.param("designer_id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : store.table("cases")) {
                if (c.getString("designer_id").equals(designerId)) {
                    list.add(caseSummary(store, c));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total_records", list.size());
            o.put("records", call.page(list, 10));
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/inspiration/designer/search", call -> {
            String designerId = call.param("user_id");
            String viewer = call.param("visit_user_id");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject i : store.table("inspirations")) {
                // others see the reviewed ones (2) only, the designer all
                if (i.getString("designer_id").equals(designerId)
                        && (designerId.equals(viewer) || i.getIntValue("audit_status") == 2)) {
                    list.add(inspiration(store, i));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total_records", list.size());
            o.put("inspiration_picture_list", call.page(list, 10));
            return BackendServer.Reply.ok(o);
        });
        server.on("/yonghu/follow/map", call -> {
            String userId = call.param("userid");
            String targetId = call.param("targetid");
            if (empty(userId) || "0".equals(userId) || store.find("designers", targetId) == null) {
                return BackendServer.Reply.fail("no such user or designer");
            }
            JSONObject f = follow(store, userId, targetId);
            if ("PUT".equals(call.method) && f == null) {
                JSONObject r = new JSONObject(true);
                r.put("user_id", userId);
                r.put("target_id", targetId);
                store.insert("follows", r);
            } else if (!"PUT".equals(call.method) && f != null) {
                store.remove("follows", f);
            }
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/hybrid/designer/article/list/", call -> {
            String designerId = call.pathParams.get("rest");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject s : store.table("strategies")) {
                if (designerId.equals(s.getString("designer_id"))) {
                    list.add(StrategyRoutes.strategy(store, s));
                }
            }
            int index = call.intParam("page_index", 0);
            int size = call.intParam("page_size", 10);
            JSONObject o = new JSONObject(true);
            o.put("total_count", list.size());
            o.put("page_index", index);
            o.put("page_size", size);
            o.put("records", call.page(list, 10));
            return BackendServer.Reply.json(o);
        });
    }

    /** A designer as the app's Designer entity reads it, with counts from the tables and the viewer's follow flag. */
    static JSONObject designer(Store store, String id, String viewer) {
        JSONObject d = store.find("designers", id);
        JSONObject u = store.find("users", id);
        if (d == null || u == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.putAll(d);
        o.put("id", id);
        o.put("user_id", id);
        o.put("user_name", u.getString("nick_name"));
        // the designer's own edits (DesignerOwnRoutes) before the user's
        o.put("account_name", d.containsKey("account_name") ? d.getString("account_name") : u.getString("nick_name"));
        o.put("photo", d.containsKey("photo") ? d.getString("photo") : store.image(u.getString("photo")));
        o.put("city", d.containsKey("city") ? d.getString("city") : u.getString("city"));
        o.put("phone", d.containsKey("phone") ? d.getString("phone") : u.getString("mobile"));
        String[] fee = String.valueOf(d.getString("design_fee_range")).split("[~-]");
        String[] remote = String.valueOf(d.getString("remote_design_fee_range")).split("[~-]");
        if (!d.containsKey("design_fee") && fee.length == 2) {
            o.put("design_fee", fee[0]);
            o.put("max_design_fee", fee[1]);
        }
        if (!d.containsKey("remote_design_fee") && remote.length == 2) {
            o.put("remote_design_fee", remote[0]);
            o.put("max_remote_design_fee", remote[1]);
        }
        int cases = 0;
        for (JSONObject c : store.table("cases")) {
            cases += id.equals(c.getString("designer_id")) ? 1 : 0;
        }
        int strategies = 0;
        for (JSONObject s : store.table("strategies")) {
            strategies += id.equals(s.getString("designer_id")) ? 1 : 0;
        }
        int inspirations = 0;
        for (JSONObject i : store.table("inspirations")) {
            inspirations += id.equals(i.getString("designer_id")) && i.getIntValue("audit_status") == 2 ? 1 : 0;
        }
        int followers = 0;
        for (JSONObject f : store.table("follows")) {
            followers += id.equals(f.getString("target_id")) ? 1 : 0;
        }
        int reservations = 0;
        for (JSONObject b : store.table("reservations")) {
            reservations += id.equals(b.getString("designer_id")) ? 1 : 0;
        }
        o.put("case_count", cases);
        o.put("strategy_count", strategies);
        o.put("inspiration_count", inspirations);
        o.put("follow_count", followers);
        o.put("reservation_count", d.getIntValue("reservation_count") + reservations);
        o.put("has_followed", !empty(viewer) && follow(store, viewer, id) != null);
        return o;
    }

    static JSONObject caseSummary(Store store, JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.put("id", c.getString("id"));
        o.put("title", c.getString("title"));
        o.put("designer_id", c.getString("designer_id"));
        o.put("city", c.getString("city"));
        o.put("page_view", c.getIntValue("page_view"));
        o.put("is_handpicked", c.getBooleanValue("handpicked"));
        o.put("cover_image_url", store.image(c.getString("image")));
        o.put("cover_image", store.picture(c.getString("image")));
        o.put("collect_count", favoriteCount(store, c.getString("id")));
        return o;
    }

    /** The whole case: its pages with their comments, the designer, recommendations and the reservation choices. */
    static JSONObject caseDetail(Store store, JSONObject c, String viewer) {
        JSONObject o = caseSummary(store, c);
        String caseId = c.getString("id");
        o.put("description", c.getString("description"));
        o.put("is_collected", !empty(viewer) && favorite(store, viewer, caseId) != null);
        JSONArray house = new JSONArray();
        house.add(page(store, c.getString("id") + "0", c.getString("image"), c.getString("title")));
        o.put("house_image_info_list", house);
        JSONArray effects = new JSONArray();
        JSONArray pages = c.getJSONArray("pages");
        boolean hasProduct = false;
        for (int i = 0; pages != null && i < pages.size(); i++) {
            JSONObject p = pages.getJSONObject(i);
            JSONObject page = page(store, p.getString("id"), p.getString("image"), p.getString("description"));
            JSONArray tags = ProductRoutes.pageTags(store, p, caseId, viewer);
            hasProduct |= !tags.isEmpty();
            page.put("tags", tags);
            effects.add(page);
        }
        o.put("picture_count", effects.size());
        o.put("effect_image_info_list", effects);
        o.put("has_product", hasProduct);
        o.put("designer", designer(store, c.getString("designer_id"), viewer));
        JSONArray recommend = new JSONArray();
        for (JSONObject other : store.table("cases")) {
            if (!other.getString("id").equals(caseId)) {
                recommend.add(caseSummary(store, other));
            }
        }
        o.put("recommend_design_cases", recommend);
        o.put("budget_list", ReservationRoutes.budgets(store));
        o.put("decoration_time_list", ReservationRoutes.times(store));
        return o;
    }

    private static JSONObject page(Store store, String id, String image, String description) {
        JSONObject o = new JSONObject(true);
        o.put("id", id);
        o.put("picture", store.picture(image));
        o.put("description", description);
        JSONArray comments = new JSONArray();
        for (JSONObject m : store.table("comments")) {
            if ("5".equals(m.getString("target_object")) && id.equals(m.getString("target_id"))) {
                JSONObject sender = store.find("users", m.getString("sender_id"));
                JSONObject out = new JSONObject(true);
                out.put("id", m.getString("id"));
                out.put("sender_id", m.getString("sender_id"));
                out.put("sender_nick_name", sender == null ? "" : sender.getString("nick_name"));
                out.put("sender_identity", sender == null ? 0 : sender.getIntValue("identity"));
                out.put("content", m.getString("content"));
                out.put("send_time", m.getLongValue("send_time"));
                out.put("target_object", "5");
                out.put("target_id", id);
                comments.add(out);
            }
        }
        o.put("comments", comments);
        o.put("comment_total_count", comments.size());
        return o;
    }

    static JSONObject inspiration(Store store, JSONObject i) {
        JSONObject designer = store.find("users", i.getString("designer_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", i.getIntValue("id"));
        o.put("image_url", store.image(i.getString("image")));
        o.put("img_width", i.getIntValue("width"));
        o.put("img_height", i.getIntValue("height"));
        o.put("description", i.getString("description"));
        o.put("designer_id", i.getIntValue("designer_id"));
        o.put("designer_name", designer == null ? "" : designer.getString("nick_name"));
        o.put("audit_status", i.getIntValue("audit_status"));
        return o;
    }

    private static JSONObject favorite(Store store, String userId, String caseId) {
        for (JSONObject f : store.table("case_favorites")) {
            if (f.getString("user_id").equals(userId) && f.getString("case_id").equals(caseId)) {
                return f;
            }
        }
        return null;
    }

    private static int favoriteCount(Store store, String caseId) {
        int n = 0;
        for (JSONObject f : store.table("case_favorites")) {
            n += f.getString("case_id").equals(caseId) ? 1 : 0;
        }
        return n;
    }

    static JSONObject follow(Store store, String userId, String targetId) {
        for (JSONObject f : store.table("follows")) {
            if (f.getString("user_id").equals(userId) && f.getString("target_id").equals(targetId)) {
                return f;
            }
        }
        return null;
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty() || "null".equals(s);
    }
}
