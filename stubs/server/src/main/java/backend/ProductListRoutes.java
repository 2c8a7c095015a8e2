// Backend replacement: the products of an article block (the picture-article pages' product list).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * E95 /hybrid/product/search/article/{articleId}?infoKey={block id}&ownerId=: the products of one
 * block of an article. Table article_products {id, strategy_id, item (the block's id, from 1),
 * title, price, promotion_price, image, item_type, source_from, num_iid, link_url}; the article
 * detail's blocks list the same products (StrategyRoutes).
 */
class ProductListRoutes {

    static void register(BackendServer server, Store store) {
        server.onPrefix("/hybrid/product/search/article/", call -> {
            String id = call.pathParams.get("rest");
            if (store.find("strategies", id) == null) {
                return new BackendServer.Reply(404, "text/plain", "no such article".getBytes("UTF-8"));
            }
            JSONObject o = new JSONObject(true);
            o.put("product_list", products(store, id, call.intParam("infoKey", -1)));
            return BackendServer.Reply.ok(o);
        });
    }

    /** The products of block {@code item} of an article, as the app's Product reads them. */
    static JSONArray products(Store store, String articleId, int item) {
        JSONArray list = new JSONArray();
        for (JSONObject p : store.table("article_products")) {
            if (p.getString("strategy_id").equals(articleId) && p.getIntValue("item") == item) {
                JSONObject o = new JSONObject(true);
                o.put("id", p.getIntValue("id"));
                o.put("title", p.getString("title"));
                o.put("price", p.getString("price"));
                o.put("promotion_price", p.getString("promotion_price"));
                o.put("item_image_url", store.image(p.getString("image")));
                o.put("link_url", p.getString("link_url"));
                o.put("item_type", p.getIntValue("item_type"));
                o.put("source_from", p.getString("source_from"));
                o.put("num_iid", p.getString("num_iid"));
                o.put("relative_entity_id", Integer.parseInt(articleId));
                list.add(o);
            }
        }
        return list;
    }
}
