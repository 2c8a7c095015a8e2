// Backend replacement: decoration diaries (a diary and its entries, the user's own diary, writing, cover), the diary player's company and designer.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Diary detail, a user diary, delete an entry, create/update a diary,
 * add/update an entry, current stage, does the user have a diary, banner,
 * cover list and update; the company and designer of the diary player's last page; the
 * house of a diary (/anli/house/{id}) and its community, from tables houses {id, community_id,
 * diary_id, name, type, image} and communities.
 * <p>
 * Tables: diaries {id, title, user_id, city, image, page_view, created, style, house_type, area,
 * budget, house_type_map, designer_id, graduation_photos, cover, source_from}, diary_entries {id,
 * diary_id, user_id, content, images, sizes, decorate_level, date, created, graduation}, companies,
 * company_works, votes (8 diary item, 10 user diary entry), collects (5 operational, 6 user
 * diary: StrategyRoutes), comments (CommentRoutes), banners (kind "diary"). Stages are the app's
 * decoration_steps.
 */
class DiaryRoutes {

    static final String[] STAGES = {"前期准备", "拆改阶段", "水电阶段", "泥木阶段", "油漆阶段", "软装入住"};

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/diary/new/find", call -> find(store, call));
        server.onPrefix("/anli/house/", call -> {
            JSONObject house = store.find("houses", call.pathParams.get("rest"));
            if (house == null) {
                return BackendServer.Reply.fail("没有这个户型");
            }
            JSONObject detail = new JSONObject(true);
            detail.put("house_info", house(store, house));
            JSONObject o = new JSONObject(true);
            o.put("house_detail", detail);
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/user/diary/get/", call -> {
            String rest = call.pathParams.get("rest");
            JSONObject diary = rest.startsWith("by/") ? userDiaryOf(store, rest.substring(3)) : store.find("diaries", rest);
            if (diary == null) {
                return BackendServer.Reply.fail("no diary");
            }
            String viewer = rest.startsWith("by/") ? rest.substring(3) : call.param("userId");
            JSONObject o = new JSONObject(true);
            o.put("user_diary", userDiary(store, diary, viewer));
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/user/diary/info/delete/", call -> {
            JSONObject entry = store.find("diary_entries", call.pathParams.get("rest"));
            if (entry == null || !entry.getString("user_id").equals(call.param("userId"))) {
                return BackendServer.Reply.fail("not your diary entry");
            }
            store.remove("diary_entries", entry);
            return BackendServer.Reply.ok(null);
        });
        server.on("/user/diary/create", call -> saveDiary(store, call, false));
        server.on("/user/diary/update", call -> saveDiary(store, call, true));
        server.on("/user/diary/info/add", call -> saveEntry(store, call, false));
        server.on("/user/diary/info/update", call -> saveEntry(store, call, true));
        server.on("/user/diary/info/level", call -> {
            JSONObject diary = userDiaryOf(store, call.param("userId"));
            if (diary == null) {
                return BackendServer.Reply.fail("no diary");
            }
            List<JSONObject> entries = entries(store, diary.getString("id"));
            JSONObject o = new JSONObject(true);
            o.put("decorate_level", entries.isEmpty() ? STAGES[0] : entries.get(entries.size() - 1).getString("decorate_level"));
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/user/diary/exist/check/", call -> {
            JSONObject diary = userDiaryOf(store, call.pathParams.get("rest"));
            JSONObject o = new JSONObject(true);
            o.put("id", diary == null ? 0 : diary.getIntValue("id"));
            return BackendServer.Reply.ok(o);
        });
        server.on("/user/diary/banner", call -> {
            JSONArray list = HomeRoutes.banners(store, "diary");
            return BackendServer.Reply.json(list.isEmpty() ? new JSONObject() : list.getJSONObject(0));
        });
        server.on("/user/diary/cover/list", call -> {
            JSONArray own = new JSONArray();
            JSONObject diary = userDiaryOf(store, call.param("userId"));
            if (diary != null) {
                for (JSONObject e : entries(store, diary.getString("id"))) {
                    JSONArray images = e.getJSONArray("images");
                    for (int i = 0; images != null && i < images.size(); i++) {
                        own.add(url(store, images.getString(i)));
                    }
                }
            }
            JSONArray recommend = new JSONArray();
            Object covers = store.config("diary_covers");
            if (covers instanceof JSONArray) {
                for (Object c : (JSONArray) covers) {
                    recommend.add(store.image(String.valueOf(c)));
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("user_info_image_list", own);
            o.put("recommend_cover_list", recommend);
            return BackendServer.Reply.json(o);
        });
        server.on("/user/diary/cover/update", call -> {
            JSONObject diary = store.find("diaries", call.param("diary_id"));
            String cover = call.param("cover_url");
            if (diary == null || cover == null || cover.isEmpty()) {
                return BackendServer.Reply.fail("diary_id and cover_url are required");
            }
            diary.put("cover", cover);
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/anli/decorate-company/", call -> company(store, call));
        server.onPrefix("/yonghu/user/info/", call -> {
            JSONObject designer = CaseRoutes.designer(store, call.pathParams.get("rest"), null);
            if (designer == null) {
                return BackendServer.Reply.fail("no such designer");
            }
            JSONObject info = new JSONObject(true);
            info.put("user_id", designer.getString("user_id"));
            info.put("designer", designer);
            JSONObject o = new JSONObject(true);
            o.put("user_info", info);
            return BackendServer.Reply.ok(o);
        });
    }

    // ------------------------------------------------------------------ reading

    /** The user's own diary: the newest one they keep (source 2). */
    static JSONObject userDiaryOf(Store store, String userId) {
        JSONObject found = null;
        for (JSONObject d : store.table("diaries")) {
            if (d.getString("user_id").equals(userId) && d.getIntValue("source_from") == 2
                    && (found == null || d.getIntValue("created") > found.getIntValue("created"))) {
                found = d;
            }
        }
        return found;
    }

    /** A diary's entries, oldest first. */
    static List<JSONObject> entries(Store store, String diaryId) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject e : store.table("diary_entries")) {
            if (diaryId.equals(e.getString("diary_id"))) {
                list.add(e);
            }
        }
        list.sort((a, b) -> a.getIntValue("created") - b.getIntValue("created"));
        return list;
    }

    /** An uploaded picture keeps its address; a seed name becomes one this replacement serves. */
    static String url(Store store, String name) {
        return name.startsWith("http") ? name : store.image(name);
    }

    /** Picture i of an entry, at the size kept for it (sizes: the pictures as the app sent them). */
    static JSONObject picture(Store store, JSONObject entry, int i, int position) {
        JSONObject size = entry.getJSONArray("sizes").getJSONObject(i);
        JSONObject p = new JSONObject(true);
        p.put("url", url(store, entry.getJSONArray("images").getString(i)));
        p.put("width", size.getIntValue("width"));
        p.put("height", size.getIntValue("height"));
        p.put("position", position);
        return p;
    }

    static int comments(Store store, String entryId) {
        int n = 0;
        for (JSONObject c : store.table("comments")) {
            String target = c.getString("target_object");
            n += entryId.equals(c.getString("target_id")) && ("3".equals(target) || "6".equals(target)) ? 1 : 0;
        }
        return n;
    }

    /** {likes of a diary entry (as item 8 and as entry 10), 1 when the viewer is among them}. */
    static int[] likes(Store store, String entryId, String viewer) {
        int[] a = StartRoutes.votes(store, 8, entryId, viewer);
        int[] b = StartRoutes.votes(store, 10, entryId, viewer);
        return new int[]{a[0] + b[0], a[1] | b[1]};
    }

    /** The diary with its entries, pictures, labels, designer and the viewer's collect flag. */
    static BackendServer.Reply find(Store store, BackendServer.Call call) {
        JSONObject diary = store.find("diaries", call.param("diary_id"));
        if (diary == null) {
            return BackendServer.Reply.fail("no such diary");
        }
        String viewer = call.param("user_id");
        String collectType = call.intParam("source_from", 1) == 2 ? "6" : "5";
        diary.put("page_view", diary.getIntValue("page_view") + 1);
        JSONObject author = store.find("users", diary.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", diary.getIntValue("id"));
        o.put("title", diary.getString("title"));
        o.put("nick_name", author == null ? "" : author.getString("nick_name"));
        o.put("photo", author == null ? "" : store.image(author.getString("photo")));
        o.put("city", diary.getString("city"));
        o.put("budget", diary.getFloatValue("budget"));
        o.put("browse_count", diary.getIntValue("page_view"));
        o.put("image", store.picture(cover(diary)));
        o.put("collection_count", StrategyRoutes.count(store, collectType, diary.getString("id")));
        o.put("is_collect", !CaseRoutes.empty(viewer) && StrategyRoutes.collect(store, viewer, collectType, diary.getString("id")) != null);
        JSONArray labels = new JSONArray();
        labels.add(label("户型", diary.getString("house_type")));
        labels.add(label("风格", diary.getString("style")));
        o.put("label_info_list_obj", labels);
        JSONArray graduation = new JSONArray();
        JSONArray photos = diary.getJSONArray("graduation_photos");
        for (int i = 0; photos != null && i < photos.size(); i++) {
            graduation.add(store.picture(photos.getString(i)));
        }
        o.put("graduation_photo_list", graduation);
        JSONArray items = new JSONArray();
        JSONArray all = new JSONArray();
        for (JSONObject e : entries(store, diary.getString("id"))) {
            JSONObject item = new JSONObject(true);
            item.put("id", e.getIntValue("id"));
            item.put("content", e.getString("content"));
            item.put("decorate_level", e.getString("decorate_level"));
            item.put("modify_date", e.getString("date"));
            int[] likes = likes(store, e.getString("id"), viewer);
            item.put("like_count", likes[0]);
            item.put("is_like", likes[1] == 1);
            item.put("comment_count", comments(store, e.getString("id")));
            JSONArray images = e.getJSONArray("images");
            JSONArray rest = new JSONArray();
            for (int i = 0; images != null && i < images.size(); i++) {
                JSONObject p = picture(store, e, i, all.size());
                all.add(picture(store, e, i, all.size()));
                if (i == 0) {
                    item.put("image", p);
                } else {
                    rest.add(p);
                }
            }
            item.put("image_list", rest);
            items.add(item);
        }
        o.put("diary_info_list", items);
        o.put("all_image_list", all);
        if (diary.getString("designer_id") != null) {
            o.put("designer", CaseRoutes.designer(store, diary.getString("designer_id"), viewer));
        }
        if (diary.getString("company_id") != null) {
            o.put("decorate_company_id", diary.getIntValue("company_id"));
        }
        // the diary's house and its community, with all the community's layouts
        for (JSONObject house : store.table("houses")) {
            JSONObject community = store.find("communities", house.getString("community_id"));
            if (diary.getString("id").equals(house.getString("diary_id")) && community != null) {
                o.put("house_detail_id", house.getString("id"));
                JSONObject c = new JSONObject(true);
                c.putAll(community);
                JSONArray structures = new JSONArray();
                for (JSONObject h : store.table("houses")) {
                    if (community.getString("id").equals(h.getString("community_id"))) {
                        structures.add(house(store, h));
                    }
                }
                c.put("house_structures", structures);
                o.put("community", c);
            }
        }
        return BackendServer.Reply.json(o);
    }

    private static JSONObject house(Store store, JSONObject house) {
        JSONObject o = new JSONObject(true);
        o.put("name", house.getString("name"));
        o.put("type", house.getString("type"));
        o.put("cover_url", store.image(house.getString("image")));
        return o;
    }

    private static String cover(JSONObject diary) {
        return diary.getString("cover") != null ? diary.getString("cover") : diary.getString("image");
    }

    private static JSONObject label(String category, String name) {
        JSONObject o = new JSONObject(true);
        o.put("category_name", category);
        o.put("label_name", name);
        return o;
    }

    /** A user diary and its entries, with the viewer's collect and like flags. */
    static JSONObject userDiary(Store store, JSONObject diary, String viewer) {
        JSONObject author = store.find("users", diary.getString("user_id"));
        JSONObject o = new JSONObject(true);
        o.put("id", diary.getIntValue("id"));
        o.put("title", diary.getString("title"));
        o.put("user_id", diary.getIntValue("user_id"));
        o.put("uer_name", author == null ? "" : author.getString("nick_name"));
        o.put("user_photo", author == null ? "" : store.image(author.getString("photo")));
        o.put("area", diary.getString("area"));
        o.put("page_view", diary.getIntValue("page_view"));
        o.put("check_status", 2);
        o.put("house_type_values", diary.getString("house_type"));
        o.put("house_type_map", diary.getJSONObject("house_type_map"));
        o.put("style_values", diary.getString("style"));
        o.put("collect_count", String.valueOf(StrategyRoutes.count(store, "6", diary.getString("id"))));
        o.put("has_collected", !CaseRoutes.empty(viewer) && StrategyRoutes.collect(store, viewer, "6", diary.getString("id")) != null);
        o.put("cover_url", url(store, cover(diary)));
        o.put("city", diary.getString("city"));
        o.put("budget", diary.getDoubleValue("budget"));
        JSONArray infos = new JSONArray();
        List<JSONObject> entries = entries(store, diary.getString("id"));
        for (int k = entries.size() - 1; k >= 0; k--) {
            JSONObject e = entries.get(k);
            JSONObject info = new JSONObject(true);
            info.put("id", e.getIntValue("id"));
            info.put("user_diary_id", diary.getIntValue("id"));
            info.put("user_id", e.getIntValue("user_id"));
            info.put("diary_content", e.getString("content"));
            info.put("check_status", 2);
            info.put("publish_time", e.getString("date"));
            info.put("comment_count", comments(store, e.getString("id")));
            int[] likes = StartRoutes.votes(store, 10, e.getString("id"), viewer);
            info.put("vote_count", likes[0]);
            info.put("is_vote", likes[1] == 1);
            info.put("decorate_level", e.getString("decorate_level"));
            JSONArray images = new JSONArray();
            JSONArray names = e.getJSONArray("images");
            for (int i = 0; names != null && i < names.size(); i++) {
                images.add(picture(store, e, i, i));
            }
            info.put("image_detail_list", images);
            infos.add(info);
        }
        o.put("user_diary_info_list", infos);
        return o;
    }

    // ------------------------------------------------------------------ writing

    /** Title, area, styles and rooms (label_names), city and budget of the user's diary. */
    static BackendServer.Reply saveDiary(Store store, BackendServer.Call call, boolean update) {
        String user = call.param("user_id");
        if (CaseRoutes.empty(user) || store.find("users", user) == null) {
            return BackendServer.Reply.fail("user_id is required");
        }
        JSONObject diary;
        if (update) {
            diary = store.find("diaries", call.param("id"));
            if (diary == null || !user.equals(diary.getString("user_id"))) {
                return BackendServer.Reply.fail("not your diary");
            }
        } else {
            if (userDiaryOf(store, user) != null) {
                return BackendServer.Reply.fail("the user already keeps a diary");
            }
            diary = new JSONObject(true);
            diary.put("user_id", user);
            diary.put("source_from", 2);
            diary.put("page_view", 0);
            diary.put("image", "diary_cover_default.png");
            int newest = 0;
            for (JSONObject d : store.table("diaries")) {
                newest = Math.max(newest, d.getIntValue("created"));
            }
            diary.put("created", newest + 1);
            store.insert("diaries", diary);
        }
        for (String key : new String[]{"title", "area", "city"}) {
            if (!CaseRoutes.empty(call.param(key))) {
                diary.put(key, call.param(key).trim());
            }
        }
        if (!CaseRoutes.empty(call.param("budget"))) {
            diary.put("budget", Double.parseDouble(call.param("budget").trim()));
        }
        String labels = call.param("label_names");
        if (!CaseRoutes.empty(labels)) {
            List<String> styles = new ArrayList<>();
            JSONObject rooms = new JSONObject(true);
            StringBuilder house = new StringBuilder();
            for (String l : labels.split(",")) {
                String key = l.endsWith("室") ? "bedroom" : l.endsWith("厅") ? "parlour" : l.endsWith("厨") ? "kitchen" : l.endsWith("卫") ? "toilet" : null;
                if (key == null) {
                    styles.add(l);
                } else {
                    rooms.put(key, l);
                    house.append(l);
                }
            }
            diary.put("style", String.join(",", styles));
            diary.put("house_type", house.toString());
            diary.put("house_type_map", rooms);
        }
        JSONObject o = new JSONObject(true);
        o.put("user_diary", userDiary(store, diary, user));
        return BackendServer.Reply.ok(o);
    }

    /** An entry's text, pictures and stage (level 1..6); coins for the first entry of a day. */
    static BackendServer.Reply saveEntry(Store store, BackendServer.Call call, boolean update) {
        JSONObject body = call.json();
        String user = call.param("user_id");
        JSONObject diary = store.find("diaries", call.param("user_diary_id"));
        String content = call.param("diary_content");
        if (diary == null || CaseRoutes.empty(user) || !user.equals(diary.getString("user_id"))) {
            return BackendServer.Reply.fail("not your diary");
        }
        if (content == null || content.trim().length() < 2) {
            return BackendServer.Reply.fail("diary_content needs at least 2 characters");
        }
        JSONObject entry;
        if (update) {
            entry = store.find("diary_entries", call.param("id"));
            if (entry == null || !diary.getString("id").equals(entry.getString("diary_id"))) {
                return BackendServer.Reply.fail("no such entry");
            }
        } else {
            entry = new JSONObject(true);
            entry.put("diary_id", diary.getString("id"));
            entry.put("user_id", user);
            entry.put("view_count", 0);
            int newest = 0;
            for (JSONObject e : store.table("diary_entries")) {
                newest = Math.max(newest, e.getIntValue("created"));
            }
            entry.put("created", newest + 1);
            entry.put("date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        }
        entry.put("content", content.trim());
        int level = call.intParam("level", 1);
        entry.put("decorate_level", STAGES[Math.max(1, Math.min(STAGES.length, level)) - 1]);
        entry.put("graduation", call.intParam("is_graduation_photo", 0) == 1);
        JSONArray images = new JSONArray();
        JSONArray pictures = body.getJSONArray("image_detail_list");
        for (int i = 0; pictures != null && i < pictures.size(); i++) {
            images.add(pictures.getJSONObject(i).getString("url"));
        }
        entry.put("images", images);
        entry.put("sizes", pictures == null ? new JSONArray() : pictures);
        boolean firstToday = false;
        if (!update) {
            String today = entry.getString("date").substring(0, 10);
            firstToday = true;
            for (JSONObject e : store.table("diary_entries")) {
                firstToday &= !(user.equals(e.getString("user_id")) && e.getString("date") != null && e.getString("date").startsWith(today));
            }
            store.insert("diary_entries", entry);
        }
        JSONObject o = new JSONObject(true);
        o.put("id", entry.getIntValue("id"));
        o.put("coin_qualified", firstToday);
        return BackendServer.Reply.ok(o);
    }

    // ------------------------------------------------------------------ company

    /** /anli/decorate-company/{id} and /anli/decorate-company/{id}/works?page_index&page_size. */
    static BackendServer.Reply company(Store store, BackendServer.Call call) {
        String[] parts = call.pathParams.get("rest").split("/");
        JSONObject company = store.find("companies", parts[0]);
        if (company == null) {
            return BackendServer.Reply.fail("no such company");
        }
        if (parts.length > 1 && "works".equals(parts[1])) {
            List<JSONObject> works = new ArrayList<>();
            for (JSONObject c : store.table("cases")) {
                if (parts[0].equals(c.getString("company_id"))) {
                    JSONObject designer = store.find("users", c.getString("designer_id"));
                    JSONObject w = new JSONObject(true);
                    w.put("id", c.getString("id"));
                    w.put("title", c.getString("title"));
                    w.put("city", c.getString("city"));
                    w.put("cover_image_url", store.image(c.getString("image")));
                    w.put("designer_id", c.getString("designer_id"));
                    w.put("designer_name", designer == null ? "" : designer.getString("nick_name"));
                    w.put("designer_photo", designer == null ? "" : store.image(designer.getString("photo")));
                    works.add(w);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total_records", works.size());
            o.put("records", call.page(works, 5));
            return BackendServer.Reply.ok(o);
        }
        int reservations = 0;
        for (JSONObject r : store.table("reservations")) {
            reservations += parts[0].equals(r.getString("company_id")) ? 1 : 0;
        }
        JSONObject info = new JSONObject(true);
        info.put("id", company.getString("id"));
        info.put("name", company.getString("name"));
        info.put("city", company.getString("city"));
        info.put("logo_url", store.image(company.getString("logo")));
        info.put("reservation_count", company.getIntValue("reservation_count") + reservations);
        info.put("start_level", company.getIntValue("level"));
        info.put("service_list", company.getJSONArray("services"));
        JSONObject o = new JSONObject(true);
        o.put("decorate_company_info", info);
        return BackendServer.Reply.ok(o);
    }
}
