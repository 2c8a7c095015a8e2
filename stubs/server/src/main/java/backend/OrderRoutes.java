// Backend replacement: the designer's grab-order campaigns and orders (the screens a push opens).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Grab campaign, condition check, grab, history, reminder switch; the
 * designer's orders, detail, status change, refuse reasons and refusing.
 * <p>
 * Orders are the reservations (table "reservations", written by ReservationRoutes) that name a
 * designer: "order_status" 0 new, 1 accepted, 2 done, 4 refused, 5 overdue. Reservations that name
 * none are the bids of the daily campaign (table "grab_campaigns": begin/end "HH:mm"); grabbing one
 * costs the designer 10 points (table "designers", "score") and makes it the designer's order.
 * Grabs are kept in "grab_records"; "refuse_reasons" holds the refuse options (id 0: typed reason; "statuses": the order statuses it fits).
 */
class OrderRoutes {

    static final int GRAB_COST = 10;

    static void register(BackendServer server, Store store) {
        server.on("/grab/campaign/list", call -> campaign(store, call));
        server.on("/hybrid/designer/condition/check", call -> {
            JSONObject designer = store.find("designers", call.param("designerId"));
            JSONObject o = check(designer);
            if (designer != null) {
                o.put("designer_score", designer.getIntValue("score"));
            }
            o.put("consume_score", GRAB_COST);
            return BackendServer.Reply.ok(o);
        });
        server.on("/designer/grab/bid", call -> grab(store, call));
        server.on("/grab/campaign/list/history", call -> history(store, call));
        server.on("/hybrid/user-push-config/open", call -> reminder(store, call, true));
        server.on("/hybrid/user-push-config/close", call -> reminder(store, call, false));
        server.on("/hybrid/designer/bid/search", call -> {
            String designer = call.param("designer_id");
            int status = call.intParam("status", 0);
            List<JSONObject> all = new ArrayList<>();
            for (JSONObject r : store.table("reservations")) {
                if (designer != null && designer.equals(r.getString("designer_id")) && r.getIntValue("order_status") == status) {
                    all.add(r);
                }
            }
            all.sort((a, b) -> Long.compare(b.getLongValue("created"), a.getLongValue("created")));
            JSONArray records = new JSONArray();
            for (JSONObject r : call.page(all, 5)) {
                records.add(order(r));
            }
            JSONObject list = new JSONObject(true);
            list.put("total_records", all.size());
            list.put("records", records);
            JSONObject o = new JSONObject(true);
            o.put("order_list_response", list);
            return BackendServer.Reply.json(o);
        });
        server.onPrefix("/hybrid/designer/bid/detail/", call -> {
            JSONObject r = store.find("reservations", call.pathParams.get("rest"));
            if (r == null || !String.valueOf(r.getString("designer_id")).equals(call.param("designerId"))) {
                return BackendServer.Reply.fail("没有这个订单");
            }
            return BackendServer.Reply.json(order(r));
        });
        server.on("/hybrid/designer/bid/updateStatus", call -> {
            JSONObject r = store.find("reservations", call.param("detail_id"));
            int status = call.intParam("status", -1);
            if (r == null || !String.valueOf(r.getString("designer_id")).equals(call.param("designer_id"))) {
                return BackendServer.Reply.fail("没有这个订单");
            }
            // one step at a time: new, accepted, plan done
            if (status != r.getIntValue("order_status") + 1 || status > 2) {
                return BackendServer.Reply.fail("订单状态已经变了");
            }
            r.put("order_status", status);
            return BackendServer.Reply.json(order(r));
        });
        server.on("/hybrid/designer/bid/reason/list", call -> {
            // reasons differ for new and accepted orders (statuses: the order states a reason fits)
            JSONArray list = new JSONArray();
            for (JSONObject reason : store.table("refuse_reasons")) {
                JSONArray statuses = reason.getJSONArray("statuses");
                if (statuses != null && !statuses.contains(call.intParam("status", -1))) {
                    continue;
                }
                JSONObject o = new JSONObject(true);
                o.put("refuse_reason_id", reason.getIntValue("id"));
                o.put("refuse_option_name", reason.getString("name"));
                o.put("refuse_content", reason.getString("content"));
                list.add(o);
            }
            JSONObject o = new JSONObject(true);
            o.put("refuse_Reason_List", list);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/designer/bid/refuse", call -> {
            JSONObject r = store.find("reservations", call.param("detail_id"));
            String reason = call.param("refuse_reason");
            if (r == null || !String.valueOf(r.getString("designer_id")).equals(call.param("designer_id"))) {
                return BackendServer.Reply.fail("没有这个订单");
            }
            if (reason == null || reason.trim().isEmpty()) {
                return BackendServer.Reply.fail("请填写拒单原因");
            }
            if (r.getIntValue("order_status") > 1) {
                return BackendServer.Reply.fail("订单状态已经变了");
            }
            r.put("order_status", 4);
            r.put("refuse_reason", reason.trim());
            return BackendServer.Reply.json(order(r));
        });
    }

    static JSONObject order(JSONObject r) {
        JSONObject o = new JSONObject(true);
        o.put("detail_id", r.getIntValue("id"));
        o.put("user_id", r.getString("user_id"));
        o.put("nick_name", r.getString("nick_name"));
        o.put("phone", r.getString("phone"));
        o.put("city", r.getString("city"));
        o.put("budge", r.getString("budget"));
        o.put("build_area", r.getString("area"));
        o.put("decoration_time", r.getString("decoration_time"));
        o.put("bid_source", r.getString("grabbed_by") != null ? "抢单" : "预约设计");
        o.put("designate_designer_status", r.getIntValue("order_status"));
        o.put("create_date", time(r.getLongValue("created")));
        o.put("bid_type", r.getIntValue("bid_type"));
        o.put("refuse_reason", r.getString("refuse_reason"));
        return o;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /** Today's campaign that runs now, or the next one to begin. */
    static JSONObject today(Store store, long[] window) {
        for (JSONObject c : store.table("grab_campaigns")) {
            window[0] = at(c.getString("begin"), 0);
            window[1] = at(c.getString("end"), 0);
            long now = System.currentTimeMillis();
            if (now >= window[1]) {
                window[0] = at(c.getString("begin"), 1);
                window[1] = at(c.getString("end"), 1);
            }
            return c;
        }
        return null;
    }

    private static long at(String hhmm, int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hhmm.substring(0, 2)));
        c.set(Calendar.MINUTE, Integer.parseInt(hhmm.substring(3, 5)));
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** The bids of the campaign in the designer's city: free reservations and the ones grabbed in it. */
    static List<JSONObject> bids(Store store, String city) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject r : store.table("reservations")) {
            boolean free = r.getString("designer_id") == null || r.getString("designer_id").isEmpty();
            if ((free || r.getString("grabbed_by") != null)
                    && (city == null || city.isEmpty() || city.equals(r.getString("city")))) {
                list.add(r);
            }
        }
        return list;
    }

    static BackendServer.Reply campaign(Store store, BackendServer.Call call) {
        long[] window = new long[2];
        JSONObject c = today(store, window);
        if (c == null) {
            return BackendServer.Reply.fail("没有抢单活动");
        }
        long now = System.currentTimeMillis();
        boolean started = now >= window[0];
        JSONObject designer = store.find("designers", call.param("designer_id"));
        JSONObject o = new JSONObject(true);
        o.put("campaign_id", c.getString("id"));
        o.put("behavior_id", c.getString("id"));
        o.put("begin_time", new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(window[0])));
        o.put("campaign_start", started);
        o.put("seconds", ((started ? window[1] : window[0]) - now) / 1000);
        o.put("is_open", designer != null && designer.getBooleanValue("push_open"));
        JSONArray list = new JSONArray();
        if (started) {
            for (JSONObject r : bids(store, call.param("designer_city"))) {
                JSONObject b = new JSONObject(true);
                b.put("nick_name", r.getString("nick_name"));
                b.put("city", r.getString("city"));
                b.put("budget", r.getString("budget"));
                b.put("area", r.getString("area"));
                b.put("is_grabbed", r.getString("grabbed_by") != null);
                b.put("bid_id", r.getString("id"));
                b.put("grab_campaign_bid_id", r.getString("id"));
                list.add(b);
            }
        }
        o.put("grab_campaign_bid_list", list);
        o.put("total", list.size());
        return BackendServer.Reply.ok(o);
    }

    /** status_code 1 may grab; 3 not enough points; 6 frozen; -1 not a designer. */
    static JSONObject check(JSONObject designer) {
        JSONObject o = new JSONObject(true);
        if (designer == null) {
            o.put("status_code", -1);
            o.put("message", "只有入驻的设计师才能抢单");
        } else if (designer.getIntValue("freeze_status") > 0) {
            o.put("status_code", 6);
            o.put("message", "您已冻结接单，解冻后才能抢单");
        } else if (designer.getIntValue("score") < GRAB_COST) {
            o.put("status_code", 3);
            o.put("message", "积分不足，抢单需要" + GRAB_COST + "积分");
        } else {
            o.put("status_code", 1);
            o.put("message", "抢单将消耗" + GRAB_COST + "积分，确定抢单吗？");
        }
        return o;
    }

    /** 7 grabbed (go to the orders); 4 taken by someone else; 5 the campaign is not running. */
    static BackendServer.Reply grab(Store store, BackendServer.Call call) {
        JSONObject designer = store.find("designers", call.param("designer_id"));
        JSONObject bid = store.find("reservations", call.param("grab_campaign_bid_id"));
        long[] window = new long[2];
        JSONObject c = today(store, window);
        JSONObject o = check(designer);
        if (o.getIntValue("status_code") != 1) {
            return BackendServer.Reply.ok(o);
        }
        long now = System.currentTimeMillis();
        if (c == null || now < window[0] || bid == null) {
            o.put("status_code", 5);
            o.put("message", "本场抢单还没开始");
        } else if (bid.getString("grabbed_by") != null
                || (bid.getString("designer_id") != null && !bid.getString("designer_id").isEmpty())) {
            o.put("status_code", 4);
            o.put("message", "你来晚了，这一单已经被抢走");
        } else {
            designer.put("score", designer.getIntValue("score") - GRAB_COST);
            DesignerOwnRoutes.addScoreRecord(store, designer.getString("id"), "抢单", -GRAB_COST);
            bid.put("designer_id", designer.getString("id"));
            bid.put("grabbed_by", designer.getString("id"));
            bid.put("order_status", 0);
            JSONObject record = new JSONObject(true);
            record.put("campaign_id", c.getString("id"));
            record.put("designer_id", designer.getString("id"));
            record.put("bid_id", bid.getString("id"));
            record.put("time", now);
            store.insert("grab_records", record);
            o.put("status_code", 7);
            o.put("message", "抢单成功，去订单管理联系业主吧");
        }
        return BackendServer.Reply.ok(o);
    }

    /**
     * The past campaigns, newest first, a page of them grouped by month. A day's campaign is listed
     * when a bid came in or was grabbed that day; it offered the bids that came in by its end and
     * were not grabbed before it began.
     */
    static BackendServer.Reply history(Store store, BackendServer.Call call) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Map<String, Long> grabbed = new LinkedHashMap<>();
        for (JSONObject g : store.table("grab_records")) {
            grabbed.put(g.getString("bid_id"), g.getLongValue("time"));
        }
        List<JSONObject> bids = bids(store, null);
        List<String> days = new ArrayList<>();
        for (JSONObject r : bids) {
            for (Long time : new Long[]{r.getLongValue("created"), grabbed.get(r.getString("id"))}) {
                if (time != null && !days.contains(format.format(new Date(time)))) {
                    days.add(format.format(new Date(time)));
                }
            }
        }
        days.sort((a, b) -> b.compareTo(a));
        JSONObject c = store.table("grab_campaigns").isEmpty() ? null : store.table("grab_campaigns").get(0);
        Map<String, JSONArray> months = new LinkedHashMap<>();
        for (String day : call.page(days, 10)) {
            long begin = parse(format, day);
            long end = begin + 24 * 3600 * 1000L;
            int total = 0;
            int taken = 0;
            for (JSONObject r : bids) {
                Long time = grabbed.get(r.getString("id"));
                if (r.getLongValue("created") < end && (time == null || time >= begin)) {
                    total++;
                    taken += time != null && time < end ? 1 : 0;
                }
            }
            JSONObject item = new JSONObject(true);
            item.put("title", c == null ? "抢单" : c.getString("begin") + "-" + c.getString("end") + " 抢单");
            item.put("begin_time", day);
            item.put("grab_count", taken);
            item.put("total", total);
            months.computeIfAbsent(day.substring(0, 7), m -> new JSONArray()).add(item);
        }
        JSONArray groups = new JSONArray();
        for (Map.Entry<String, JSONArray> e : months.entrySet()) {
            JSONObject g = new JSONObject(true);
            g.put("month", Integer.parseInt(e.getKey().substring(5)));
            g.put("campaignGroupByMonthList", e.getValue());
            groups.add(g);
        }
        JSONObject o = new JSONObject(true);
        o.put("total", days.size());
        o.put("campaign_group_by_month_map_list", groups);
        return BackendServer.Reply.ok(o);
    }

    private static long parse(SimpleDateFormat format, String day) {
        try {
            return format.parse(day).getTime();
        } catch (java.text.ParseException e) {
            throw new IllegalArgumentException(day, e);
        }
    }

    static BackendServer.Reply reminder(Store store, BackendServer.Call call, boolean open) {
        JSONObject designer = store.find("designers", call.param("designerId"));
        if (designer == null) {
            return BackendServer.Reply.fail("只有入驻的设计师才能设置抢单提醒");
        }
        designer.put("push_open", open);
        return BackendServer.Reply.ok(null);
    }
}
