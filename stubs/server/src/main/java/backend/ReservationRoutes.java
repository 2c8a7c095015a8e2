// Backend replacement: reservations (bids) and the free quote.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * E99 /hybrid/bid/requirement, E100 /hybrid/bid/submit, E103 /hybrid/update/bid-info,
 * E105 /hybrid/quote/daily/count, E106 /hybrid/new-quote. Bids and quotes are kept in tables
 * reservations and quotes; the choices (budgets, decoration times) and the quote unit prices come from the
 * seed's config.
 */
class ReservationRoutes {

    static final String MOBILE = "^1[3578]\\d{9}$";

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/bid/requirement", call -> {
            JSONObject o = new JSONObject(true);
            o.put("budget_list", budgets(store));
            JSONArray times = times(store);
            o.put("decoration_time_list", times);
            // 一份拷贝：同一个对象出现两次时 fastjson 会写成 $ref
            o.put("default_time", times.isEmpty() ? null : (JSONObject) times.getJSONObject(0).clone());
            o.put("default_area", "");
            o.put("default_budget", "");
            String designerId = call.param("designer_id");
            if (!CaseRoutes.empty(designerId)) {
                o.put("designer", CaseRoutes.designer(store, designerId, call.param("user_id")));
            }
            List<JSONObject> today = today(store, "reservations");
            o.put("daily_bid_qty", today.size());
            o.put("bid_detail_list", daily(today));
            JSONObject user = store.find("users", call.param("user_id"));
            o.put("phone_city", user == null ? "" : user.getString("city"));
            return BackendServer.Reply.json(o);
        });
        server.on("/hybrid/bid/submit", call -> {
            JSONObject body = call.json();
            JSONObject form = form(body.getString("require_form"));
            String phone = body.getString("phone");
            String city = form.getString("所在城市");
            if (phone == null || !phone.matches(MOBILE)) {
                return BackendServer.Reply.fail("手机号码不正确");
            }
            if (CaseRoutes.empty(city)) {
                return BackendServer.Reply.fail("请选择城市");
            }
            JSONObject bid = new JSONObject(true);
            bid.put("user_id", body.getString("user_id"));
            bid.put("designer_id", body.getString("designer_id"));
            bid.put("nick_name", form.getString("称呼"));
            bid.put("phone", phone);
            bid.put("city", city);
            bid.put("budget", form.getString("装修预算"));
            bid.put("area", form.getString("面积"));
            bid.put("decoration_time", form.getString("开始装修时间"));
            // 1 预约设计（没有 bid_type 的两个预约页），4 资金保障，5 监理
            bid.put("bid_type", body.getString("bid_type") == null ? 1 : body.getIntValue("bid_type"));
            bid.put("order_status", 0);
            bid.put("source_from_type", body.getString("source_from_type"));
            bid.put("design_case_id", body.getString("design_case_id"));
            bid.put("strategy_id", body.getString("strategy_id"));
            bid.put("search_content", body.getString("search_content"));
            bid.put("created", System.currentTimeMillis());
            store.insert("reservations", bid);
            JSONObject o = new JSONObject(true);
            o.put("bid_id", bid.getString("id"));
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/update/bid-info", call -> {
            JSONObject body = call.json();
            JSONObject bid = store.find("reservations", body.getString("bid_detail_id"));
            if (bid == null) {
                return BackendServer.Reply.fail("没有这个预约");
            }
            for (String[] k : new String[][]{{"build_area", "area"}, {"budge", "budget"}, {"decoration_time", "decoration_time"}}) {
                if (body.getString(k[0]) != null) {
                    bid.put(k[1], body.getString(k[0]));
                }
            }
            return BackendServer.Reply.ok(null);
        });

        server.on("/hybrid/quote/daily/count", call -> {
            List<JSONObject> today = today(store, "quotes");
            JSONObject o = new JSONObject(true);
            o.put("quote_count", today.size());
            o.put("quote_list", daily(today));
            return BackendServer.Reply.json(o);
        });
        server.on("/hybrid/new-quote", call -> {
            JSONObject body = call.json();
            int area = body.getIntValue("area");
            String phone = body.getString("phone");
            if (area < 1 || area > 9999) {
                return BackendServer.Reply.fail("面积不正确");
            }
            if (phone == null || !phone.matches(MOBILE)) {
                return BackendServer.Reply.fail("手机号码不正确");
            }
            // 每平米单价 × 面积，单价见 config.quote_prices（顺序即报价页的分项）
            JSONArray prices = new JSONArray();
            long total = 0;
            JSONArray units = (JSONArray) store.config("quote_prices");
            for (int i = 0; units != null && i < units.size(); i++) {
                JSONObject u = units.getJSONObject(i);
                long price = (long) u.getIntValue("per_square_meter") * area;
                total += price;
                JSONObject p = new JSONObject(true);
                p.put("name", u.getString("name"));
                p.put("price", String.valueOf(price));
                prices.add(p);
            }
            JSONObject quote = new JSONObject(true);
            quote.put("user_id", body.getString("user_id"));
            quote.put("phone", phone);
            quote.put("city", body.getString("city"));
            quote.put("area", area);
            quote.put("total_price", String.valueOf(total));
            quote.put("source_from_type", body.getString("source_from_type"));
            quote.put("created", System.currentTimeMillis());
            store.insert("quotes", quote);
            JSONObject info = new JSONObject(true);
            info.put("total_price", String.valueOf(total));
            info.put("price_list", prices);
            JSONObject o = new JSONObject(true);
            o.put("id", quote.getString("id"));
            o.put("msg_plaintext", info);
            return BackendServer.Reply.ok(o);
        });
    }

    static JSONArray budgets(Store store) {
        Object b = store.config("bid_budgets");
        return b instanceof JSONArray ? (JSONArray) b : new JSONArray();
    }

    static JSONArray times(Store store) {
        Object t = store.config("decoration_times");
        return t instanceof JSONArray ? (JSONArray) t : new JSONArray();
    }

    /** require_form is a string of JSON made by hand (sometimes with a trailing comma). */
    private static JSONObject form(String requireForm) {
        if (requireForm == null) {
            return new JSONObject();
        }
        try {
            JSONObject o = (JSONObject) JSON.parse(requireForm, Feature.AllowArbitraryCommas);
            JSONObject basic = o.getJSONObject("basicInfo0");
            return basic == null ? new JSONObject() : basic;
        } catch (RuntimeException e) {
            return new JSONObject();
        }
    }

    /** The records of a table made today, newest first. */
    private static List<JSONObject> today(Store store, String table) {
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : store.table(table)) {
            if (day.equals(new SimpleDateFormat("yyyyMMdd").format(new Date(r.getLongValue("created"))))) {
                list.add(0, r);
            }
        }
        return list;
    }

    /** The ticker rows: name, city, masked phone, when. */
    private static JSONArray daily(List<JSONObject> records) {
        JSONArray list = new JSONArray();
        for (JSONObject r : records) {
            String phone = r.getString("phone");
            JSONObject o = new JSONObject(true);
            String name = r.getString("nick_name");
            o.put("nick_name", name == null || name.isEmpty() ? "业主" : name);
            o.put("city", r.getString("city"));
            o.put("phone", phone != null && phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : "");
            o.put("date_desc", "今天");
            list.add(o);
        }
        return list;
    }
}
