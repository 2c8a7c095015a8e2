// Backend replacement: the file store, keeping uploaded pictures and serving a placeholder picture for every other name that replies give.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * POST /api/sys/upload (multipart, every file part named "file") answers the stored files'
 * addresses in upload order; GET /files/{name} gives an uploaded file, or a solid placeholder whose
 * colour follows the name ("_WxH" before the extension is ignored).
 */
class Files {

    private final Map<String, byte[]> uploaded = new HashMap<>();
    private int next = 1;

    static void register(BackendServer server, Store store) {
        Files files = new Files();
        server.on("/api/sys/upload", call -> files.upload(call, store));
        server.onPrefix("/files/", call -> {
            String name = call.pathParams.get("rest").replaceFirst("_\\d+x\\d+(?=\\.)", "");
            byte[] bytes = files.uploaded.get(name);
            return new BackendServer.Reply(200, bytes != null ? "image/jpeg" : "image/png",
                    bytes != null ? bytes : placeholder(name));
        });
    }

    private BackendServer.Reply upload(BackendServer.Call call, Store store) {
        JSONArray result = new JSONArray();
        String type = call.contentType == null ? "" : call.contentType;
        int b = type.indexOf("boundary=");
        if (b >= 0) {
            // ISO-8859-1 keeps one char per byte, so offsets in the text are offsets in the bytes
            String text = new String(call.bytes, StandardCharsets.ISO_8859_1);
            String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0 || !part.substring(0, head).contains("name=\"file\"")) {
                    continue;
                }
                String data = part.substring(head + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = "upload" + (next++) + ".jpg";
                uploaded.put(name, data.getBytes(StandardCharsets.ISO_8859_1));
                JSONObject file = new JSONObject();
                file.put("fileUrl", store.image(name));
                result.add(file);
            }
        }
        JSONObject o = new JSONObject(true);
        if (result.isEmpty()) {
            o.put("response_code", "400");
            o.put("msg", "no file part");
        } else {
            o.put("response_code", "000");
            o.put("result", result);
        }
        return BackendServer.Reply.json(o);
    }

    private static byte[] placeholder(String name) throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                img.setRGB(x, y, c.getRGB());
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
