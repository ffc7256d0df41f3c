/*
 * The stand-in backend's help, support and device endpoints: ticket subjects and the help host's
 * address (GET /v1/support), the user's support tickets and their comments, notification tokens and
 * ad units. The help host (help categories and their topics, fetched without credentials) is a
 * second plain HTTP server on loopback, standing in for the external host that /v1/support names.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SupportRoutes implements StandInServer.Routes {
    private static final Pattern PATH =
            Pattern.compile("^/v1/users/([^/]+)/(support_tickets|notification_tokens)(?:/([^/]+))?(/comments)?$");
    private static final String[] SUBJECTS = {"General Question", "Payments", "Technical Issue", "Report Abuse"};

    private final HttpServer help;
    private final String helpUrl;
    /** Tickets by id, each with its user_id; comments by ticket id, oldest first. */
    private final Map<String, JsonObject> tickets = new LinkedHashMap<>();
    private final Map<String, JsonArray> comments = new LinkedHashMap<>();
    /** Notification tokens by id, each with its user_id. */
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();
    private final JsonArray helpCategories = new JsonArray();
    private final Map<String, JsonArray> helpTopics = new LinkedHashMap<>();
    private int nextId = 1;

    public SupportRoutes(StandInServer server) {
        for (JsonObject t : server.tournaments.values()) {
            t.addProperty("tutorial_image_url", "http://127.0.0.1:" + StandInServer.PORT + "/avatars/tutorial-" + StandInServer.str(t, "id"));
        }
        helpCategory("Getting started", "How do I play?", "Pick a tournament, play your match and see where you rank.");
        helpCategory("Payments", "How do I deposit?", "Open the store from the home screen and choose an amount.");
        try {
            help = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            help.createContext("/help/categories", new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    help(ex);
                }
            });
            help.start();
            helpUrl = "http://127.0.0.1:" + help.getAddress().getPort() + "/help/categories";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stops the help host, as the server it belongs to stops. */
    void stop() {
        help.stop(0);
    }

    private void helpCategory(String title, String topic, String body) {
        String id = String.valueOf(helpCategories.size() + 1);
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("title", title);
        helpCategories.add(c);
        JsonObject t = new JsonObject();
        t.addProperty("title", topic);
        t.addProperty("body", body);
        JsonArray topics = new JsonArray();
        topics.add(t);
        helpTopics.put(id, topics);
    }

    /** The help host: the category list, or the topics of /help/categories/{id}. */
    private void help(HttpExchange ex) throws IOException {
        String rest = ex.getRequestURI().getPath().substring("/help/categories".length());
        JsonArray body = rest.isEmpty() ? helpCategories : helpTopics.get(rest.substring(1));
        byte[] out = body == null ? new byte[0] : body.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(body == null ? 404 : 200, out.length == 0 ? -1 : out.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(out);
        }
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request r) {
        if (r.path.equals("/v1/support")) {
            JsonObject info = new JsonObject();
            info.addProperty("help_categories_url", helpUrl);
            JsonArray subjects = new JsonArray();
            for (String s : SUBJECTS) {
                subjects.add(s);
            }
            info.add("ticket_subjects", subjects);
            return StandInServer.ok(info);
        }
        if (r.path.equals("/v1/ads/mopub")) {
            JsonArray units = new JsonArray();
            units.add(adLocation("interstitial"));
            units.add(adLocation("low_balance_interstitial"));
            return StandInServer.ok(units);
        }
        Matcher m = PATH.matcher(r.path);
        if (!m.matches()) {
            return null;
        }
        if (!m.group(1).equals(r.me)) {
            return StandInServer.error(403, "FORBIDDEN", "Not your account", "id");
        }
        return m.group(2).equals("notification_tokens") ? token(r, m.group(3)) : ticket(r, m.group(3), m.group(4) != null);
    }

    private StandInServer.Reply token(StandInServer.Request r, String id) {
        if (id == null && r.method.equals("POST")) {
            JsonObject token = r.json();
            if (StandInServer.str(token, "token") == null) {
                return StandInServer.error(422, "INVALID_TOKEN", "A token is required", "token");
            }
            token.addProperty("id", "n" + nextId++);
            token.addProperty("user_id", r.me);
            tokens.put(StandInServer.str(token, "id"), token);
            return StandInServer.ok(token);
        }
        JsonObject token = id == null ? null : tokens.get(id);
        if (token == null || !r.method.equals("DELETE") || !r.me.equals(StandInServer.str(token, "user_id"))) {
            return StandInServer.error(404, "NOT_FOUND", "No such notification token", "id");
        }
        tokens.remove(id);
        return StandInServer.ok(new JsonObject());
    }

    private StandInServer.Reply ticket(StandInServer.Request r, String id, boolean comments) {
        if (id == null && r.method.equals("GET")) {
            JsonArray mine = new JsonArray();
            for (JsonObject t : tickets.values()) {
                if (r.me.equals(StandInServer.str(t, "user_id"))) {
                    mine.add(t);
                }
            }
            return StandInServer.ok(mine);
        }
        JsonObject body = r.json();
        if (!comments && id == null && r.method.equals("POST")) {
            if (StandInServer.str(body, "message") == null) {
                return StandInServer.error(422, "INVALID_MESSAGE", "A message is required", "message");
            }
            JsonObject t = entry(body);
            t.addProperty("subject", StandInServer.str(body, "subject"));
            t.addProperty("user_id", r.me);
            tickets.put(StandInServer.str(t, "id"), t);
            this.comments.put(StandInServer.str(t, "id"), new JsonArray());
            this.comments.get(StandInServer.str(t, "id")).add(entry(body));
            return StandInServer.ok(t);
        }
        JsonObject t = id == null ? null : tickets.get(id);
        if (!comments || t == null || !r.me.equals(StandInServer.str(t, "user_id"))) {
            return StandInServer.error(404, "NOT_FOUND", "No such support ticket", "id");
        }
        if (r.method.equals("POST")) {
            if (StandInServer.str(body, "message") == null) {
                return StandInServer.error(422, "INVALID_MESSAGE", "A message is required", "message");
            }
            this.comments.get(id).add(entry(body));
            return StandInServer.ok(t);
        }
        return StandInServer.ok(this.comments.get(id));
    }

    private JsonObject entry(JsonObject body) {
        JsonObject e = new JsonObject();
        e.addProperty("id", "s" + nextId++);
        e.addProperty("message", StandInServer.str(body, "message"));
        e.addProperty("created_at", StandInServer.iso(new Date()));
        return e;
    }

    private static JsonObject adLocation(String location) {
        JsonObject l = new JsonObject();
        l.addProperty("location", location);
        JsonArray units = new JsonArray();
        for (String device : new String[]{"Phone", "Tablet"}) {
            for (String side : new String[]{"portrait", "landscape"}) {
                JsonObject u = new JsonObject();
                u.addProperty("type", "Android" + device + "_" + side);
                u.addProperty("unit", location + "-" + device.toLowerCase() + "-" + side);
                units.add(u);
            }
        }
        l.add("ad_units", units);
        return l;
    }
}
