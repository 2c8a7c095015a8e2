// Backend replacement: hot search words and the search over cases, topics, articles and diaries.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** /hybrid/search/hot and /hybrid/search (records, and the service entries that match the query). */
class SearchRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/hybrid/search/hot", call -> {
            List<JSONObject> words = new ArrayList<>(store.table("hot_words"));
            words.sort((a, b) -> b.getIntValue("count") - a.getIntValue("count"));
            JSONArray labels = new JSONArray();
            for (JSONObject w : words) {
                labels.add(w.getString("word"));
            }
            JSONObject o = new JSONObject(true);
            o.put("label_list", labels);
            return BackendServer.Reply.ok(o);
        });
        server.on("/hybrid/search", call -> {
            String query = call.param("query");
            if (query == null || query.trim().isEmpty()) {
                return BackendServer.Reply.fail("query is empty");
            }
            query = query.trim();
            count(store, query);
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject i : HomeRoutes.feed(store, null)) {
                if (i.getString("title").contains(query)) {
                    hits.add(i);
                }
            }
            // service entries whose keyword is in the query
            JSONArray services = new JSONArray();
            for (JSONObject s : store.table("search_services")) {
                JSONArray keywords = s.getJSONArray("keywords");
                for (int k = 0; keywords != null && k < keywords.size(); k++) {
                    if (query.contains(keywords.getString(k))) {
                        services.add(s.getString("name"));
                        break;
                    }
                }
            }
            JSONObject o = new JSONObject(true);
            o.put("total", hits.size());
            o.put("icon_string_list", services);
            o.put("records", call.page(hits, 10));
            return BackendServer.Reply.ok(o);
        });
    }

    /** A search counts towards the hot words. */
    private static void count(Store store, String query) {
        for (JSONObject w : store.table("hot_words")) {
            if (query.equals(w.getString("word"))) {
                w.put("count", w.getIntValue("count") + 1);
                return;
            }
        }
        JSONObject w = new JSONObject(true);
        w.put("word", query);
        w.put("count", 1);
        store.insert("hot_words", w);
    }
}
