package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the SSPush server behind sspush.PushRequest (POST /<appid>/subscribe/ with the
 * form fields devicetoken, deviceuid, status, topics, ...) and for a host of big-picture push
 * images. Each subscription is kept per app id and device uid, the latest replacing the earlier,
 * for read-back. GET /images/<name>.png serves a PNG picture made at start.
 */
public final class PushServer implements HttpHandler {

    public static final String IMAGE_PATH = "/images/bigpic.png";

    private final Map<String, Map<String, String>> subscriptions = new LinkedHashMap<String, Map<String, String>>();
    private final byte[] image;

    private PushServer() throws IOException {
        BufferedImage picture = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 32; y++) {
                picture.setRGB(x, y, (x * 4) << 16 | (y * 8) << 8);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(picture, "png", png);
        image = png.toByteArray();
    }

    /** Serves the subscribe endpoint (any app id) and the image. */
    public static PushServer register(StandInServer server) throws IOException {
        PushServer push = new PushServer();
        server.handle("/", push);
        return push;
    }

    /** The fields of the latest subscription of the device for the app, or null. */
    public synchronized Map<String, String> subscription(String appId, String deviceUid) {
        return subscriptions.get(appId + "/" + deviceUid);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String[] parts = path.split("/");
        if ("POST".equals(exchange.getRequestMethod()) && parts.length == 3 && "subscribe".equals(parts[2])) {
            Map<String, String> fields = StandInServer.parseForm(
                    new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8));
            if (fields.get("devicetoken") == null || fields.get("deviceuid") == null) {
                StandInServer.reply(exchange, 400, "text/plain", new byte[0]);
                return;
            }
            synchronized (this) {
                subscriptions.put(parts[1] + "/" + fields.get("deviceuid"), fields);
            }
            StandInServer.replyJson(exchange, 200, "{\"result\":\"ok\"}");
        } else if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/images/") && path.endsWith(".png")) {
            StandInServer.reply(exchange, 200, "image/png", image);
        } else {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
        }
    }
}
