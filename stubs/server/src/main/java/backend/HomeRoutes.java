// Backend replacement: the home feed (banners, category icons, recommended items).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** /hybrid/zmzx/home and /hybrid/recommend/personalization. */
class HomeRoutes {

    /** How many items the home feed's head holds; the rest come one page at a time. */
    static final int HEAD_SIZE = 4;

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/zmzx/home", call -> {
            List<JSONObject> items = feed(store, call.param("city"));
            JSONObject o = new JSONObject(true);
            o.put("event_ad_list", banners(store, "event_ad"));
            o.put("icon_list", banners(store, "icon"));
            o.put("recommend_list", items.subList(0, Math.min(HEAD_SIZE, items.size())));
            return BackendServer.Reply.json(o);
        });
        server.on("/hybrid/recommend/personalization", call -> {
            List<JSONObject> items = feed(store, call.param("city"));
            JSONObject o = new JSONObject(true);
            o.put("per_recommend_list", call.page(items.subList(Math.min(HEAD_SIZE, items.size()), items.size()), 1));
            return BackendServer.Reply.json(o);
        });
    }

    static JSONArray banners(Store store, String kind) {
        JSONArray list = new JSONArray();
        for (JSONObject b : store.table("banners")) {
            if (kind.equals(b.getString("kind"))) {
                JSONObject o = new JSONObject(true);
                o.put("id", b.getString("id"));
                o.put("title", b.getString("title"));
                o.put("banner_url", store.image(b.getString("image")));
                o.put("url", b.getString("url"));
                list.add(o);
            }
        }
        return list;
    }

    /** Topics, articles, cases and diaries as home items (type 1-4), newest first, of the city and of no city. */
    static List<JSONObject> feed(Store store, String city) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject s : store.table("strategies")) {
            all.add(item(store, s, s.getIntValue("type"), null));
        }
        for (JSONObject c : store.table("cases")) {
            all.add(item(store, c, 3, store.find("users", c.getString("designer_id"))));
        }
        for (JSONObject d : store.table("diaries")) {
            all.add(item(store, d, 4, store.find("users", d.getString("user_id"))));
        }
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject i : all) {
            String c = i.getString("city");
            if (city == null || city.isEmpty() || c == null || c.isEmpty() || c.equals(city)) {
                list.add(i);
            }
        }
        list.sort((a, b) -> b.getIntValue("created") - a.getIntValue("created"));
        for (JSONObject i : list) {
            i.remove("created");
        }
        return list;
    }

    static JSONObject item(Store store, JSONObject src, int type, JSONObject user) {
        JSONObject o = new JSONObject(true);
        o.put("id", src.getString("id"));
        o.put("type", type);
        o.put("title", src.getString("title"));
        o.put("sub_title", src.getString("sub_title"));
        o.put("show_title", src.containsKey("show_title") ? src.getIntValue("show_title") : 1);
        o.put("image", store.picture(src.getString("image")));
        o.put("page_view", src.getIntValue("page_view"));
        o.put("city", src.getString("city"));
        o.put("created", src.getIntValue("created"));
        if (user != null) {
            o.put("user_id", user.getString("id"));
            o.put("user_name", user.getString("nick_name"));
            o.put("user_photo", store.image(user.getString("photo")));
        }
        return o;
    }
}
