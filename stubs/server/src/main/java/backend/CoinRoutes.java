// Backend replacement: the user behaviour reports and the gold coins they earn.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * /admin-cz/behavior keeps each report in table "behaviors" {user_id, behavior_id, object_id,
 * time}. /yonghu/gold-coin/behavior grants the coins of table "coin_rules" {behavior_id, name,
 * coins} once a day per user, behaviour and target: the grant goes to the ledger "coin_records" and
 * to the user's "coins", and the reply carries the new coins and the coins the user now holds.
 */
class CoinRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/admin-cz/behavior", call -> {
            if (CaseRoutes.empty(call.param("user_id")) || CaseRoutes.empty(call.param("behavior_id"))) {
                return BackendServer.Reply.fail("user_id and behavior_id are required");
            }
            JSONObject r = new JSONObject(true);
            r.put("user_id", call.param("user_id"));
            r.put("behavior_id", call.param("behavior_id"));
            r.put("object_id", call.param("object_id"));
            r.put("time", System.currentTimeMillis());
            store.insert("behaviors", r);
            return BackendServer.Reply.ok(null);
        });
        server.on("/yonghu/gold-coin/behavior", call -> {
            JSONObject user = store.find("users", call.param("user_id"));
            String behavior = call.param("behavior_id");
            String target = call.param("target_id") == null ? "" : call.param("target_id");
            JSONObject rule = null;
            for (JSONObject r : store.table("coin_rules")) {
                if (r.getString("behavior_id").equals(behavior)) {
                    rule = r;
                }
            }
            if (user == null || rule == null) {
                return BackendServer.Reply.fail("没有金币奖励");
            }
            String day = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
            for (JSONObject r : store.table("coin_records")) {
                if (r.getString("user_id").equals(user.getString("id")) && r.getString("behavior_id").equals(behavior)
                        && r.getString("target_id").equals(target) && r.getString("day").equals(day)) {
                    return BackendServer.Reply.fail("今天已经领过了");
                }
            }
            JSONObject record = new JSONObject(true);
            record.put("user_id", user.getString("id"));
            record.put("behavior_id", behavior);
            record.put("target_id", target);
            record.put("day", day);
            record.put("coins", rule.getIntValue("coins"));
            store.insert("coin_records", record);
            user.put("coins", user.getIntValue("coins") + rule.getIntValue("coins"));
            JSONObject o = new JSONObject(true);
            o.put("new_coin_count", rule.getIntValue("coins"));
            o.put("coin_count", user.getIntValue("coins"));
            return BackendServer.Reply.ok(o);
        });
    }
}
