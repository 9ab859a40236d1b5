package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the usage-log server (logs.example and weblog.example, POST /q.php). Each batch
 * comes as the form field data=JSON; it is stored for read-back and answered 200. A request
 * without the field gets 400.
 */
public final class LogServer implements HttpHandler {

    private final List<String> batches = new ArrayList<String>();

    private LogServer() {
    }

    public static LogServer register(StandInServer server) {
        LogServer log = new LogServer();
        server.handle("/q.php", log);
        return log;
    }

    /** The JSON texts of the batches received so far, oldest first. */
    public synchronized List<String> batches() {
        return new ArrayList<String>(batches);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String data = null;
        if ("POST".equals(exchange.getRequestMethod())) {
            data = StandInServer.parseForm(
                    new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8)).get("data");
        }
        if (data == null) {
            StandInServer.reply(exchange, 400, "text/plain", new byte[0]);
            return;
        }
        synchronized (this) {
            batches.add(data);
        }
        StandInServer.replyJson(exchange, 200, "{\"result\":\"ok\"}");
    }
}
