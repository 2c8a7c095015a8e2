// Backend replacement: the in-memory data of the app's servers, seeded from backend/seed.json.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Tables of JSON records (users, designers, cases, articles, diaries, labels, banners, ...). Every
 * reply is computed from them; writes change them for later reads. The server handles each call
 * holding this store's lock, and these methods take it too, so a caller sees a call's writes whole.
 */
public class Store {

    private final JSONObject data;
    private String baseUrl = "";
    private long nextId = 100000;

    public Store(JSONObject data) {
        this.data = data;
    }

    /** A store with the shipped seed data. */
    public static Store seeded() throws IOException {
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IOException("backend/seed.json is not on the class path");
            }
            byte[] buf = new byte[8192];
            int n;
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new Store(JSON.parseObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        }
    }

    /** The records of one table; a table that the seed does not have starts empty. */
    public synchronized List<JSONObject> table(String name) {
        JSONArray a = data.getJSONArray(name);
        if (a == null) {
            a = new JSONArray();
            data.put(name, a);
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) {
            list.add(a.getJSONObject(i));
        }
        return list;
    }

    public synchronized JSONObject find(String table, Object id) {
        if (id == null) {
            return null;
        }
        for (JSONObject o : table(table)) {
            if (String.valueOf(id).equals(o.getString("id"))) {
                return o;
            }
        }
        return null;
    }

    /** Adds a record; one without an id gets a new one. */
    public synchronized JSONObject insert(String table, JSONObject record) {
        if (!record.containsKey("id")) {
            record.put("id", String.valueOf(nextId++));
        }
        table(table);
        data.getJSONArray(table).add(record);
        return record;
    }

    public synchronized boolean remove(String table, JSONObject record) {
        return table(table).contains(record) && data.getJSONArray(table).remove(record);
    }

    /** A value of the seed's "config" object. */
    public synchronized Object config(String key) {
        JSONObject c = data.getJSONObject("config");
        return c == null ? null : c.get(key);
    }

    void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** The address of an image that this replacement serves. */
    public String image(String name) {
        return baseUrl + "/files/" + name;
    }

    /** A Picture object {url,width,height} for an image of the seed. */
    public JSONObject picture(String name) {
        JSONObject p = new JSONObject(true);
        p.put("url", image(name));
        p.put("width", 640);
        p.put("height", 480);
        return p;
    }
}
