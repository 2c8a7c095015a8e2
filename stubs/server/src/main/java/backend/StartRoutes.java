// Backend replacement: the start (ads, version check, interests) and the lists of the home screen's five tabs.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Splash and popup ads, version check, interests, switchable cities, all cities,
 * unread comment counts, tab filters, design-case tab, featured diaries, newest diary
 * entries, inspiration tab, strategy labels and articles, votes.
 * <p>
 * Tables read: ads, cities, interests, label_categories (per module 1 cases, 3 inspiration, 6 diary;
 * "field" names the item field a label matches), sort_options, cases, diaries (user diaries, the
 * featured tab), diary_entries (entries of a diary: the newest tab), inspirations, strategies,
 * strategy_labels, users, votes {user_id, entity_type, entity_id}, comments, reservations,
 * collections; config latest_version.
 */
class StartRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/zmzx/start", call -> ads(store, "start"));
        server.on("/hybrid/zmzx/popup-ad", call -> ads(store, "popup"));
        server.on("/hybrid/version/check", call -> versionCheck(store, call));
        server.on("/interest/collect", call -> interests(store, call));
        server.on("/hybrid/cut/city", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : store.table("cities")) {
                JSONObject o = new JSONObject(true);
                o.put("city_name", c.getString("city_name"));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("city_list", list);
            return BackendServer.Reply.ok(o);
        });
        // every city with its pinyin; the app groups them by letter and caches them for the picker
        server.on("/anli/city/city-list", call -> {
            JSONArray list = new JSONArray();
            for (JSONObject c : store.table("cities")) {
                JSONObject o = new JSONObject(true);
                o.put("city_id", c.getString("id"));
                o.put("city_name", c.getString("city_name"));
                o.put("city_pinyin", c.getString("city_pinyin"));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("city_list", list);
            o.put("total_records", list.size());
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/pinglun/comment/unread-amount/", call -> unread(store, call, false));
        server.onPrefix("/anli/comment/unread-count/", call -> unread(store, call, true));
        server.on("/hybrid/label-ext/search", call -> filters(store, call.intParam("moduleId", 0)));
        server.on("/hybrid/design-case/search", call -> designCases(store, call));
        server.on("/hybrid/diary/search", call -> diaries(store, call));
        server.on("/user/diary/info/search", call -> diaryEntries(store, call));
        server.on("/hybrid/inspiration/search", call -> inspirations(store, call));
        server.on("/hybrid/label/ext/search", call -> {
            JSONObject o = new JSONObject(true);
            o.put("label_list", strategyLabels(store));
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/article/search-by-type", call -> strategies(store, call));
        server.on("/vote/add", call -> vote(store, call, true));
        server.on("/vote/cancel", call -> vote(store, call, false));
    }

    // ------------------------------------------------------------------ start

    /** The ads of a kind that are running now; the app uses the first. */
    static BackendServer.Reply ads(Store store, String kind) {
        JSONArray list = new JSONArray();
        Date now = new Date();
        for (JSONObject ad : store.table("ads")) {
            if (!kind.equals(ad.getString("kind"))) {
                continue;
            }
            try {
                if (now.before(date(ad.getString("start"))) || now.after(date(ad.getString("end")))) {
                    continue;
                }
            } catch (ParseException e) {
                continue;
            }
            JSONObject o = new JSONObject(true);
            o.put("image", store.image(ad.getString("image")));
            o.put("start", ad.getString("start"));
            o.put("end", ad.getString("end"));
            o.put("color", ad.getString("color"));
            o.put("address", ad.getString("address"));
            o.put("show_always", ad.getBooleanValue("show_always"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("advertisement_list", list);
        return BackendServer.Reply.ok(o);
    }

    private static Date date(String text) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
    }

    /** "100" with the download address when the app's version code is below the latest one. */
    static BackendServer.Reply versionCheck(Store store, BackendServer.Call call) {
        JSONObject latest = (JSONObject) store.config("latest_version");
        int code = call.intParam("version_code", -1);
        if (latest == null || code < 0) {
            return BackendServer.Reply.fail("version_code is missing");
        }
        JSONObject o = new JSONObject(true);
        if (code < latest.getIntValue("version_code")) {
            o.put("status", "100");
            o.put("download_url", store.image(latest.getString("apk")));
            o.put("is_auto_update", latest.getBooleanValue("auto_update"));
            o.put("message", latest.getString("message"));
        } else {
            o.put("status", "200");
            o.put("download_url", "");
            o.put("is_auto_update", false);
            o.put("message", "已是最新版本");
        }
        return BackendServer.Reply.json(o);
    }

    /** The interests a device chose on its first start; a later choice replaces the earlier one. */
    static BackendServer.Reply interests(Store store, BackendServer.Call call) {
        String device = call.param("device_id");
        String values = call.param("interest_values");
        if (device == null || device.isEmpty() || values == null || values.isEmpty()) {
            return BackendServer.Reply.fail("device_id and interest_values are required");
        }
        JSONObject record = null;
        for (JSONObject r : store.table("interests")) {
            if (device.equals(r.getString("device_id"))) {
                record = r;
            }
        }
        if (record == null) {
            record = new JSONObject(true);
            record.put("device_id", device);
            store.insert("interests", record);
        }
        record.put("interest_values", values);
        return BackendServer.Reply.ok(null);
    }

    /** Unread comments to a user: case comments (targets 4, 5) for the anli service, the others for pinglun. */
    static BackendServer.Reply unread(Store store, BackendServer.Call call, boolean cases) {
        String user = call.pathParams.get("rest");
        int count = 0;
        for (JSONObject c : store.table("comments")) {
            String target = c.getString("target_object");
            boolean isCase = "4".equals(target) || "5".equals(target);
            if (user.equals(c.getString("receiver_id")) && !c.getBooleanValue("read") && isCase == cases) {
                count++;
            }
        }
        JSONObject o = new JSONObject(true);
        o.put("count", count);
        return BackendServer.Reply.ok(o);
    }

    // ------------------------------------------------------------------ filters

    /** The label categories of a module and the sort options. */
    static BackendServer.Reply filters(Store store, int module) {
        JSONArray categories = new JSONArray();
        for (JSONObject c : store.table("label_categories")) {
            if (c.getIntValue("module") == module) {
                JSONObject o = new JSONObject(true);
                o.put("id", c.getIntValue("id"));
                o.put("name", c.getString("name"));
                o.put("label_list", c.getJSONArray("labels"));
                categories.add(o);
            }
        }
        if (categories.isEmpty()) {
            return BackendServer.Reply.fail("unknown moduleId " + module);
        }
        JSONArray sorts = new JSONArray();
        for (JSONObject s : store.table("sort_options")) {
            JSONObject o = new JSONObject(true);
            o.put("id", s.getIntValue("id"));
            o.put("label_name", s.getString("label_name"));
            sorts.add(o);
        }
        JSONObject group = new JSONObject(true);
        group.put("id", -1);
        group.put("name", "排序");
        group.put("label_list", sorts);
        JSONArray sortList = new JSONArray();
        sortList.add(group);
        JSONObject o = new JSONObject(true);
        o.put("label_category_list", categories);
        o.put("sort_list", sortList);
        return BackendServer.Reply.ok(o);
    }

    /** Items whose fields match every chosen label (label_info_list), in the chosen order (sort_list). */
    static List<JSONObject> filterAndSort(Store store, List<JSONObject> items, JSONObject body) {
        List<JSONObject> list = new ArrayList<>(items);
        JSONArray chosen = body.getJSONArray("label_info_list");
        if (chosen != null) {
            for (int i = 0; i < chosen.size(); i++) {
                JSONObject param = chosen.getJSONObject(i);
                JSONObject category = store.find("label_categories", param.getString("category_id"));
                if (category == null) {
                    continue;
                }
                String name = null;
                JSONArray labels = category.getJSONArray("labels");
                for (int j = 0; j < labels.size(); j++) {
                    if (labels.getJSONObject(j).getIntValue("id") == param.getIntValue("label_ids")) {
                        name = labels.getJSONObject(j).getString("label_name");
                    }
                }
                String field = category.getString("field");
                List<JSONObject> kept = new ArrayList<>();
                for (JSONObject item : list) {
                    if (name != null && name.equals(item.getString(field))) {
                        kept.add(item);
                    }
                }
                list = kept;
            }
        }
        String order = "default";
        JSONArray sort = body.getJSONArray("sort_list");
        if (sort != null && !sort.isEmpty()) {
            JSONObject option = store.find("sort_options", sort.getJSONObject(0).getString("label_ids"));
            if (option != null) {
                order = option.getString("order");
            }
        }
        if ("views".equals(order)) {
            list.sort((a, b) -> b.getIntValue("page_view") - a.getIntValue("page_view"));
        } else if ("newest".equals(order)) {
            list.sort((a, b) -> b.getIntValue("created") - a.getIntValue("created"));
        } else {
            // default sort: featured first, then newest
            list.sort((a, b) -> a.getBooleanValue("handpicked") != b.getBooleanValue("handpicked")
                    ? (a.getBooleanValue("handpicked") ? -1 : 1) : b.getIntValue("created") - a.getIntValue("created"));
        }
        return list;
    }

    /** The items of the requested city; none there gives all of them and the notice for the top row. */
    static List<JSONObject> byCity(List<JSONObject> items, String city, String[] message, String what) {
        if (city == null || city.isEmpty()) {
            return items;
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject i : items) {
            String c = i.getString("city");
            if (c == null || c.isEmpty() || city.equals(c)) {
                list.add(i);
            }
        }
        if (list.isEmpty() && !items.isEmpty()) {
            message[0] = city + "暂时没有" + what + "，先看看其他城市的吧";
            return items;
        }
        return list;
    }

    /** Recommended: the three most viewed of the table outside the result. */
    static List<JSONObject> mostViewed(Store store, String table, List<JSONObject> shown) {
        List<JSONObject> others = new ArrayList<>(store.table(table));
        others.removeAll(shown);
        others.sort((a, b) -> b.getIntValue("page_view") - a.getIntValue("page_view"));
        return others.subList(0, Math.min(3, others.size()));
    }

    // ------------------------------------------------------------------ design-case tab

    static BackendServer.Reply designCases(Store store, BackendServer.Call call) {
        JSONObject body = call.json();
        String[] message = {""};
        List<JSONObject> all = filterAndSort(store, byCity(store.table("cases"), call.param("city"), message, "案例"), body);
        JSONArray records = new JSONArray();
        for (JSONObject c : call.page(all, 5)) {
            records.add(anliItem(store, c));
        }
        JSONArray recommend = new JSONArray();
        for (JSONObject c : mostViewed(store, "cases", all)) {
            JSONObject o = new JSONObject(true);
            o.put("id", c.getString("id"));
            o.put("title", c.getString("title"));
            o.put("designer_id", c.getString("designer_id"));
            o.put("page_view", c.getIntValue("page_view"));
            o.put("cover_image", store.picture(c.getString("image")));
            recommend.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("total_records", all.size());
        o.put("page_index", call.intParam("page_index", 0));
        o.put("page_size", call.intParam("page_size", 5));
        o.put("records", records);
        o.put("recommend_design_case_list", recommend);
        o.put("message", message[0]);
        return BackendServer.Reply.json(o);
    }

    static JSONObject anliItem(Store store, JSONObject c) {
        JSONObject designer = store.find("users", c.getString("designer_id"));
        JSONObject o = new JSONObject(true);
        o.put("design_case_id", c.getString("id"));
        o.put("title", c.getString("title"));
        o.put("case_cover_image", store.image(c.getString("image")));
        o.put("image", store.picture(c.getString("image")));
        o.put("city", c.getString("city"));
        o.put("case_style", c.getString("style"));
        o.put("page_view", c.getIntValue("page_view"));
        o.put("is_handpicked", c.getBooleanValue("handpicked"));
        // cases published today (publish_date "yyyy-MM-dd")
        o.put("is_new_today", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()).equals(c.getString("publish_date")));
        o.put("item_product_mapping_list", ProductRoutes.caseTags(store, c, null));
        o.put("designer_id", c.getString("designer_id"));
        if (designer != null) {
            o.put("designer_name", designer.getString("nick_name"));
            o.put("designer_photo_url", store.image(designer.getString("photo")));
            o.put("designer_city", designer.getString("city"));
        }
        int reservations = 0;
        for (JSONObject r : store.table("reservations")) {
            if (c.getString("designer_id").equals(r.getString("designer_id"))) {
                reservations++;
            }
        }
        o.put("reservation_quantity", reservations);
        o.put("label_string", reservations + "人预约");
        return o;
    }

    // ------------------------------------------------------------------ diary tab

    static BackendServer.Reply diaries(Store store, BackendServer.Call call) {
        JSONObject body = call.json();
        String[] message = {""};
        List<JSONObject> all = filterAndSort(store, byCity(store.table("diaries"), call.param("city"), message, "日记"), body);
        JSONArray records = new JSONArray();
        for (JSONObject d : call.page(all, 10)) {
            JSONObject user = store.find("users", d.getString("user_id"));
            JSONObject o = new JSONObject(true);
            o.put("title", d.getString("title"));
            o.put("avatar", user == null ? "" : store.image(user.getString("photo")));
            o.put("cover_url", store.image(d.getString("image")));
            o.put("image_width", 640);
            o.put("image_height", 360);
            o.put("cover_image_style", d.getIntValue("cover_style"));
            o.put("browse_count", d.getIntValue("page_view"));
            o.put("like_count", diaryLikes(store, d.getString("id")));
            o.put("city", d.getString("city"));
            JSONArray labels = new JSONArray();
            labels.add(label("风格", d.getString("style")));
            labels.add(label("户型", d.getString("house_type")));
            labels.add(label("日记类型", d.getBooleanValue("handpicked") ? "小编推荐" : "普通"));
            o.put("labels", labels);
            o.put("source_from", d.getIntValue("source_from"));
            o.put("user_id", d.getString("user_id"));
            o.put("user_diary_id", d.getIntValue("id"));
            records.add(o);
        }
        JSONArray recommend = new JSONArray();
        for (JSONObject d : mostViewed(store, "diaries", all)) {
            JSONObject o = new JSONObject(true);
            o.put("id", d.getString("id"));
            o.put("title", d.getString("title"));
            o.put("browse_count", d.getIntValue("page_view"));
            o.put("cover_image", store.picture(d.getString("image")));
            recommend.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("records", records);
        o.put("recommend_diary_list", recommend);
        o.put("message", message[0]);
        o.put("status", "success");
        return BackendServer.Reply.json(o);
    }

    private static JSONObject label(String category, String name) {
        JSONObject o = new JSONObject(true);
        o.put("category_name", category);
        o.put("label_name", name);
        return o;
    }

    /** Likes of a diary: the votes on its entries. */
    static int diaryLikes(Store store, String diaryId) {
        int count = 0;
        for (JSONObject e : store.table("diary_entries")) {
            if (diaryId.equals(e.getString("diary_id"))) {
                count += votes(store, 10, e.getString("id"), null)[0];
            }
        }
        return count;
    }

    /** {votes on the entity, 1 when the user is among them}. */
    static int[] votes(Store store, int type, String entity, String user) {
        int[] r = {0, 0};
        for (JSONObject v : store.table("votes")) {
            if (v.getIntValue("entity_type") == type && entity.equals(v.getString("entity_id"))) {
                r[0]++;
                if (user != null && user.equals(v.getString("user_id"))) {
                    r[1] = 1;
                }
            }
        }
        return r;
    }

    /** Diary entries, newest first, with the user's own like flags. */
    static BackendServer.Reply diaryEntries(Store store, BackendServer.Call call) {
        String user = call.param("user_id");
        List<JSONObject> all = new ArrayList<>(store.table("diary_entries"));
        all.sort((a, b) -> b.getIntValue("created") - a.getIntValue("created"));
        JSONArray records = new JSONArray();
        for (JSONObject e : call.page(all, 5)) {
            JSONObject diary = store.find("diaries", e.getString("diary_id"));
            JSONObject author = store.find("users", e.getString("user_id"));
            int[] likes = votes(store, 10, e.getString("id"), user);
            int comments = 0;
            for (JSONObject c : store.table("comments")) {
                if ("6".equals(c.getString("target_object")) && e.getString("id").equals(c.getString("target_id"))) {
                    comments++;
                }
            }
            JSONArray images = new JSONArray();
            JSONArray names = e.getJSONArray("images");
            for (int i = 0; names != null && i < names.size(); i++) {
                images.add(store.picture(names.getString(i)));
            }
            JSONObject o = new JSONObject(true);
            o.put("id", e.getIntValue("id"));
            o.put("user_diary_id", e.getIntValue("diary_id"));
            o.put("user_id", e.getString("user_id"));
            o.put("user_name", author == null ? "" : author.getString("nick_name"));
            o.put("user_photo", author == null ? "" : store.image(author.getString("photo")));
            o.put("title", diary == null ? "" : diary.getString("title"));
            o.put("content", e.getString("content"));
            o.put("image_list", images);
            o.put("like_count", likes[0]);
            o.put("is_like", likes[1] == 1);
            o.put("comment_count", comments);
            o.put("view_count", e.getIntValue("view_count"));
            records.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("total_records", all.size());
        o.put("records", records);
        return BackendServer.Reply.ok(o);
    }

    /** A user's like of an entity (8 diary item, 10 diary entry); the reply carries the new count. */
    static BackendServer.Reply vote(Store store, BackendServer.Call call, boolean add) {
        String user = call.param("user_id");
        String entity = call.param("entity_id");
        int type = call.intParam("entity_type", 0);
        if (user == null || user.isEmpty() || "null".equals(user) || entity == null || type == 0) {
            return BackendServer.Reply.fail("user_id, entity_type and entity_id are required");
        }
        JSONObject mine = null;
        for (JSONObject v : store.table("votes")) {
            if (v.getIntValue("entity_type") == type && entity.equals(v.getString("entity_id"))
                    && user.equals(v.getString("user_id"))) {
                mine = v;
            }
        }
        if (add && mine == null) {
            JSONObject v = new JSONObject(true);
            v.put("user_id", user);
            v.put("entity_type", type);
            v.put("entity_id", entity);
            store.insert("votes", v);
        } else if (!add && mine != null) {
            store.remove("votes", mine);
        }
        int[] r = votes(store, type, entity, user);
        JSONObject o = new JSONObject(true);
        o.put("count", r[0]);
        o.put("is_collected", r[1] == 1);
        return BackendServer.Reply.ok(o);
    }

    // ------------------------------------------------------------------ inspiration tab

    static BackendServer.Reply inspirations(Store store, BackendServer.Call call) {
        List<JSONObject> approved = new ArrayList<>();
        for (JSONObject i : store.table("inspirations")) {
            if (i.getIntValue("audit_status") == 2) {
                approved.add(i);
            }
        }
        List<JSONObject> all = filterAndSort(store, approved, call.json());
        String user = call.param("user_id");
        JSONArray list = new JSONArray();
        for (JSONObject i : call.page(all, 15)) {
            JSONObject designer = store.find("users", i.getString("designer_id"));
            int collected = 0;
            boolean mine = false;
            for (JSONObject c : store.table("collections")) {
                if ("picture".equals(c.getString("entity_type")) && i.getString("id").equals(c.getString("entity_id"))) {
                    collected++;
                    mine |= !CaseRoutes.empty(user) && user.equals(c.getString("owner_id"));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("id", i.getIntValue("id"));
            o.put("image_url", store.image(i.getString("image")));
            o.put("img_width", i.getIntValue("width"));
            o.put("img_height", i.getIntValue("height"));
            o.put("description", i.getString("description"));
            o.put("has_collected", mine);
            o.put("collection_count", collected);
            o.put("item_product_mapping_list", new JSONArray());
            o.put("designer_id", i.getIntValue("designer_id"));
            if (designer != null) {
                o.put("designer_name", designer.getString("nick_name"));
                o.put("designer_photo", store.image(designer.getString("photo")));
                o.put("designer_serve_city", designer.getString("city"));
            }
            o.put("audit_status", i.getIntValue("audit_status"));
            list.add(o);
        }
        JSONObject o = new JSONObject(true);
        o.put("total", all.size());
        o.put("inspiration_picture_list", list);
        return BackendServer.Reply.ok(o);
    }

    // ------------------------------------------------------------------ strategy tab

    static JSONArray strategyLabels(Store store) {
        JSONArray list = new JSONArray();
        for (JSONObject l : store.table("strategy_labels")) {
            JSONObject o = new JSONObject(true);
            o.put("id", l.getIntValue("id"));
            o.put("name", l.getString("name"));
            o.put("image", store.picture(l.getString("image")));
            o.put("sub_label", new JSONArray());
            list.add(o);
        }
        return list;
    }

    /** Topics and articles, newest first; label_info_list (label_ids) keeps those with any of the labels. */
    static BackendServer.Reply strategies(Store store, BackendServer.Call call) {
        JSONObject body = call.json();
        Set<String> wanted = new LinkedHashSet<>();
        JSONArray chosen = body.getJSONArray("label_info_list");
        for (int i = 0; chosen != null && i < chosen.size(); i++) {
            wanted.add(chosen.getJSONObject(i).getString("label_ids"));
        }
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject s : store.table("strategies")) {
            JSONArray labels = s.getJSONArray("label_ids");
            boolean keep = wanted.isEmpty();
            for (int i = 0; !keep && labels != null && i < labels.size(); i++) {
                keep = wanted.contains(labels.getString(i));
            }
            if (keep) {
                all.add(s);
            }
        }
        all.sort((a, b) -> b.getIntValue("created") - a.getIntValue("created"));
        JSONArray records = new JSONArray();
        for (JSONObject s : call.page(all, 5)) {
            records.add(strategy(store, s));
        }
        JSONObject o = new JSONObject(true);
        o.put("total_count", all.size());
        o.put("page_index", call.intParam("page_index", 0));
        o.put("page_size", call.intParam("page_size", 5));
        o.put("records", records);
        // recommended items after the last page
        JSONArray recommend = new JSONArray();
        for (JSONObject s : mostViewed(store, "strategies", all)) {
            recommend.add(strategy(store, s));
        }
        o.put("recommend_articles", recommend);
        return BackendServer.Reply.json(o);
    }

    static JSONObject strategy(Store store, JSONObject s) {
        JSONObject o = new JSONObject(true);
        o.put("id", s.getIntValue("id"));
        o.put("article_type", s.getIntValue("type"));
        o.put("title", s.getString("title"));
        o.put("sub_title", s.getString("sub_title"));
        o.put("is_show_title", s.containsKey("show_title") ? s.getIntValue("show_title") : 1);
        o.put("page_view", s.getIntValue("page_view"));
        o.put("image", store.picture(s.getString("image")));
        o.put("review_status", 2);
        o.put("product_list", ProductListRoutes.products(store, s.getString("id"), -1, null));
        JSONObject designer = store.find("users", s.getString("designer_id"));
        if (designer != null) {
            JSONObject d = new JSONObject(true);
            d.put("user_id", designer.getString("id"));
            d.put("account_name", designer.getString("nick_name"));
            d.put("photo", store.image(designer.getString("photo")));
            d.put("city", designer.getString("city"));
            o.put("designer", d);
            o.put("designer_id", designer.getString("id"));
        }
        return o;
    }
}
