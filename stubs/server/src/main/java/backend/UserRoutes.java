// Backend replacement: the tracking id the app keeps for its analytics, and the feedback QQ group.
package backend;

import com.alibaba.fastjson.JSONObject;

/**
 * POST /user/tracking/generate: a new tracking id from a counter in the store (table
 * "tracking_ids", one record per id minted). GET /hybrid/find/qqgroup: the QQ group of the
 * seed's config "qq_group" ({number, android_key}), its JSON as item_value.
 */
class UserRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/user/tracking/generate", call -> {
            if (!"POST".equals(call.method)) {
                return BackendServer.Reply.fail("POST only");
            }
            JSONObject record = new JSONObject(true);
            record.put("created", System.currentTimeMillis());
            store.insert("tracking_ids", record);
            String trackingId = String.format("tk%010d", store.table("tracking_ids").size());
            record.put("tracking_id", trackingId);
            JSONObject o = new JSONObject(true);
            o.put("tracking_id", trackingId);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/find/qqgroup", call -> {
            Object group = store.config("qq_group");
            if (!(group instanceof JSONObject)) {
                return BackendServer.Reply.fail("no qq group");
            }
            JSONObject o = new JSONObject(true);
            o.put("item_name", "qq_group");
            o.put("item_value", ((JSONObject) group).toJSONString());
            return BackendServer.Reply.json(o);
        });
    }
}
