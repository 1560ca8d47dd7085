// Stand-in for the app's HTTP server, which is not available: small, in memory, for local runs and tests.
package standin;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;

public class ApiServer {
    public static class User {
        public String name, email, token, invitationCode, source, pushToken;
        /** Volatile, and written after the history or withdrawal record, so a waiter that sees it sees the record. */
        public volatile int points;
        public int spinCount = 15;
        public long millisecond;
        public final List<JsonObject> history = new ArrayList<>();
        public final List<JsonObject> withdrawals = new ArrayList<>();
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);
    private static final String API = "/MobileAPI/";
    private static final Set<String> WITH_TOKEN = Set.of("GET GetTotalPoints", "POST UpdateSpinCount", "POST Points",
            "GET GetPoints", "POST Withdraw", "GET GetWithdrawlogs", "POST UpdateFcmToken");

    public final JsonObject settings;
    public final Map<String, User> users = new ConcurrentHashMap<>();
    private final JsonArray apps;
    private final byte[] icon;
    private final HttpServer server;

    public ApiServer(int port) throws IOException {
        settings = JsonParser.parseString(resource("settings.json")).getAsJsonObject();
        apps = JsonParser.parseString(resource("apps.json")).getAsJsonArray();
        try (InputStream in = ApiServer.class.getResourceAsStream("app_icon.png")) {
            icon = in.readAllBytes();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static String resource(String name) throws IOException {
        try (InputStream in = ApiServer.class.getResourceAsStream(name)) {
            if (in == null) throw new FileNotFoundException(name);
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            if (path.equals(API + "AppIcon.png") && ex.getRequestMethod().equals("GET")) {
                ex.getResponseHeaders().set("Content-Type", "image/png");
                ex.sendResponseHeaders(200, icon.length);
                ex.getResponseBody().write(icon);
                return;
            }
            JsonObject out;
            try {
                Map<String, String> p = params(ex.getRequestURI().getRawQuery());
                p.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                String route = path.startsWith(API) ? ex.getRequestMethod() + " " + path.substring(API.length()) : "";
                out = route(route, p, ex.getRequestHeaders().getFirst("token"));
            } catch (RuntimeException e) {
                out = fail("Bad request");
            }
            send(ex, out == null ? 404 : 200, out == null ? fail("Unknown request") : out);
        }
    }

    private JsonObject route(String route, Map<String, String> p, String token) {
        User u = null;
        if (WITH_TOKEN.contains(route)) {
            u = token == null ? null : users.values().stream().filter(x -> token.equals(x.token)).findFirst().orElse(null);
            if (u == null) return fail("Invalid or missing token, please sign in again");
        }
        switch (route) {
            case "GET GetAppsSettings": return ok(appSettings());
            case "GET GetAppsList": return ok(appList());
            case "POST Login": return login(p);
            case "GET GetTotalPoints": return ok(balance(u));
            case "POST UpdateSpinCount": {
                Long ms = toLong(p.get("millisecond")), count = toLong(p.get("spincount"));
                if (ms == null || count == null || count < 0) {
                    return fail("Invalid millisecond or spincount");
                }
                u.millisecond = ms;
                u.spinCount = count.intValue();
                return ok(balance(u));
            }
            case "POST Points": {
                Long points = toLong(p.get("points"));
                if (points == null || points < 0 || points > Integer.MAX_VALUE) {
                    return fail("Invalid points value");
                }
                Long version = toLong(p.get("appversion"));
                if (version == null || version < settings.get("minappversion").getAsLong()) {
                    JsonObject r = fail("A new version of the app is available, please update to continue");
                    r.addProperty("errorcode", 101);
                    return r;
                }
                String type = p.getOrDefault("type", ""), today = TIME.format(Instant.now()).substring(0, 10);
                if (type.equals("DailyCheckIn") && u.history.stream().anyMatch(h -> h.get("type").getAsString().equals(type)
                        && h.get("createddatetime").getAsString().startsWith(today))) {
                    return fail("Today's check-in is already done, come back tomorrow");
                }
                credit(u, points.intValue(), type);
                return ok(balance(u));
            }
            case "GET GetPoints": return page(u.history, p, "points", "type", "email", "createddatetime");
            case "GET GetWithdrawlogs": return page(u.withdrawals, p, "coins", "source", "status");
            case "POST Withdraw": {
                int limit = settings.get("withdraw").getAsInt();
                if (u.points <= limit) return fail("You need more than " + limit + " coins to redeem");
                JsonObject w = new JsonObject();
                w.addProperty("coins", u.points);
                w.addProperty("source", p.getOrDefault("source", ""));
                w.addProperty("status", "Pending");
                w.addProperty("mobileno", p.getOrDefault("mobileno", ""));
                w.addProperty("email", p.getOrDefault("email", ""));
                u.withdrawals.add(w);
                u.points = 0;
                JsonObject r = ok(null);
                r.addProperty("message", "Your redeem request has been submitted");
                return r;
            }
            case "POST UpdateFcmToken": {
                String push = p.getOrDefault("pushtoken", "");
                if (push.isEmpty()) return fail("Missing pushtoken");
                u.pushToken = push;
                return ok(null);
            }
            default: return null;
        }
    }

    private JsonObject login(Map<String, String> p) {
        String name = p.getOrDefault("name", "").trim(), email = p.getOrDefault("email", "").trim();
        if (name.isEmpty() || email.isEmpty()) return fail("Name and e-mail are required");
        User u = users.get(email);
        if (u == null) {
            u = new User();
            u.name = name;
            u.email = email;
            u.token = UUID.randomUUID().toString().replace("-", "");
            u.invitationCode = newCode();
            String code = p.getOrDefault("invitation_code", "").trim();
            users.values().stream().filter(o -> !code.isEmpty() && code.equalsIgnoreCase(o.invitationCode))
                    .forEach(o -> credit(o, settings.get("referFriend").getAsInt(), "ReferFriend"));
            users.put(email, u);
        }
        if (p.containsKey("source")) u.source = p.get("source");
        if (p.containsKey("pushtoken")) u.pushToken = p.get("pushtoken");
        JsonObject d = new JsonObject();
        d.addProperty("name", u.name);
        d.addProperty("email", u.email);
        d.addProperty("invitation_code", u.invitationCode);
        d.addProperty("total_points", String.valueOf(u.points));
        d.addProperty("token", u.token);
        d.addProperty("millisecond", u.millisecond);
        d.addProperty("spincount", u.spinCount);
        return ok(d);
    }

    private void credit(User u, int points, String type) {
        JsonObject h = new JsonObject();
        h.addProperty("points", String.valueOf(points));
        h.addProperty("type", type);
        h.addProperty("email", u.email);
        h.addProperty("createddatetime", TIME.format(Instant.now()));
        u.history.add(h);
        u.points += points;
    }

    private JsonObject page(List<JsonObject> items, Map<String, String> p, String... keys) {
        Long pageNo = toLong(p.getOrDefault("pageNo", "1")), size = toLong(p.getOrDefault("size", "" + Integer.MAX_VALUE));
        if (pageNo == null || size == null || pageNo < 1 || size < 1) {
            return fail("Invalid pageNo or size");
        }
        JsonArray arr = new JsonArray();
        for (long i = (pageNo - 1) * size; i < items.size() && i < pageNo * size; i++) {
            JsonObject o = new JsonObject();
            for (String k : keys) o.add(k, items.get((int) i).get(k));
            arr.add(o);
        }
        return ok(arr);
    }

    private JsonObject appSettings() {
        JsonObject d = new JsonObject();
        for (String k : new String[] {"socialPoint", "referFriend", "installApps", "hotOffer", "dailyCheckIn", "withdraw"}) {
            d.addProperty(k, settings.get(k).getAsInt());
        }
        for (String k : new String[] {"coinscount", "earningpercoins", "currency"}) {
            d.addProperty(k, settings.get(k).getAsString());
        }
        return d;
    }

    private JsonArray appList() {
        JsonArray arr = apps.deepCopy();
        for (JsonElement e : arr) {
            String iconPath = e.getAsJsonObject().get("app_icon").getAsString();
            if (iconPath.startsWith("/")) e.getAsJsonObject().addProperty("app_icon", url() + iconPath);
        }
        return arr;
    }

    private static JsonObject balance(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("total_points", u.points);
        d.addProperty("millisecond", u.millisecond);
        return d;
    }

    private String newCode() {
        while (true) {
            String code = UUID.randomUUID().toString().substring(0, 8).toUpperCase();
            if (users.values().stream().noneMatch(x -> code.equals(x.invitationCode))) return code;
        }
    }

    private static Long toLong(String s) {
        try {
            return s == null ? null : Long.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        for (String pair : s == null ? new String[0] : s.split("&")) {
            int i = pair.indexOf('=');
            if (pair.isEmpty()) continue;
            m.put(URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(i < 0 ? "" : pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("success", true);
        if (data != null) r.add("data", data);
        return r;
    }

    private static JsonObject fail(String message) {
        JsonObject r = new JsonObject();
        r.addProperty("success", false);
        r.addProperty("message", message);
        return r;
    }

    private static void send(HttpExchange ex, int code, JsonObject body) throws IOException {
        byte[] bytes = new Gson().toJson(body).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(code, bytes.length);
        ex.getResponseBody().write(bytes);
    }
}
