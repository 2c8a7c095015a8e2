// Backend replacement: the designer's own pages (profile update, my works, own inspirations, freeze state, score).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * /hybrid/designer/update, /hybrid/designer/my-design-case/{id}, the
 * designer's inspiration get/create/update/delete, freeze initiative / status check /
 * invalid (unfreeze), /hybrid/designer/score, /hybrid/designer/score/list. Plain HTML pages:
 * /designer/score/rule (score_tasks, what grabs and unfreezing cost), /designer/score/grab-order-rule
 * (grab_campaigns), /designer/my-designCase/{id} (the designer's cases) and /designer-my-design/{id}
 * (the diaries that name the designer), with the tukuapp:// links their screens handle.
 * Tables: designers, cases, inspirations (a new one waits for review, audit_status 1),
 * label_categories (module 3: space and style), score_records {designer_id, message, score, create_time}.
 */
class DesignerOwnRoutes {

    /** Points that a punished (freeze_status 2) designer spends to unfreeze. */
    static final int UNFREEZE_SCORE = 10;

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/designer/update", call -> {
            JSONObject body = call.json();
            // POST sends {"designer":{user_id, field}}, PUT a flat object
            JSONObject changes = body.getJSONObject("designer") != null ? body.getJSONObject("designer") : body;
            JSONObject d = store.find("designers", changes.getString("user_id"));
            if (d == null) {
                return BackendServer.Reply.fail("设计师不存在");
            }
            for (String key : new String[]{"photo", "account_name", "city", "serve_city", "phone", "design_concept",
                    "description", "company_address", "design_fee", "max_design_fee", "remote_design_fee",
                    "max_remote_design_fee"}) {
                if (changes.containsKey(key)) {
                    d.put(key, changes.getString(key) == null ? "" : changes.getString(key));
                }
            }
            JSONArray styles = changes.getJSONArray("good_at_style_list");
            if (styles != null) {
                if (styles.isEmpty() || styles.size() > 3) {
                    return BackendServer.Reply.fail("请选择1到3种风格");
                }
                d.put("good_at_styles", String.join(",", styles.toJavaList(String.class)));
            }
            if (changes.containsKey("design_fee")) {
                d.put("design_fee_range", d.getString("design_fee") + "~" + d.getString("max_design_fee"));
            }
            if (changes.containsKey("remote_design_fee")) {
                d.put("remote_design_fee_range", d.getString("remote_design_fee") + "~" + d.getString("max_remote_design_fee"));
            }
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/hybrid/designer/my-design-case/", call -> {
            String designerId = call.pathParams.get("rest");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : store.table("cases")) {
                if (designerId.equals(c.getString("designer_id"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("design_case_id", c.getString("id"));
                    o.put("designer_id", designerId);
                    o.put("title", c.getString("title"));
                    o.put("city", c.getString("city"));
                    o.put("page_view", c.getIntValue("page_view"));
                    o.put("is_handpicked", c.getBooleanValue("handpicked"));
                    o.put("case_cover_image", store.image(c.getString("image")));
                    o.put("image", store.picture(c.getString("image")));
                    list.add(o);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total_records", list.size());
            o.put("records", call.page(list, 10));
            return BackendServer.Reply.ok(o);
        });
        registerInspirations(server, store);
        registerFreeze(server, store);
        registerScore(server, store);
        registerPages(server, store);
    }

    private static void registerPages(BackendServer server, Store store) {
        server.on("/designer/score/rule", call -> {
            StringBuilder body = new StringBuilder("<p>赚积分</p>");
            for (JSONObject t : store.table("score_tasks")) {
                body.append("<p>").append(MineRoutes.escape(t.getString("task_name"))).append(" +").append(t.getIntValue("score"))
                        .append("once".equals(t.getString("times")) ? "（一次）" : "（每天）").append("</p>");
            }
            body.append("<p>用积分</p><p>抢单 -").append(OrderRoutes.GRAB_COST).append("</p><p>解冻接单资格 -").append(UNFREEZE_SCORE).append("</p>");
            return MineRoutes.html("积分规则", body);
        });
        server.on("/designer/score/grab-order-rule", call -> {
            StringBuilder body = new StringBuilder();
            for (JSONObject c : store.table("grab_campaigns")) {
                body.append("<p>").append(MineRoutes.escape(c.getString("title"))).append(" ").append(c.getString("begin"))
                        .append("-").append(c.getString("end")).append("</p>");
            }
            body.append("<p>每抢一单消耗").append(OrderRoutes.GRAB_COST).append("积分；积分不足或冻结接单时不能抢单</p>");
            return MineRoutes.html("抢单规则", body);
        });
        server.onPrefix("/designer/my-designCase/", call -> works(store, "cases", call.pathParams.get("rest"), "我的作品",
                "design_case_detail/design-case/%s?designerId=%s"));
        server.onPrefix("/designer-my-design/", call -> works(store, "diaries", call.pathParams.get("rest"), "我参与的设计",
                "decoration_detail/decoration/%s"));
        server.onPrefix("/decoration/", call -> {
            JSONObject diary = store.find("diaries", call.pathParams.get("rest"));
            if (diary == null) {
                return MineRoutes.html("装修实录", new StringBuilder("<p>日记不存在</p>"));
            }
            JSONObject owner = store.find("users", diary.getString("user_id"));
            StringBuilder body = new StringBuilder("<p>").append(MineRoutes.escape(owner == null ? "" : owner.getString("nick_name")))
                    .append(" · ").append(MineRoutes.escape(diary.getString("city"))).append("</p>");
            for (JSONObject e : DiaryRoutes.entries(store, diary.getString("id"))) {
                body.append("<p>").append(MineRoutes.escape(e.getString("date"))).append("</p><p>")
                        .append(MineRoutes.escape(e.getString("content"))).append("</p>");
                for (int i = 0; i < e.getJSONArray("images").size(); i++) {
                    body.append("<img src=\"").append(MineRoutes.escape(DiaryRoutes.url(store, e.getJSONArray("images").getString(i)))).append("\">");
                }
            }
            return MineRoutes.html(MineRoutes.escape(diary.getString("title")), body);
        });
    }

    /** A page listing the rows of a table that name the designer, each linking to its tukuapp:// address. */
    private static BackendServer.Reply works(Store store, String table, String designerId, String title, String link) {
        StringBuilder body = new StringBuilder();
        for (JSONObject w : store.table(table)) {
            if (designerId.equals(w.getString("designer_id"))) {
                body.append("<p><a href=\"tukuapp://").append(MineRoutes.escape(String.format(link, w.getString("id"), designerId))).append("\">")
                        .append(MineRoutes.escape(w.getString("title"))).append("</a></p>");
            }
        }
        return MineRoutes.html(title, body.length() == 0 ? body.append("<p>还没有作品</p>") : body);
    }

    private static void registerInspirations(BackendServer server, Store store) {
        server.onPrefix("/hybrid/inspiration/designer/get/", call -> {
            JSONObject i = store.find("inspirations", call.pathParams.get("rest"));
            if (i == null) {
                return BackendServer.Reply.fail("灵感图不存在");
            }
            JSONObject picture = CaseRoutes.inspiration(store, i);
            picture.put("refuse_reason", i.getString("refuse_reason"));
            JSONArray labels = new JSONArray();
            JSONArray categories = new JSONArray();
            for (JSONObject c : store.table("label_categories")) {
                if (c.getIntValue("module") != 3) {
                    continue;
                }
                JSONObject category = new JSONObject(true);
                category.put("id", c.getIntValue("id"));
                category.put("name", c.getString("name"));
                category.put("label_list", c.getJSONArray("labels"));
                categories.add(category);
                for (int k = 0; k < c.getJSONArray("labels").size(); k++) {
                    JSONObject label = c.getJSONArray("labels").getJSONObject(k);
                    if (label.getString("label_name").equals(i.getString(c.getString("field")))) {
                        JSONObject l = new JSONObject(true);
                        l.put("entity_id", i.getIntValue("id"));
                        l.put("category_id", c.getString("id"));
                        l.put("category_name", c.getString("name"));
                        l.put("label_id", label.getIntValue("id"));
                        l.put("label_name", label.getString("label_name"));
                        labels.add(l);
                    }
                }
            }
            picture.put("label_info_obj_list", labels);
            JSONObject o = new JSONObject(true);
            o.put("inspiration_picture", picture);
            o.put("label_category_list", categories);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/inspiration/designer/create", call -> saveInspiration(store, call.json(), null));
        server.on("/hybrid/inspiration/designer/update", call -> {
            JSONObject body = call.json();
            JSONObject i = store.find("inspirations", body.getString("picture_id"));
            if (i == null || !i.getString("designer_id").equals(body.getString("designer_id"))) {
                return BackendServer.Reply.fail("灵感图不存在");
            }
            return saveInspiration(store, body, i);
        });
        server.onPrefix("/hybrid/inspiration/designer/delete/", call -> {
            JSONObject i = store.find("inspirations", call.pathParams.get("rest"));
            if (i == null || !i.getString("designer_id").equals(call.param("designerId"))) {
                return BackendServer.Reply.fail("灵感图不存在");
            }
            store.remove("inspirations", i);
            return BackendServer.Reply.ok(null);
        });
    }

    /** A new or changed picture: one space and one style label of module 3, a picture; it goes (back) to review. */
    private static BackendServer.Reply saveInspiration(Store store, JSONObject body, JSONObject i) {
        String designerId = body.getString("designer_id");
        if (store.find("designers", designerId) == null) {
            return BackendServer.Reply.fail("设计师不存在");
        }
        String image = body.getString("image_url");
        if (image == null || image.isEmpty()) {
            return BackendServer.Reply.fail("请选择图片");
        }
        Map<String, String> fields = new LinkedHashMap<>();
        JSONArray chosen = body.getJSONArray("label_info_list");
        for (int k = 0; chosen != null && k < chosen.size(); k++) {
            JSONObject param = chosen.getJSONObject(k);
            JSONObject category = store.find("label_categories", param.getString("category_id"));
            if (category == null || category.getIntValue("module") != 3) {
                continue;
            }
            JSONArray labels = category.getJSONArray("labels");
            for (int n = 0; n < labels.size(); n++) {
                if (labels.getJSONObject(n).getIntValue("id") == param.getIntValue("label_ids")) {
                    fields.put(category.getString("field"), labels.getJSONObject(n).getString("label_name"));
                }
            }
        }
        if (!fields.containsKey("space") || !fields.containsKey("style")) {
            return BackendServer.Reply.fail("请选择一个空间和一个风格");
        }
        if (i == null) {
            i = new JSONObject(true);
            i.put("designer_id", designerId);
            int created = 0;
            for (JSONObject other : store.table("inspirations")) {
                created = Math.max(created, other.getIntValue("created"));
            }
            i.put("created", created + 1);
            store.insert("inspirations", i);
        }
        // an uploaded picture is named by the file store's address
        i.put("image", image.contains("/files/") ? image.substring(image.lastIndexOf("/files/") + 7) : image);
        i.put("width", body.getIntValue("img_width"));
        i.put("height", body.getIntValue("img_height"));
        i.putAll(fields);
        i.put("description", body.getString("description") == null ? "" : body.getString("description"));
        i.put("audit_status", 1);
        i.remove("refuse_reason");
        return BackendServer.Reply.ok(null);
    }

    private static void registerFreeze(BackendServer server, Store store) {
        server.on("/hybrid/designer/freeze/status/check", call -> {
            JSONObject d = store.find("designers", call.param("designerId"));
            if (d == null) {
                return BackendServer.Reply.fail("设计师不存在");
            }
            JSONObject o = new JSONObject(true);
            o.put("designer_score", d.getIntValue("score"));
            o.put("consume_score", UNFREEZE_SCORE);
            o.put("freeze_status", d.getIntValue("freeze_status"));
            o.put("freeze_reason", d.getString("freeze_reason") == null ? "" : d.getString("freeze_reason"));
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/designer/freeze/initiative", call -> {
            JSONObject d = store.find("designers", call.param("designerId"));
            if (d == null || d.getIntValue("freeze_status") > 0) {
                return BackendServer.Reply.fail(d == null ? "设计师不存在" : "已经冻结");
            }
            d.put("freeze_status", 1);
            d.put("freeze_reason", "主动冻结接单资格");
            return BackendServer.Reply.ok(null);
        });
        server.on("/hybrid/designer/freeze/invalid", call -> {
            JSONObject d = store.find("designers", call.param("designerId"));
            if (d == null || d.getIntValue("freeze_status") == 0) {
                return BackendServer.Reply.fail(d == null ? "设计师不存在" : "没有冻结");
            }
            int status = d.getIntValue("freeze_status");
            if (status == 3) {
                return BackendServer.Reply.fail("请联系所在机构解冻");
            }
            if (status == 2) {
                // penalty freeze: unfreezing costs points, and needs more than it costs
                if (d.getIntValue("score") <= UNFREEZE_SCORE) {
                    return BackendServer.Reply.fail("积分不足");
                }
                d.put("score", d.getIntValue("score") - UNFREEZE_SCORE);
                addScoreRecord(store, d.getString("id"), "解冻接单资格", -UNFREEZE_SCORE);
            }
            d.put("freeze_status", 0);
            d.remove("freeze_reason");
            return BackendServer.Reply.ok(null);
        });
    }

    static void addScoreRecord(Store store, String designerId, String message, int score) {
        JSONObject r = new JSONObject(true);
        r.put("designer_id", designerId);
        r.put("message", message);
        r.put("score", score);
        r.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        store.insert("score_records", r);
    }

    /** The designer's records, newest first. */
    private static List<JSONObject> records(Store store, String designerId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : store.table("score_records")) {
            if (r.getString("designer_id").equals(designerId)) {
                list.add(r);
            }
        }
        list.sort((a, b) -> b.getString("create_time").compareTo(a.getString("create_time")));
        return list;
    }

    private static JSONObject record(JSONObject r) {
        JSONObject o = new JSONObject(true);
        int score = r.getIntValue("score");
        o.put("message", r.getString("message"));
        o.put("score", score > 0 ? "+" + score : String.valueOf(score));
        o.put("create_time", r.getString("create_time"));
        return o;
    }

    private static void registerScore(BackendServer server, Store store) {
        server.on("/hybrid/designer/score", call -> {
            JSONObject d = store.find("designers", call.param("user_id"));
            if (d == null) {
                return BackendServer.Reply.fail("设计师不存在");
            }
            List<JSONObject> all = records(store, d.getString("id"));
            JSONArray recent = new JSONArray();
            for (JSONObject r : all.subList(0, Math.min(3, all.size()))) {
                recent.add(record(r));
            }
            JSONObject o = new JSONObject(true);
            o.put("total_score", d.getIntValue("score"));
            o.put("record_list", recent);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/designer/score/list", call -> {
            List<JSONObject> list = records(store, call.param("user_id"));
            JSONArray groups = new JSONArray();
            JSONObject group = null;
            for (JSONObject r : call.page(list, 10)) {
                int month = Integer.parseInt(r.getString("create_time").substring(5, 7));
                if (group == null || group.getIntValue("month") != month) {
                    group = new JSONObject(true);
                    group.put("month", month);
                    group.put("scoreGroupByMonthList", new JSONArray());
                    groups.add(group);
                }
                group.getJSONArray("scoreGroupByMonthList").add(record(r));
            }
            JSONObject o = new JSONObject(true);
            o.put("total", list.size());
            o.put("score_group_by_month_map_list", groups);
            return BackendServer.Reply.ok(o);
        });
    }
}
