// Backend replacement: the in-app guide service (GuideAPI's GET api/?app&sync&version and its page upload).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

/** 402 asks an app it does not know for its page list; once known, 200 with the guide pages of those pages. */
class GuideRoutes {

    static void register(BackendServer server, Store store) {
        server.on("/api", call -> {
            String app = call.param("app");
            if (app == null || app.isEmpty()) {
                return new BackendServer.Reply(400, "text/plain", new byte[0]);
            }
            JSONObject known = store.find("guide_apps", app);
            String pages = call.param("page");
            if (pages != null) {
                if (known == null) {
                    known = new JSONObject();
                    known.put("id", app);
                    store.insert("guide_apps", known);
                }
                known.put("pages", pages);
                return BackendServer.Reply.json("[]");
            }
            if (known == null) {
                return new BackendServer.Reply(402, "text/plain", new byte[0]);
            }
            List<String> names = Arrays.asList(known.getString("pages").split(","));
            JSONArray list = new JSONArray();
            for (JSONObject g : store.table("guides")) {
                if (names.contains(g.getString("name"))) {
                    JSONObject o = new JSONObject(true);
                    o.put("name", g.getString("name"));
                    o.put("url", store.image(g.getString("image")));
                    o.put("enable", g.getBooleanValue("enable"));
                    list.add(o);
                }
            }
            return BackendServer.Reply.json(list);
        });
    }
}
