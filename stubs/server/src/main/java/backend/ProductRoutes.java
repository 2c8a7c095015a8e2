// Backend replacement: products (browse count, collect state, collect and uncollect) and the product tags of case pages.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * /hybrid/product/page/view/{id}, /hybrid/product/verify/collected/{id}?ownerId=,
 * /collect/product/add/{uid}/{pid}?relativeEntityId=, /collect/product/delete/{uid}/{pid}.
 * Tables: products, page_tags {page_id, x, y, title, product_id} (beside the tags a case page holds
 * itself), product_collects {user_id, product_id, relative_entity_id}.
 */
class ProductRoutes {

    static void register(BackendServer server, Store store) {
        server.onPrefix("/hybrid/product/page/view/", call -> {
            JSONObject p = store.find("products", call.pathParams.get("rest"));
            if (p == null) {
                return BackendServer.Reply.fail("no such product");
            }
            p.put("page_view", p.getIntValue("page_view") + 1);
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/hybrid/product/verify/collected/", call -> {
            JSONObject o = new JSONObject(true);
            o.put("is_collected", collect(store, call.param("ownerId"), call.pathParams.get("rest")) != null);
            return BackendServer.Reply.ok(o);
        });
        server.onPrefix("/collect/product/add/", call -> {
            String[] ids = call.pathParams.get("rest").split("/");
            if (ids.length != 2 || CaseRoutes.empty(ids[0]) || store.find("products", ids[1]) == null) {
                return BackendServer.Reply.fail("no such user or product");
            }
            if (collect(store, ids[0], ids[1]) == null) {
                JSONObject r = new JSONObject(true);
                r.put("user_id", ids[0]);
                r.put("product_id", ids[1]);
                r.put("relative_entity_id", call.param("relativeEntityId"));
                store.insert("product_collects", r);
            }
            return BackendServer.Reply.ok(null);
        });
        server.onPrefix("/collect/product/delete/", call -> {
            String[] ids = call.pathParams.get("rest").split("/");
            JSONObject c = ids.length == 2 ? collect(store, ids[0], ids[1]) : null;
            if (c != null) {
                store.remove("product_collects", c);
            }
            return BackendServer.Reply.ok(null);
        });
    }

    /** A product as the app's Product reads it, related to the entity it is shown with, with the owner's collect flag. */
    static JSONObject product(Store store, String id, String entityId, String owner) {
        JSONObject p = store.find("products", id);
        if (p == null) {
            return null;
        }
        JSONObject o = new JSONObject(true);
        o.put("id", p.getIntValue("id"));
        o.put("title", p.getString("title"));
        o.put("price", p.getString("price"));
        o.put("promotion_price", p.getString("promotion_price"));
        o.put("item_image_url", store.image(p.getString("image")));
        o.put("page_view", p.getIntValue("page_view"));
        o.put("item_type", p.getIntValue("item_type"));
        JSONArray images = new JSONArray();
        JSONArray names = p.getJSONArray("images");
        for (int i = 0; names != null && i < names.size(); i++) {
            images.add(store.picture(names.getString(i)));
        }
        o.put("image_detail_list", images);
        o.put("product_info", p.getJSONObject("product_info"));
        o.put("source_from", p.getString("source_from"));
        o.put("num_iid", p.getString("num_iid"));
        o.put("link_url", p.getString("link_url"));
        o.put("relative_entity_id", entityId == null ? 0 : Integer.parseInt(entityId));
        o.put("is_collected", !CaseRoutes.empty(owner) && collect(store, owner, id) != null);
        return o;
    }

    /** The tags of one case page, its own and those of page_tags, each with its product. */
    static JSONArray pageTags(Store store, JSONObject page, String caseId, String viewer) {
        List<JSONObject> src = new ArrayList<>();
        JSONArray own = page.getJSONArray("tags");
        for (int i = 0; own != null && i < own.size(); i++) {
            src.add(own.getJSONObject(i));
        }
        for (JSONObject t : store.table("page_tags")) {
            if (page.getString("id").equals(t.getString("page_id"))) {
                src.add(t);
            }
        }
        JSONArray tags = new JSONArray();
        for (JSONObject tag : src) {
            JSONObject out = new JSONObject(true);
            out.put("x", tag.getIntValue("x"));
            out.put("y", tag.getIntValue("y"));
            out.put("title", tag.getString("title"));
            out.put("product", product(store, tag.getString("product_id"), caseId, viewer));
            tags.add(out);
        }
        return tags;
    }

    /** Every product tag of a case's pages, as the case lists show them on the case's picture. */
    static JSONArray caseTags(Store store, JSONObject c, String viewer) {
        JSONArray tags = new JSONArray();
        JSONArray pages = c.getJSONArray("pages");
        for (int i = 0; pages != null && i < pages.size(); i++) {
            tags.addAll(pageTags(store, pages.getJSONObject(i), c.getString("id"), viewer));
        }
        return tags;
    }

    private static JSONObject collect(Store store, String userId, String productId) {
        for (JSONObject c : store.table("product_collects")) {
            if (c.getString("user_id").equals(userId) && c.getString("product_id").equals(productId)) {
                return c;
            }
        }
        return null;
    }
}
