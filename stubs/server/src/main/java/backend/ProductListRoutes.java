// Backend replacement: the products of an article block (the picture-article pages' product list).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * /hybrid/product/search/article/{articleId}?infoKey={block id}&ownerId=: the products of one
 * block of an article. Table article_products {strategy_id, item (the block's id, from 1),
 * product_id} names products of the products table; the article detail's blocks and the article
 * lists show the same products (StrategyRoutes, StartRoutes).
 */
class ProductListRoutes {

    static void register(BackendServer server, Store store) {
        server.onPrefix("/hybrid/product/search/article/", call -> {
            String id = call.pathParams.get("rest");
            if (store.find("strategies", id) == null) {
                return new BackendServer.Reply(404, "text/plain", "no such article".getBytes("UTF-8"));
            }
            JSONObject o = new JSONObject(true);
            o.put("product_list", products(store, id, call.intParam("infoKey", -1), call.param("ownerId")));
            return BackendServer.Reply.ok(o);
        });
    }

    /** The products of block {@code item} of an article (every block's when item is -1), as the app's Product reads them. */
    static JSONArray products(Store store, String articleId, int item, String owner) {
        JSONArray list = new JSONArray();
        for (JSONObject p : store.table("article_products")) {
            if (p.getString("strategy_id").equals(articleId) && (item == -1 || p.getIntValue("item") == item)) {
                list.add(ProductRoutes.product(store, p.getString("product_id"), articleId, owner));
            }
        }
        return list;
    }
}
