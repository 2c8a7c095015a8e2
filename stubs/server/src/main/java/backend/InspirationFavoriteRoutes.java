// Backend replacement: a user's favourite inspiration pictures (add, delete, counts, the favourites list).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * /anli/favorites/add {picture_id, owner_id}, /anli/favorites/delete/{uid}?pictureId=,
 * /anli/inspiration/favorites-count {picture_ids "1,2", owner_id},
 * /hybrid/inspiration/favorites/search {user_id, page_index, page_size}. Kept in table collections
 * {owner_id, entity_type "picture", entity_id}, which the inspiration tab counts too.
 */
class InspirationFavoriteRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/anli/favorites/add", call -> {
            String owner = call.param("owner_id");
            String picture = call.param("picture_id");
            if (CaseRoutes.empty(owner) || store.find("inspirations", picture) == null) {
                return BackendServer.Reply.fail("owner and picture are needed");
            }
            if (favorite(store, owner, picture) == null) {
                JSONObject r = new JSONObject(true);
                r.put("owner_id", owner);
                r.put("entity_type", "picture");
                r.put("entity_id", picture);
                store.insert("collections", r);
            }
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/anli/favorites/delete/", call -> {
            JSONObject f = favorite(store, call.pathParams.get("rest"), call.param("pictureId"));
            if (f == null) {
                return BackendServer.Reply.fail("not collected");
            }
            store.remove("collections", f);
            return BackendServer.Reply.ok(null);
        });
        server.on("/anli/anli/inspiration/favorites-count", call -> {
            JSONArray list = new JSONArray();
            String ids = call.param("picture_ids");
            for (String id : CaseRoutes.empty(ids) ? new ArrayList<String>() : Arrays.asList(ids.split(","))) {
                JSONObject o = new JSONObject(true);
                o.put("design_case_id", Integer.parseInt(id.trim()));
                o.put("total_count", count(store, id.trim()));
                o.put("has_added", favorite(store, call.param("owner_id"), id.trim()) != null);
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("favorites_statistics_list", list);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/inspiration/favorites/search", call -> {
            String owner = call.param("user_id");
            List<JSONObject> mine = new ArrayList<>();
            List<JSONObject> collections = store.table("collections");
            // newest first
            for (int i = collections.size() - 1; i >= 0; i--) {
                JSONObject c = collections.get(i);
                JSONObject picture = store.find("inspirations", c.getString("entity_id"));
                if ("picture".equals(c.getString("entity_type")) && c.getString("owner_id").equals(owner) && picture != null) {
                    JSONObject o = CaseRoutes.inspiration(store, picture);
                    o.put("collection_count", count(store, picture.getString("id")));
                    o.put("has_collected", true);
                    mine.add(o);
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total", mine.size());
            o.put("inspiration_picture_list", call.page(mine, 15));
            return BackendServer.Reply.ok(o);
        });
    }

    static JSONObject favorite(Store store, String owner, String picture) {
        for (JSONObject c : store.table("collections")) {
            if ("picture".equals(c.getString("entity_type")) && c.getString("entity_id").equals(picture)
                    && c.getString("owner_id").equals(owner)) {
                return c;
            }
        }
        return null;
    }

    static int count(Store store, String picture) {
        int n = 0;
        for (JSONObject c : store.table("collections")) {
            n += "picture".equals(c.getString("entity_type")) && c.getString("entity_id").equals(picture) ? 1 : 0;
        }
        return n;
    }
}
