package standin;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.IOException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app maker's API server (players and their meta, events, counters, Kakao
 * payment reports) and its media server (geo-IP, signed episode URLs), with the endpoints both
 * clients call: sspatcher.SSApi (addSSApiEndpoints) and the kr.co.sysavan.api SDK
 * (addSdkEndpoints). Everything is kept in memory in the model below; the endpoints only turn
 * form fields into model calls and the results into JSON, so both clients share the same
 * players, events and counters.
 */
public final class ApiServer {

    public static final class Player {
        public final String publicKey = "pub" + UUID.randomUUID().toString().replace("-", "");
        public final String privateKey = "prv" + UUID.randomUUID().toString().replace("-", "");
        public final String realm;
        public String name;
        public String email;
        public String password;
        /** "device", "kakao", "facebook" or "xiaomi" with the id registered under it. */
        public final String connectKind;
        public final String connectId;
        public final Map<String, String> meta = new LinkedHashMap<String, String>();
        /** Event id to the number of times this player applied to it. */
        public final Map<Integer, Integer> applied = new LinkedHashMap<Integer, Integer>();

        Player(String realm, String name, String connectKind, String connectId) {
            this.realm = realm;
            this.name = name;
            this.connectKind = connectKind;
            this.connectId = connectId;
        }
    }

    public static final class Event {
        public final int id;
        public final String realm;
        public final boolean allowMultiple;
        /** The for_public_key / for_name_key pairs sent with referral applications. */
        public final List<String[]> referrals = new ArrayList<String[]>();

        Event(int id, String realm, boolean allowMultiple) {
            this.id = id;
            this.realm = realm;
            this.allowMultiple = allowMultiple;
        }
    }

    public static final class Counter {
        public final String tag;
        public int value;
        public String title;
        public String password;

        Counter(String tag) {
            this.tag = tag;
        }
    }

    /** An episode of the media server; it is named by its uid or by the five naming fields. */
    public static final class Episode {
        public final String uid;
        public final String category, groupId, lang, seasonNo, episodeNo;
        /** The content key handed out with the episode's signed URLs. */
        public final String key = "key" + UUID.randomUUID().toString().replace("-", "");
        /** MB per minute of each encoding; the first is the default. */
        public final List<Double> mbPerMin = new ArrayList<Double>();

        Episode(String uid, String category, String groupId, String lang, String seasonNo, String episodeNo) {
            this.uid = uid;
            this.category = category;
            this.groupId = groupId;
            this.lang = lang;
            this.seasonNo = seasonNo;
            this.episodeNo = episodeNo;
        }
    }

    /** An error answer: the HTTP status and the message sent as {"success":false,"message"}. */
    static final class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    interface Endpoint {
        Object answer(Map<String, String> form, String path) throws Exception;
    }

    /** An endpoint that also reads the request itself (the caller's address). */
    interface ExchangeEndpoint {
        Object answer(Map<String, String> form, HttpExchange exchange) throws Exception;
    }

    public final List<Player> players = new ArrayList<Player>();
    public final Map<Integer, Event> events = new LinkedHashMap<Integer, Event>();
    public final Map<String, Counter> counters = new LinkedHashMap<String, Counter>();
    public final List<Map<String, String>> payments = new ArrayList<Map<String, String>>();
    /** Geo-IP table: network address bytes, prefix length and country code. */
    public final List<Object[]> geoIp = new ArrayList<Object[]>();
    public final Map<String, Episode> episodes = new LinkedHashMap<String, Episode>();
    /** Key of the media server's URL signatures. */
    private final byte[] signingKey = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);

    // ---- model ----

    /** Registers (or finds) the player of realm known by the connect id; [player, isNew]. */
    public synchronized Object[] register(String realm, String connectKind, String connectId) {
        for (Player p : players) {
            if (p.realm.equals(realm) && p.connectKind.equals(connectKind) && p.connectId.equals(connectId)) {
                return new Object[] {p, false};
            }
        }
        Player p = new Player(realm, "player" + (players.size() + 1), connectKind, connectId);
        players.add(p);
        return new Object[] {p, true};
    }

    public synchronized Player byPrivateKey(String privateKey) throws Refusal {
        for (Player p : players) {
            if (p.privateKey.equals(privateKey)) return p;
        }
        throw new Refusal(404, "unknown player");
    }

    public synchronized Player byPublicKey(String publicKey) throws Refusal {
        for (Player p : players) {
            if (p.publicKey.equals(publicKey)) return p;
        }
        throw new Refusal(404, "unknown player");
    }

    public synchronized Player byConnectId(String connectKind, String connectId) throws Refusal {
        for (Player p : players) {
            if (p.connectKind.equals(connectKind) && p.connectId.equals(connectId)) return p;
        }
        throw new Refusal(404, "unknown player");
    }

    public synchronized Player login(String realm, String email, String password) throws Refusal {
        for (Player p : players) {
            if (p.realm.equals(realm) && email != null && email.equals(p.email)
                    && p.password != null && p.password.equals(password)) {
                return p;
            }
        }
        throw new Refusal(200, "wrong email or password");
    }

    public synchronized void setInfo(Player p, String name, String email, String password, String oldPassword)
            throws Refusal {
        if (password != null && p.password != null && !p.password.equals(oldPassword)) {
            throw new Refusal(200, "old password does not match");
        }
        if (name != null) p.name = name;
        if (email != null) p.email = email;
        if (password != null) p.password = password;
    }

    public synchronized void unregister(Player p) {
        players.remove(p);
    }

    public synchronized Event addEvent(int id, String realm, boolean allowMultiple) {
        Event e = new Event(id, realm, allowMultiple);
        events.put(id, e);
        return e;
    }

    public synchronized Event event(int id) throws Refusal {
        Event e = events.get(id);
        if (e == null) throw new Refusal(404, "unknown event");
        return e;
    }

    /** Applies p to the event and returns p's new count for it. */
    public synchronized int apply(Player p, Event e, String forPublicKey, String forNameKey) throws Refusal {
        int count = appliedCount(p, e);
        if (count > 0 && !e.allowMultiple) throw new Refusal(200, "already applied");
        if (forPublicKey != null || forNameKey != null) e.referrals.add(new String[] {forPublicKey, forNameKey});
        p.applied.put(e.id, count + 1);
        return count + 1;
    }

    public synchronized int appliedCount(Player p, Event e) {
        Integer n = p.applied.get(e.id);
        return n == null ? 0 : n;
    }

    public synchronized Counter setCounter(String tag, int value, String title, String password) throws Refusal {
        Counter c = counters.get(tag);
        if (c == null) {
            c = new Counter(tag);
            c.password = password;
            counters.put(tag, c);
        } else if (c.password != null && !c.password.equals(password)) {
            throw new Refusal(403, "wrong password");
        }
        c.value = value;
        if (title != null) c.title = title;
        return c;
    }

    public synchronized Counter counter(String tag) throws Refusal {
        Counter c = counters.get(tag);
        if (c == null) throw new Refusal(404, "unknown counter");
        return c;
    }

    public synchronized void recordPayment(Map<String, String> report) {
        payments.add(new LinkedHashMap<String, String>(report));
    }

    /** Adds cidr ("a.b.c.d/n", IPv4 or IPv6) to the geo-IP table as country. */
    public synchronized void addGeoIp(String cidr, String country) throws Exception {
        String[] parts = cidr.split("/");
        geoIp.add(new Object[] {InetAddress.getByName(parts[0]).getAddress(), Integer.parseInt(parts[1]), country});
    }

    /** The country of the first table entry holding address, or "NOT FOUND". */
    public synchronized String country(String address) throws Exception {
        byte[] a = InetAddress.getByName(address).getAddress();
        for (Object[] entry : geoIp) {
            byte[] net = (byte[]) entry[0];
            int bits = (Integer) entry[1];
            if (net.length != a.length) continue;
            boolean inside = true;
            for (int i = 0; i < bits && inside; i++) {
                int mask = 0x80 >> (i % 8);
                inside = (net[i / 8] & mask) == (a[i / 8] & mask);
            }
            if (inside) return (String) entry[2];
        }
        return "NOT FOUND";
    }

    public synchronized Episode addEpisode(String uid, String category, String groupId, String lang,
            String seasonNo, String episodeNo, double... mbPerMin) {
        Episode e = new Episode(uid, category, groupId, lang, seasonNo, episodeNo);
        for (double m : mbPerMin) e.mbPerMin.add(m);
        episodes.put(uid, e);
        return e;
    }

    /** The episode the form names by uid, or else by category, group_id, lang, season_no, episode_no. */
    public synchronized Episode episode(Map<String, String> form) throws Refusal {
        for (Episode e : episodes.values()) {
            if (form.containsKey("uid") ? e.uid.equals(form.get("uid"))
                    : e.category.equals(form.get("category")) && e.groupId.equals(form.get("group_id"))
                    && e.lang.equals(form.get("lang")) && e.seasonNo.equals(form.get("season_no"))
                    && e.episodeNo.equals(form.get("episode_no"))) {
                return e;
            }
        }
        throw new Refusal(404, "unknown episode");
    }

    /** A URL of the media host for path, valid for an hour, signed with HMAC-SHA256 over path and expiry. */
    public String signedUrl(String path) throws Exception {
        long expires = System.currentTimeMillis() / 1000 + 3600;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(signingKey, "HmacSHA256"));
        byte[] sig = mac.doFinal((path + expires).getBytes(StandardCharsets.UTF_8));
        return "http://media.example" + path + "?expires=" + expires + "&signature=" + HexFormat.of().formatHex(sig);
    }

    // ---- SSApi's endpoints (base http://api.service.example) ----

    public void addSSApiEndpoints(StandInServer server) {
        addPlayerEndpoints(server, "/player");
        addEventAndCounterEndpoints(server);
    }

    // ---- the api SDK's endpoints (player base, backend base and media base) ----

    public void addSdkEndpoints(StandInServer server) {
        addPlayerEndpoints(server, "");
        endpoint(server, "/connect/xiaomi/register/", (f, path) ->
                registered(register(f.get("realm"), "xiaomi", f.get("user_uid"))));
        addEventAndCounterEndpoints(server);
        exchangeEndpoint(server, "/ip", (f, exchange) -> {
            String ip = f.containsKey("ip") ? f.get("ip") : exchange.getRemoteAddress().getAddress().getHostAddress();
            return new JSONObject().put("ip", ip).put("country", country(ip));
        });
        endpoint(server, "/episode/url", (f, path) -> {
            Episode e = episode(f);
            if (f.containsKey("uid")) {
                JSONArray files = new JSONArray();
                for (int i = 0; i < e.mbPerMin.size(); i++) {
                    files.put(new JSONObject().put("url", signedUrl("/vod/" + e.uid + "/" + i + ".mp4"))
                            .put("key", e.key).put("default", i == 0).put("mb_per_min", e.mbPerMin.get(i)));
                }
                return new JSONObject().put("episode_files", files);
            }
            String device = f.containsKey("device") ? "/" + f.get("device") : "";
            return new JSONObject().put("signed_url", signedUrl("/vod/" + e.uid + device + "/0.mp4"))
                    .put("key", e.key);
        });
    }

    /** The player endpoints under prefix ("/player" on SSApi's base, none on the SDK's player base). */
    private void addPlayerEndpoints(StandInServer server, String prefix) {
        endpoint(server, prefix + "/register/", (f, path) ->
                registered(register(f.get("realm"), "device", f.get("device_id"))));
        endpoint(server, prefix + "/connect/kakao/register/", (f, path) ->
                registered(register(f.get("realm"), "kakao", f.get("user_id"))));
        endpoint(server, prefix + "/connect/facebook/register/", (f, path) ->
                registered(register(f.get("realm"), "facebook", f.get("user_id"))));
        endpoint(server, prefix + "/login/", (f, path) -> {
            Player p = login(f.get("realm"), f.get("email"), f.get("password"));
            return keys(p).put("success", true);
        });
        endpoint(server, prefix + "/unregister/", (f, path) -> {
            unregister(byPrivateKey(f.get("private_key")));
            return ok();
        });
        endpoint(server, prefix + "/set_info/", (f, path) -> {
            setInfo(byPrivateKey(f.get("private_key")), f.get("name"), f.get("email"), f.get("password"),
                    f.get("old_password"));
            return ok();
        });
        endpoint(server, prefix + "/get_info", (f, path) -> {
            Player p = byPublicKey(f.get("public_key"));
            return new JSONObject().put("public_key", p.publicKey).put("realm", p.realm)
                    .put("name", p.name).put("email", p.email == null ? JSONObject.NULL : p.email);
        });
        endpoint(server, prefix + "/set_meta/", (f, path) -> {
            Player p = byPrivateKey(f.get("private_key"));
            JSONObject answer = ok();
            synchronized (this) {
                p.meta.put(f.get("key"), f.get("value"));
                if (f.containsKey("getkey")) answer.put(f.get("getkey"), metaValue(p, f.get("getkey")));
            }
            return tagged(answer, f);
        });
        endpoint(server, prefix + "/get_meta", (f, path) -> {
            Player p = byPublicKey(f.get("public_key"));
            synchronized (this) {
                String value = p.meta.get(f.get("key"));
                return value == null ? "null" : value;
            }
        });
        endpoint(server, prefix + "/clear_meta/", (f, path) -> {
            Player p = byPrivateKey(f.get("private_key"));
            synchronized (this) {
                p.meta.remove(f.get("key"));
            }
            return tagged(ok(), f);
        });
        for (final String kind : new String[] {"kakao", "facebook"}) {
            endpoint(server, prefix + "/connect/" + kind + "/meta/", (f, path) -> {
                Player p = byConnectId(kind, f.get("user_id"));
                synchronized (this) {
                    return tagged(new JSONObject().put(f.get("key"), metaValue(p, f.get("key"))), f);
                }
            });
        }
        endpoint(server, prefix + "/connect/kakao/payment/", (f, path) -> {
            recordPayment(f);
            return ok();
        });
    }

    /** /event/ and /counter/ have the same paths on every base that serves them. */
    void addEventAndCounterEndpoints(StandInServer server) {
        endpoint(server, "/event/", (f, path) -> {
            Player p = byPublicKey(f.get("public_key"));
            boolean all = Boolean.parseBoolean(f.get("all"));
            JSONArray list = new JSONArray();
            synchronized (this) {
                for (Event e : events.values()) {
                    int count = appliedCount(p, e);
                    if (!e.realm.equals(f.get("realm")) || (!all && count > 0 && !e.allowMultiple)) continue;
                    list.put(new JSONObject().put("id", e.id).put("allow_multiple", e.allowMultiple)
                            .put("applied_count", count));
                }
            }
            return list;
        });
        endpoint(server, "/event/check/", (f, path) -> {
            Player p = byPublicKey(f.get("public_key"));
            Event e = event(Integer.parseInt(path.split("/")[3]));
            return ok().put("count", appliedCount(p, e));
        });
        endpoint(server, "/event/apply/", (f, path) -> {
            Player p = byPrivateKey(f.get("private_key"));
            Integer.parseInt(f.get("tz_offset").trim()); // the signed raw offset in seconds; another form is refused
            Event e = event(Integer.parseInt(f.get("event_id")));
            return ok().put("count", apply(p, e, f.get("for_public_key"), f.get("for_name_key")));
        });
        endpoint(server, "/counter/", (f, path) -> {
            String tag = path.substring("/counter/".length());
            Counter c = f.containsKey("value")
                    ? setCounter(tag, Integer.parseInt(f.get("value")), f.get("title"), f.get("password"))
                    : counter(tag);
            synchronized (this) {
                return ok().put("tag", c.tag).put("value", c.value)
                        .put("title", c.title == null ? JSONObject.NULL : c.title);
            }
        });
    }

    // ---- plumbing ----

    /** Serves path with the endpoint; its form is the query string plus any form body. */
    void endpoint(StandInServer server, String path, Endpoint endpoint) {
        exchangeEndpoint(server, path, (form, exchange) -> endpoint.answer(form, exchange.getRequestURI().getPath()));
    }

    void exchangeEndpoint(StandInServer server, String path, ExchangeEndpoint endpoint) {
        server.handle(path, exchange -> {
            try {
                Map<String, String> form = StandInServer.parseForm(exchange.getRequestURI().getRawQuery());
                form.putAll(StandInServer.parseForm(
                        new String(StandInServer.readBody(exchange), StandardCharsets.UTF_8)));
                StandInServer.replyJson(exchange, 200,
                        endpoint.answer(form, exchange).toString());
            } catch (Refusal r) {
                refuse(exchange, r.status, r.getMessage());
            } catch (Exception e) {
                refuse(exchange, 500, String.valueOf(e));
            }
        });
    }

    private static void refuse(HttpExchange exchange, int status, String message) throws IOException {
        String body = "{\"success\":false,\"message\":" + JSONObject.quote(message) + "}";
        StandInServer.replyJson(exchange, status, body);
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("success", true);
    }

    private static JSONObject keys(Player p) throws Exception {
        return new JSONObject().put("public_key", p.publicKey).put("private_key", p.privateKey)
                .put("realm", p.realm).put("name", p.name);
    }

    private static JSONObject registered(Object[] result) throws Exception {
        return keys((Player) result[0]).put("new", result[1]);
    }

    private static JSONObject tagged(JSONObject answer, Map<String, String> form) throws Exception {
        if (form.containsKey("_tag")) answer.put("_tag", form.get("_tag"));
        return answer;
    }

    /** The stored meta text as JSON when it is JSON, else as a string; JSON null when unset. */
    private static Object metaValue(Player p, String key) {
        String text = p.meta.get(key);
        if (text == null) return JSONObject.NULL;
        try {
            return new JSONTokener(text).nextValue();
        } catch (Exception e) {
            return text;
        }
    }
}
