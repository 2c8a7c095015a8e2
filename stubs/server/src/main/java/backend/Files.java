// Backend replacement: the image store, serving a placeholder picture for every name that replies give.
package backend;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;

/** GET /files/{name}: a solid placeholder image whose colour follows the name ("_WxH" before the extension is ignored). */
class Files {

    static void register(BackendServer server, Store store) {
        server.onPrefix("/files/", call -> {
            String name = call.pathParams.get("rest").replaceFirst("_\\d+x\\d+(?=\\.)", "");
            BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
            Color c = Color.getHSBColor((name.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
            for (int y = 0; y < img.getHeight(); y++) {
                for (int x = 0; x < img.getWidth(); x++) {
                    img.setRGB(x, y, c.getRGB());
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return new BackendServer.Reply(200, "image/png", out.toByteArray());
        });
    }
}
