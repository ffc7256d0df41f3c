/*
 * Stand-in for the tournament backend (a game's server, which can't be had). A plain in-memory HTTP
 * server on 127.0.0.1 (JDK HttpServer + Gson) serving the /v1 paths the SDK's jobs call. It keeps
 * what clients send (users, grants, matches, scores) and returns it on later reads; matches are
 * decided from the scores their players report and listed newest first; tournaments are found by
 * match code, and players may ask to be told when a live event starts; a live event reports the
 * entries the player holds, and a join spends those it requires. A game its operator disables gets
 * 403 PERMISSION_DENIED on every /v1 request. The image URLs it hands out load without a token, a
 * placeholder where nothing was uploaded. JSON is lower case with underscores, as the SDK's Gson
 * reads it; errors are [{"name", "message", "param"}] arrays.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StandInServer {
    /** The port the shipped manifest's .server_url names. */
    public static final int PORT = 8931;
    /** Seconds a password grant stays valid. */
    public static final int GRANT_SECONDS = 3600;

    private static StandInServer running;

    private final HttpServer http;
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> accessTokens = new HashMap<>();
    final Map<String, Long> accessExpiry = new HashMap<>();
    final Map<String, String> refreshTokens = new HashMap<>();
    final Map<String, JsonObject> tournaments = new LinkedHashMap<>();
    final JsonArray categories = new JsonArray();
    final Map<String, JsonObject> matches = new LinkedHashMap<>();
    final Map<String, byte[]> avatars = new HashMap<>();
    final JsonArray settings = new JsonArray();
    /** "tournament id/user id" of each player who asked to be told when a live event starts. */
    private final Set<String> subscriptions = new HashSet<>();
    /** Live-event entries each player holds, by "user id/tournament id". */
    final Map<String, Integer> entries = new HashMap<>();
    /** The game ids its operator has disabled: their /v1 requests are refused. */
    private final Set<String> disabledGames = new HashSet<>();
    private int nextId = 1;
    /** The endpoints of each further area, tried in order after the ones above. */
    private final List<Routes> areas = new ArrayList<>();
    final AccountRoutes accounts = new AccountRoutes();
    final ProfileRoutes profiles = new ProfileRoutes();
    private final SupportRoutes support;

    /** One request as an area sees it; me is the user the bearer token names. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String me;
        public final String text;

        Request(String method, String path, Map<String, String> query, String me, String text) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.me = me;
            this.text = text;
        }

        public JsonObject json() {
            return text.trim().startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        }
    }

    /** The endpoints of one area: a reply, or null when the request is not theirs. */
    public interface Routes {
        Reply route(StandInServer server, Request request);
    }

    /** Starts the server once per process on 127.0.0.1:PORT and returns it. */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(PORT);
        }
        return running;
    }

    /** Replaces the running server with a fresh one that holds only the seeded catalogue. */
    public static synchronized StandInServer restart() throws IOException {
        if (running != null) {
            running.http.stop(0);
            running.support.stop();
        }
        running = new StandInServer(PORT);
        return running;
    }

    StandInServer(int port) throws IOException {
        seed();
        areas.add(new RewardsRoutes(this));
        areas.add(new PaymentRoutes(this));
        support = new SupportRoutes(this);
        areas.add(support);
        areas.add(profiles);
        areas.add(new StreamRoutes(this));
        areas.add(accounts);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                StandInServer.this.handle(ex);
            }
        });
        http.setExecutor(Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in-server");
                t.setDaemon(true);
                return t;
            }
        }));
        http.start();
    }

    /** The operator disables a game: until the next restart, its /v1 requests answer 403 PERMISSION_DENIED. */
    public synchronized void disableGame(String gameId) {
        disabledGames.add(gameId);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- catalogue ----

    private void seed() {
        setting("HEARTBEAT_STATUS", "ON");
        setting("HEARTBEAT_SECONDS", "5");
        setting("OTA_BASE_PACKAGE_URL", "");
        setting("CUSTOM_THEME_URL", "");
        JsonObject practice = tournament("Practice", "Z", 0, 0, 1, 100);
        JsonObject duel = tournament("Z Duel", "Z", 0, 50, 2, 90);
        JsonObject cash = tournament("Cash Duel", "CASH", 1.0, 0, 2, 0);
        prize(cash, 1, 1.8, 0);
        duel.addProperty("match_code", "DUEL42");
        long now = System.currentTimeMillis();
        JsonObject cup = tournament("Spring Cup", "CASH", 0, 0, 1000, 0);
        cup.addProperty("start", iso(new Date(now + 86400000L)));
        cup.addProperty("end", iso(new Date(now + 8 * 86400000L)));
        JsonObject live = new JsonObject();
        live.addProperty("name", "Spring Cup");
        live.add("end", cup.get("end"));
        live.addProperty("share_message", "Play the Spring Cup with me");
        cup.add("live_event", live);
        category("Z", "Practice", "Play for Z, free to start", practice, duel);
        category("CASH", "Cash", "Play for cash prizes", cash);
        category("LIVE", "Live events", "Coming up", cup);
    }

    private void setting(String name, String value) {
        JsonObject cell = new JsonObject();
        cell.addProperty("name", name);
        cell.addProperty("value", value);
        settings.add(cell);
    }

    JsonObject tournament(String name, String type, double cashFee, int zFee, int maxPlayers, int zPrize) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "t" + (tournaments.size() + 1));
        t.addProperty("name", name);
        t.addProperty("description", name + " against " + (maxPlayers - 1) + " other player(s)");
        t.addProperty("type", type);
        t.addProperty("cash_fee", cashFee);
        t.addProperty("z_fee", zFee);
        t.addProperty("max_players", maxPlayers);
        t.addProperty("total_z_prize", zPrize);
        t.addProperty("total_cash_prize", 0);
        t.addProperty("entries_required", 0);
        t.add("prizes", new JsonArray());
        t.add("custom_prizes", new JsonArray());
        if (zPrize > 0) {
            prize(t, 1, 0, zPrize);
        }
        tournaments.put(t.get("id").getAsString(), t);
        return t;
    }

    private static void prize(JsonObject tournament, int position, double cash, int z) {
        JsonObject p = new JsonObject();
        p.addProperty("position", position);
        p.addProperty("cash_prize", cash);
        p.addProperty("z_prize", z);
        tournament.getAsJsonArray("prizes").add(p);
        tournament.addProperty("total_cash_prize",
                tournament.get("total_cash_prize").getAsDouble() + cash);
    }

    void category(String type, String name, String description, JsonObject... members) {
        JsonObject c = new JsonObject();
        c.addProperty("type", type);
        c.addProperty("name", name);
        c.addProperty("description", description);
        c.addProperty("highlight_text", "");
        JsonArray list = new JsonArray();
        for (JsonObject t : members) {
            list.add(t);
        }
        c.add("tournaments", list);
        categories.add(c);
    }

    // ---- HTTP ----

    public static final class Reply {
        final int status;
        final String body;

        public Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    public static Reply error(int status, String name, String message, String param) {
        JsonObject e = new JsonObject();
        e.addProperty("name", name);
        e.addProperty("message", message);
        e.addProperty("param", param);
        JsonArray a = new JsonArray();
        a.add(e);
        return new Reply(status, a.toString());
    }

    public static Reply ok(JsonElement body) {
        return new Reply(200, body.toString());
    }

    /** Requests being answered, and when the last one ended: the tests wait for quiet. */
    private static final java.util.concurrent.atomic.AtomicInteger inFlight = new java.util.concurrent.atomic.AtomicInteger();
    private static volatile long lastAnswered;

    /** True when no request is being answered and none ended in the last given milliseconds. */
    public static boolean quietFor(long millis) {
        return inFlight.get() == 0 && System.currentTimeMillis() - lastAnswered >= millis;
    }

    private void handle(HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            answer(ex);
        } finally {
            lastAnswered = System.currentTimeMillis();
            inFlight.decrementAndGet();
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        byte[] in = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        Reply reply;
        try {
            synchronized (this) {
                if (path.startsWith("/avatars/") || path.startsWith("/flags/")) {
                    byte[] image = image(path);
                    ex.getResponseHeaders().set("Content-Type", "image/png");
                    send(ex, image == null ? 404 : 200, image == null ? new byte[0] : image);
                    return;
                }
                reply = path.startsWith("/v1/") && disabledGames.contains(ex.getRequestHeaders().getFirst("X-Lanravo-Game"))
                        ? error(403, "PERMISSION_DENIED", "This game is disabled", null)
                        : route(ex.getRequestMethod(), path, query(ex.getRequestURI().getRawQuery()),
                        ex.getRequestHeaders().getFirst("Authorization"),
                        ex.getRequestHeaders().getFirst("Content-Type"),
                        ex.getRequestHeaders().getFirst("X-Lanravo-Location"), in);
            }
        } catch (RuntimeException e) {
            reply = error(400, "BAD_REQUEST", String.valueOf(e), null);
        }
        ex.getResponseHeaders().set("Content-Type", "application/json");
        send(ex, reply.status, reply.body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /** A placeholder for the image URLs handed out that hold no upload: tournament tutorials and flags. */
    private static final byte[] PLACEHOLDER = placeholder();

    private static byte[] placeholder() {
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, 0x90A4AE);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** The image at a URL this server handed out (an uploaded avatar, else the placeholder), or null. */
    private byte[] image(String path) {
        byte[] upload = path.startsWith("/avatars/") ? avatars.get(path.substring("/avatars/".length())) : null;
        if (upload != null) {
            return upload;
        }
        String url = url() + path;
        for (JsonObject t : tournaments.values()) {
            if (url.equals(str(t, "tutorial_image_url"))) {
                return PLACEHOLDER;
            }
        }
        for (JsonObject u : users.values()) {
            if (url.equals(str(u, "flag_url"))) {
                return PLACEHOLDER;
            }
        }
        return null;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    q.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }
        return q;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static final Pattern USER_PATH = Pattern.compile("^/v1/users/([^/]+)(/.*)?$");
    private static final Pattern SUBSCRIPTION_PATH = Pattern.compile("^/v1/tournaments/([^/]+)/notification_subscriptions$");

    /** location is the X-Lanravo-Location header, "lat,lng,time", or null when none was sent. */
    Reply route(String method, String path, Map<String, String> q, String auth, String type, String location, byte[] in) {
        String text = new String(in, StandardCharsets.UTF_8);
        Request request = new Request(method, path, q, bearer(auth), text);
        if (path.equals("/oauth/token")) {
            return token(auth, text.isEmpty() ? q : query(text));
        }
        if (method.equals("POST") && path.equals("/v1/users")) {
            return createUser(auth, request.json());
        }
        if (method.equals("POST") && path.equals("/v1/users/password_reset")) {
            return accounts.resetPassword(this, str(request.json(), "email_or_username"));
        }
        String me = request.me;
        if (me == null) {
            return error(401, "UNAUTHORIZED", "A valid access token is required", null);
        }
        if (path.equals("/v1/user")) {
            return ok(users.get(me));
        }
        if (path.equals("/v1/settings")) {
            return ok(settings);
        }
        if (path.equals("/v1/settings/replay")) {
            return ok(replaySettings());
        }
        if (path.equals("/v1/tournament_categories")) {
            JsonArray list = new JsonArray();
            for (JsonElement e : categories) {
                JsonObject c = e.getAsJsonObject().deepCopy();
                JsonArray members = new JsonArray();
                for (JsonElement t : c.getAsJsonArray("tournaments")) {
                    members.add(seenBy(t.getAsJsonObject(), me));
                }
                c.add("tournaments", members);
                list.add(c);
            }
            return ok(list);
        }
        Matcher subscription = SUBSCRIPTION_PATH.matcher(path);
        if (subscription.matches() && tournaments.containsKey(subscription.group(1))) {
            String key = subscription.group(1) + "/" + me;
            if (method.equals("DELETE")) {
                subscriptions.remove(key);
            } else {
                subscriptions.add(key);
            }
            return ok(new JsonObject());
        }
        if (path.startsWith("/v1/tournaments/")) {
            JsonObject t = tournaments.get(path.substring("/v1/tournaments/".length()));
            return t == null ? error(404, "NOT_FOUND", "No such tournament", "id") : ok(seenBy(t, me));
        }
        if (path.equals("/v1/tournaments")) {
            // All of them, or those of the match code asked for.
            String code = q.get("match_code");
            JsonArray found = new JsonArray();
            for (JsonObject t : tournaments.values()) {
                if (code == null || code.equals(str(t, "match_code"))) {
                    found.add(seenBy(t, me));
                }
            }
            return ok(found);
        }
        Matcher m = USER_PATH.matcher(path);
        for (Routes area : areas) {
            Reply reply = area.route(this, request);
            if (reply != null) {
                return reply;
            }
        }
        if (!m.matches()) {
            return error(404, "NOT_FOUND", "No such path " + path, null);
        }
        String id = m.group(1);
        String rest = m.group(2) == null ? "" : m.group(2);
        JsonObject user = users.get(id);
        if (user == null) {
            return error(404, "NOT_FOUND", "No such user", "id");
        }
        if (!id.equals(me)) {
            return error(403, "FORBIDDEN", "Not your account", "id");
        }
        if (rest.isEmpty()) {
            return method.equals("PATCH") ? patchUser(user, request.json()) : ok(user);
        }
        if (rest.equals("/checkin")) {
            return ok(new JsonObject());
        }
        if (rest.equals("/avatar")) {
            avatars.put(id, multipartFile(type, in));
            user.addProperty("avatar_url", url() + "/avatars/" + id + "?v=" + nextId++);
            return ok(user);
        }
        if (rest.equals("/friend_invitation")) {
            return ok(friendInvitation(user));
        }
        if (rest.startsWith("/matches")) {
            return matches(method, user, rest.substring("/matches".length()), location, request.json());
        }
        return error(404, "NOT_FOUND", "No such path " + path, null);
    }

    /**
     * The tournament as the user sees it: the live-event entries they hold and whether they asked
     * to be told when its live event starts.
     */
    private JsonObject seenBy(JsonObject t, String me) {
        if (!t.has("live_event")) {
            return t;
        }
        JsonObject v = t.deepCopy();
        JsonObject live = v.getAsJsonObject("live_event");
        live.addProperty("entries", entries.getOrDefault(me + "/" + str(t, "id"), 0));
        live.addProperty("user_registered", subscriptions.contains(str(t, "id") + "/" + me));
        return v;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    // ---- OAuth and users ----

    private Reply token(String auth, Map<String, String> form) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return error(401, "INVALID_CLIENT", "The game's credentials are missing", null);
        }
        String userId;
        if ("password".equals(form.get("grant_type"))) {
            userId = null;
            for (JsonObject u : users.values()) {
                String name = form.get("username");
                if (name != null && (name.equalsIgnoreCase(str(u, "username")) || name.equalsIgnoreCase(str(u, "email")))) {
                    userId = str(u, "id");
                }
            }
            if (userId == null || !passwords.get(userId).equals(form.get("password"))) {
                return error(400, "INVALID_GRANT", "The username or password is wrong", "password");
            }
        } else if ("refresh_token".equals(form.get("grant_type"))) {
            userId = refreshTokens.get(form.get("refresh_token"));
            if (userId == null) {
                return error(400, "INVALID_GRANT", "The refresh token is not valid", "refresh_token");
            }
        } else {
            return error(400, "UNSUPPORTED_GRANT_TYPE", "Unsupported grant type", "grant_type");
        }
        return ok(grant(userId));
    }

    JsonObject grant(String userId) {
        String access = UUID.randomUUID().toString();
        String refresh = UUID.randomUUID().toString();
        accessTokens.put(access, userId);
        accessExpiry.put(access, System.currentTimeMillis() + GRANT_SECONDS * 1000L);
        refreshTokens.put(refresh, userId);
        JsonObject g = new JsonObject();
        g.addProperty("access_token", access);
        g.addProperty("refresh_token", refresh);
        g.addProperty("expires_in", GRANT_SECONDS);
        g.addProperty("token_type", "bearer");
        return g;
    }

    private String bearer(String auth) {
        if (auth == null || !auth.startsWith("Bearer ")) {
            return null;
        }
        String token = auth.substring("Bearer ".length());
        Long expiry = accessExpiry.get(token);
        return expiry == null || expiry < System.currentTimeMillis() ? null : accessTokens.get(token);
    }

    private Reply createUser(String auth, JsonObject body) {
        if (auth == null || !auth.startsWith("Basic ")) {
            return error(401, "INVALID_CLIENT", "The game's credentials are missing", null);
        }
        if (str(body, "password") == null) {
            return error(422, "INVALID_PASSWORD", "A password is required", "password");
        }
        String id = "u" + nextId++;
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("username", "Player" + id.substring(1));
        u.addProperty("flag_url", url() + "/flags/us.png");
        u.addProperty("cash_balance", 0.0);
        u.addProperty("bonus_balance", 0.0);
        u.addProperty("z_balance", 100);
        u.addProperty("can_update_username", true);
        u.addProperty("email_verified", false);
        u.addProperty("joined_date", iso(new Date()));
        JsonObject ticketz = new JsonObject();
        ticketz.addProperty("balance", 0);
        ticketz.addProperty("goal", 1000);
        ticketz.addProperty("progress", 0);
        ticketz.addProperty("multiplier", 1);
        ticketz.addProperty("next_multiplier", 2);
        u.add("ticketz_info", ticketz);
        users.put(id, u);
        passwords.put(id, str(body, "password"));
        return ok(u);
    }

    private Reply patchUser(JsonObject user, JsonObject patch) {
        String username = str(patch, "username");
        if (username != null) {
            for (JsonObject other : users.values()) {
                if (other != user && username.equalsIgnoreCase(str(other, "username"))) {
                    return error(422, "USERNAME_TAKEN", "That username is taken", "username");
                }
            }
            user.addProperty("username", username);
        }
        if (str(patch, "email") != null) {
            user.addProperty("email", str(patch, "email"));
        }
        if (str(patch, "password") != null) {
            passwords.put(str(user, "id"), str(patch, "password"));
        }
        return ok(user);
    }

    /** The bytes of the first part of a multipart/form-data body. */
    private static byte[] multipartFile(String type, byte[] body) {
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        String latin = new String(body, StandardCharsets.ISO_8859_1);
        int start = latin.indexOf("\r\n\r\n", latin.indexOf(boundary)) + 4;
        int end = latin.indexOf("\r\n" + boundary, start);
        return latin.substring(start, end).getBytes(StandardCharsets.ISO_8859_1);
    }

    private JsonObject replaySettings() {
        JsonObject r = new JsonObject();
        r.addProperty("host", "127.0.0.1");
        r.addProperty("port", "1935");
        r.addProperty("login", "");
        r.addProperty("password", "");
        r.addProperty("application_name", "replays");
        r.addProperty("network_protocol", "tcp");
        r.addProperty("frame_rate", 15);
        r.addProperty("bit_rate", 500000);
        return r;
    }

    private JsonObject friendInvitation(JsonObject user) {
        JsonObject f = new JsonObject();
        String name = str(user, "username");
        f.addProperty("email_subject", name + " invites you to play air hockey");
        f.addProperty("email_body", "<p>Play air hockey with <b>" + name + "</b> and get 50 Z.</p>");
        f.addProperty("imessage", "Play air hockey with " + name + " and get 50 Z.");
        f.addProperty("twitter", "Play air hockey with " + name + " and get 50 Z.");
        f.addProperty("sender_amount", 50);
        return f;
    }

    // ---- matches ----

    private static final Pattern PLAYER_PATH = Pattern.compile("^/([^/]+)/players/([^/]+)(/heartbeats)?$");
    private static final Pattern ACCEPT_PATH = Pattern.compile("^/([^/]+)/players$");

    private Reply matches(String method, JsonObject user, String rest, String location, JsonObject body) {
        String userId = str(user, "id");
        if (rest.isEmpty() && method.equals("GET")) {
            // Newest first, as the SDK's loaders expect (they reverse what they get).
            List<JsonObject> all = new ArrayList<>(matches.values());
            JsonArray list = new JsonArray();
            for (int i = all.size() - 1; i >= 0; i--) {
                if (playerOf(all.get(i), userId) != null) {
                    list.add(view(all.get(i), userId));
                }
            }
            return ok(list);
        }
        if (rest.isEmpty() && method.equals("POST")) {
            return body.has("security_token") ? join(user, body, location) : rematch(user);
        }
        Matcher accept = ACCEPT_PATH.matcher(rest);
        if (accept.matches() && method.equals("POST")) {
            return accept(user, matches.get(accept.group(1)));
        }
        Matcher m = PLAYER_PATH.matcher(rest);
        if (m.matches()) {
            JsonObject match = matches.get(m.group(1));
            JsonObject player = match == null ? null : playerOf(match, userId);
            if (player == null || !m.group(2).equals(str(player, "id"))) {
                return error(404, "NOT_FOUND", "No such player in that match", "player");
            }
            if (m.group(3) != null) {
                player.add("score", body.get("score"));
                return ok(new JsonObject());
            }
            return submit(match, player, body);
        }
        JsonObject match = matches.get(rest.substring(1));
        if (match == null || playerOf(match, userId) == null) {
            return error(404, "NOT_FOUND", "No such match", "match");
        }
        return ok(view(match, userId));
    }

    /**
     * Joins the open match of the tournament the security token names, or opens a new one. Cash
     * play is allowed only where the player's location is known (the geo gate), and its matches
     * are recorded for replay.
     */
    private Reply join(JsonObject user, JsonObject body, String location) {
        String userId = str(user, "id");
        JsonObject t = tournaments.get(str(body, "security_token"));
        if (t == null) {
            return error(422, "INVALID_TOURNAMENT", "No such tournament", "security_token");
        }
        boolean cash = "CASH".equals(str(t, "type"));
        if (cash && (location == null || location.split(",").length != 3)) {
            return error(409, "JOIN_NO_LOCATION", "Cash play needs the player's location", "location");
        }
        String key = userId + "/" + str(t, "id");
        int held = entries.getOrDefault(key, 0);
        int required = t.get("entries_required").getAsInt();
        if (held < required) {
            return error(402, "INSUFFICIENT_FUNDS", "Not enough entries to enter", "entries_required");
        }
        if (!pay(user, t, 1)) {
            return error(402, "INSUFFICIENT_FUNDS", "Not enough funds to enter", "entry_fee");
        }
        entries.put(key, held - required);
        JsonObject match = null;
        for (JsonObject open : matches.values()) {
            if (str(open, "tournament_id").equals(str(t, "id")) && "OPEN".equals(str(open, "state"))
                    && playerOf(open, userId) == null) {
                match = open;
            }
        }
        if (match == null) {
            match = newMatch(t);
            match.addProperty("record_replay", cash);
        }
        seat(match, user, "STARTED");
        if (match.getAsJsonArray("players").size() >= t.get("max_players").getAsInt()) {
            match.addProperty("state", "FULL");
        }
        return ok(view(match, userId));
    }

    /**
     * A rematch body names no tournament: it challenges the winner of the user's last lost match
     * that allows one, in that match's tournament. The challenger plays first; the other player is
     * pending until they accept or decline.
     */
    private Reply rematch(JsonObject user) {
        String userId = str(user, "id");
        JsonObject lost = null;
        for (JsonObject m : matches.values()) {
            if (canChallengeRematch(m, playerOf(m, userId))) {
                lost = m;
            }
        }
        if (lost == null) {
            return error(422, "NO_REMATCH", "There is no lost match to challenge", null);
        }
        JsonObject t = tournaments.get(str(lost, "tournament_id"));
        if (!pay(user, t, 1)) {
            return error(402, "INSUFFICIENT_FUNDS", "Not enough funds to enter", "entry_fee");
        }
        lost.addProperty("rematched", true);
        JsonObject match = newMatch(t);
        match.addProperty("rematch", true);
        match.addProperty("state", "FULL");
        seat(match, user, "STARTED");
        for (JsonElement e : lost.getAsJsonArray("players")) {
            String other = str(e.getAsJsonObject(), "user_id");
            if (!other.equals(userId)) {
                seat(match, users.get(other), "PENDING");
            }
        }
        return ok(view(match, userId));
    }

    /** The challenged player takes up a rematch: they pay its fee and may play. */
    private Reply accept(JsonObject user, JsonObject match) {
        JsonObject me = match == null ? null : playerOf(match, str(user, "id"));
        if (me == null || !"PENDING".equals(str(me, "state")) || !"FULL".equals(str(match, "state"))) {
            return error(404, "NOT_FOUND", "No rematch waits for you", "match");
        }
        if (!pay(user, tournaments.get(str(match, "tournament_id")), 1)) {
            return error(402, "INSUFFICIENT_FUNDS", "Not enough funds to enter", "entry_fee");
        }
        me.addProperty("state", "STARTED");
        return ok(view(match, str(user, "id")));
    }

    /** Takes (times 1) or gives back (times -1) the tournament's fees; false when funds are short. */
    boolean pay(JsonObject user, JsonObject t, int times) {
        double cashFee = t.get("cash_fee").getAsDouble() * times;
        int zFee = t.get("z_fee").getAsInt() * times;
        if (user.get("cash_balance").getAsDouble() < cashFee || user.get("z_balance").getAsInt() < zFee) {
            return false;
        }
        user.addProperty("cash_balance", user.get("cash_balance").getAsDouble() - cashFee);
        user.addProperty("z_balance", user.get("z_balance").getAsInt() - zFee);
        return true;
    }

    private JsonObject newMatch(JsonObject t) {
        JsonObject match = new JsonObject();
        match.addProperty("id", "m" + nextId++);
        match.addProperty("name", str(t, "name"));
        match.addProperty("tournament_id", str(t, "id"));
        match.addProperty("state", "OPEN");
        match.addProperty("started_at", iso(new Date()));
        match.add("players", new JsonArray());
        match.add("rules", new JsonArray());
        matches.put(str(match, "id"), match);
        return match;
    }

    private void seat(JsonObject match, JsonObject user, String state) {
        JsonObject player = new JsonObject();
        player.addProperty("id", "p" + nextId++);
        player.addProperty("user_id", str(user, "id"));
        player.addProperty("match_id", str(match, "id"));
        player.addProperty("name", str(user, "username"));
        player.add("avatar_url", user.get("avatar_url"));
        player.add("flag_url", user.get("flag_url"));
        player.addProperty("state", state);
        player.addProperty("score", 0);
        player.addProperty("position", 0);
        player.addProperty("winner", false);
        player.addProperty("tie", false);
        match.getAsJsonArray("players").add(player);
    }

    private Reply submit(JsonObject match, JsonObject player, JsonObject body) {
        String state = str(body, "state");
        if (!"STARTED".equals(str(player, "state"))) {
            return ok(view(match, str(player, "user_id")));
        }
        player.addProperty("state", state);
        if (body.has("score") && !body.get("score").isJsonNull()) {
            player.add("score", body.get("score"));
            player.add("best_score", body.get("score"));
        }
        decide(match);
        return ok(view(match, str(player, "user_id")));
    }

    /** Once every seat of the match is taken and played, ranks the players and pays the prizes. */
    private void decide(JsonObject match) {
        JsonObject t = tournaments.get(str(match, "tournament_id"));
        List<JsonObject> players = new ArrayList<>();
        for (JsonElement e : match.getAsJsonArray("players")) {
            String state = str(e.getAsJsonObject(), "state");
            if ("STARTED".equals(state) || "PENDING".equals(state)) {
                return;
            }
            players.add(e.getAsJsonObject());
        }
        if (players.size() < t.get("max_players").getAsInt()) {
            return;
        }
        players.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(rank(b), rank(a));
            }
        });
        for (int i = 0; i < players.size(); i++) {
            JsonObject p = players.get(i);
            boolean tie = players.size() > 1 && (i > 0 && rank(players.get(i - 1)) == rank(p)
                    || i + 1 < players.size() && rank(players.get(i + 1)) == rank(p));
            int position = i > 0 && rank(players.get(i - 1)) == rank(p)
                    ? players.get(i - 1).get("position").getAsInt() : i + 1;
            p.addProperty("position", position);
            p.addProperty("tie", tie);
            p.addProperty("winner", position == 1 && !"ABORTED".equals(str(p, "state")) && !tie);
            double cash = 0;
            int z = 0;
            for (JsonElement e : t.getAsJsonArray("prizes")) {
                JsonObject prize = e.getAsJsonObject();
                if (prize.get("position").getAsInt() == position && !tie && !"ABORTED".equals(str(p, "state"))) {
                    cash = prize.get("cash_prize").getAsDouble();
                    z = prize.get("z_prize").getAsInt();
                }
            }
            p.addProperty("cash_prize", cash);
            p.addProperty("z_prize", z);
            p.addProperty("ticketz_prize", 0);
            JsonObject u = users.get(str(p, "user_id"));
            u.addProperty("cash_balance", u.get("cash_balance").getAsDouble() + cash);
            u.addProperty("z_balance", u.get("z_balance").getAsInt() + z);
        }
        match.addProperty("state", "COMPLETED");
        match.addProperty("finished_at", iso(new Date()));
    }

    private static double rank(JsonObject player) {
        return "ABORTED".equals(str(player, "state")) ? Double.NEGATIVE_INFINITY : player.get("score").getAsDouble();
    }

    static JsonObject playerOf(JsonObject match, String userId) {
        for (JsonElement e : match.getAsJsonArray("players")) {
            if (userId.equals(str(e.getAsJsonObject(), "user_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * The match as the given user sees it: its category says whose turn it is. The loser of a
     * completed two-player match may challenge its winner to one rematch.
     */
    private JsonObject view(JsonObject match, String userId) {
        JsonObject v = match.deepCopy();
        JsonObject me = playerOf(match, userId);
        String state = str(match, "state");
        String mine = me == null ? null : str(me, "state");
        String category = "COMPLETED".equals(state) || "CANCELED".equals(state) ? state
                : mine != null && !"STARTED".equals(mine) && !"PENDING".equals(mine) ? "PENDING" : "YOUR_TURN";
        v.addProperty("category", category);
        v.addProperty("completed", "COMPLETED".equals(category));
        v.addProperty("can_challenge_rematch", canChallengeRematch(match, me));
        shoutouts(v);
        return v;
    }

    /** Gives each player of a match view the shoutout they have made active, if any. */
    void shoutouts(JsonObject view) {
        for (JsonElement e : view.getAsJsonArray("players")) {
            String shoutout = profiles.shoutout(str(e.getAsJsonObject(), "user_id"));
            if (shoutout != null) {
                e.getAsJsonObject().addProperty("shoutout", shoutout);
            }
        }
    }

    private static boolean canChallengeRematch(JsonObject match, JsonObject me) {
        return "COMPLETED".equals(str(match, "state")) && me != null && !match.has("rematched")
                && !match.has("live_event") && match.getAsJsonArray("players").size() == 2
                && !me.get("winner").getAsBoolean() && !me.get("tie").getAsBoolean();
    }

    static String iso(Date date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }
}
