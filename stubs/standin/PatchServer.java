package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the patch file server (files.patcher.example): the version config, the list data
 * and the event images under /app/. It serves the files of a data folder (patchdata/ beside this
 * file) at their paths. A served text may hold "{{md5 /path}}", which is replaced at start by the
 * MD5 of the file served at that path, so the checksums always match the bytes served.
 */
public final class PatchServer implements HttpHandler {

    private static final Pattern MD5_TOKEN = Pattern.compile("\\{\\{md5 ([^}]+)\\}\\}");

    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    private PatchServer() {
    }

    /**
     * Loads the data folder and serves it on the stand-in under /app/. The code fetches the version
     * config over https; the system property sspatcher.base_url turns that into plain http, which
     * the stand-in's proxy setting serves.
     */
    public static PatchServer register(StandInServer server, File dataDir) throws IOException {
        PatchServer patch = new PatchServer();
        patch.load(dataDir, "");
        for (Map.Entry<String, byte[]> e : patch.files.entrySet()) {
            String text = new String(e.getValue(), StandardCharsets.UTF_8);
            Matcher m = MD5_TOKEN.matcher(text);
            if (m.find()) {
                StringBuffer out = new StringBuffer();
                do {
                    m.appendReplacement(out, md5(patch.files.get(m.group(1))));
                } while (m.find());
                m.appendTail(out);
                e.setValue(out.toString().getBytes(StandardCharsets.UTF_8));
            }
        }
        server.handle("/app/", patch);
        System.setProperty("sspatcher.base_url", "http://files.patcher.example");
        return patch;
    }

    private void load(File dir, String path) throws IOException {
        for (File f : dir.listFiles()) {
            if (f.isDirectory()) {
                load(f, path + "/" + f.getName());
            } else {
                files.put(path + "/" + f.getName(), Files.readAllBytes(f.toPath()));
            }
        }
    }

    /** Replaces what is served at the path; checksums already in the version config stay. */
    public void put(String path, byte[] body) {
        files.put(path, body);
    }

    /** The bytes served at the path, or null. */
    public byte[] get(String path) {
        return files.get(path);
    }

    /** How many GET requests asked for the path. */
    public int requestCount(String path) {
        synchronized (requests) {
            return Collections.frequency(requests, path);
        }
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.add(path);
        byte[] body = files.get(path);
        if (!"GET".equals(exchange.getRequestMethod()) || body == null) {
            StandInServer.reply(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String type = path.endsWith(".png") ? "image/png"
                : path.endsWith(".json") || path.startsWith("/app/version/") ? "application/json" : "application/octet-stream";
        StandInServer.reply(exchange, 200, type, body);
    }

    static String md5(byte[] data) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("MD5").digest(data));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
