// Backend replacement: reservations (bids) and the free quote.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * /hybrid/bid/requirement, /hybrid/bid/submit, /hybrid/bid/detail, /hybrid/update/bid-info,
 * /hybrid/bid/find-designers, /hybrid/quote/daily/count, /hybrid/new-quote. Bids and
 * quotes are kept in tables reservations and quotes; the choices (budgets, decoration times) and the
 * quote unit prices come from the seed's config.
 */
class ReservationRoutes {

    static final String MOBILE = "^1[3578]\\d{9}$";

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/bid/requirement", call -> {
            JSONObject o = new JSONObject(true);
            o.put("budget_list", budgets(store));
            JSONArray times = times(store);
            o.put("decoration_time_list", times);
            // a copy: fastjson writes an object met twice as $ref
            o.put("default_time", times.isEmpty() ? null : (JSONObject) times.getJSONObject(0).clone());
            o.put("default_area", "");
            o.put("default_budget", "");
            String designerId = call.param("designer_id");
            if (!CaseRoutes.empty(designerId)) {
                o.put("designer", CaseRoutes.designer(store, designerId, call.param("user_id")));
            }
            // counts one kind only: design (no bid_type) 1, fund guarantee 4, supervision 5
            int type = call.intParam("bid_type", 1);
            List<JSONObject> today = new ArrayList<>();
            for (JSONObject r : today(store, "reservations")) {
                if (r.getIntValue("bid_type") == type) {
                    today.add(r);
                }
            }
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
            // 1 design (the two reservation pages without bid_type), 4 fund guarantee, 5 supervision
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
        server.on("/hybrid/bid/detail", call -> {
            JSONObject bid = store.find("reservations", call.param("detail_id"));
            String user = call.param("user_id");
            if (bid == null || !CaseRoutes.empty(bid.getString("user_id")) && !bid.getString("user_id").equals(user)) {
                return BackendServer.Reply.fail("没有这个预约");
            }
            return BackendServer.Reply.json(detail(store, bid, user));
        });
        server.on("/hybrid/bid/find-designers", call -> {
            // approved designers serving the city, most reserved first
            String city = call.param("city");
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject d : store.table("designers")) {
                JSONObject designer = CaseRoutes.designer(store, d.getString("id"), call.param("user_id"));
                String serves = designer == null ? "" : d.getString("serve_city") + "," + designer.getString("city");
                if ("A".equals(d.getString("status")) && designer != null && (CaseRoutes.empty(city) || Arrays.asList(serves.split(",")).contains(city))) {
                    all.add(designer);
                }
            }
            all.sort((a, b) -> b.getIntValue("reservation_count") - a.getIntValue("reservation_count"));
            JSONObject o = new JSONObject(true);
            o.put("total_count", all.size());
            o.put("designer_list", call.page(all, 10));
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
            // unit price per m2 x area; prices in config.quote_prices (in the quote page's item order)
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

    /** The bid as its owner sees it; the tips follow the order status (0 new, 1 accepted, 2 done, 4 refused, 5 overdue). */
    static JSONObject detail(Store store, JSONObject bid, String user) {
        JSONObject o = new JSONObject(true);
        o.put("detail_id", bid.getString("id"));
        o.put("user_id", bid.getString("user_id"));
        o.put("nick_name", bid.getString("nick_name"));
        o.put("phone", bid.getString("phone"));
        o.put("budge", bid.getString("budget"));
        o.put("area", bid.getString("area"));
        o.put("city", bid.getString("city"));
        o.put("decoration_time", bid.getString("decoration_time"));
        o.put("desired_designer_ids", bid.getString("designer_id"));
        o.put("bid_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(bid.getLongValue("created"))));
        o.put("bid_type", bid.getIntValue("bid_type"));
        o.put("refuse_reason", bid.getString("refuse_reason"));
        int status = bid.getIntValue("order_status");
        boolean hasDesigner = !CaseRoutes.empty(bid.getString("designer_id"));
        o.put("is_received_or_success", status == 1 || status == 2);
        String[][] tips = {
                {"PENDINGREVIEW", hasDesigner ? "等待设计师接单" : "正在为你匹配设计师", "设计师会在24小时内联系你"},
                {"PASS", "设计师已接单", "设计师会尽快联系你，请保持电话畅通"},
                {"PASS_SUCCESS", "设计师已出方案", "方案已经出来了，和设计师聊聊吧"},
                {"", "", ""},
                {"REFUSED", "设计师没有接单", "你可以换一位设计师"},
                {"OVERDUE", "预约已过期", "你可以重新预约"}};
        String[] tip = status >= 0 && status < tips.length ? tips[status] : tips[0];
        o.put("status", tip[0]);
        o.put("tips_title", tip[1]);
        o.put("tips_msg", tip[2]);
        if (hasDesigner) {
            o.put("designated_designer", CaseRoutes.designer(store, bid.getString("designer_id"), user));
        }
        return o;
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
