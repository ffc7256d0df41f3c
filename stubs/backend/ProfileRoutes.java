/*
 * Stand-in backend area (part of the stand-in for the game's server): public profiles, with the
 * record from completed matches and against the asking player, the league ranks and trophies that
 * the server's leagues and trophies endpoints hold, and the active shoutout; and the shoutout
 * catalogue, bought with the user's Z balance and made active. Match players carry their active
 * shoutout too.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StandInServer.error;
import static backend.StandInServer.ok;
import static backend.StandInServer.str;

public class ProfileRoutes implements StandInServer.Routes {
    private static final Pattern PATH = Pattern.compile("^/v1/users/([^/]+)/(profile|shoutouts)(?:/([^/]+))?$");

    private final Map<String, JsonObject> catalogue = new LinkedHashMap<>();
    private final Map<String, Set<String>> owned = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();

    /**
     * The catalogue is a fixed list of these four shoutouts, given ids s1 to s4 in this order with
     * these Z prices; nothing adds to it later.
     */
    public ProfileRoutes() {
        shoutout("Nice try!", 25);
        shoutout("Too slow!", 50);
        shoutout("Is that all you've got?", 100);
        shoutout("Bow to the champion.", 500);
    }

    private void shoutout(String text, int price) {
        JsonObject s = new JsonObject();
        s.addProperty("id", "s" + (catalogue.size() + 1));
        s.addProperty("text", text);
        s.addProperty("price", price);
        catalogue.put(str(s, "id"), s);
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request r) {
        Matcher m = PATH.matcher(r.path);
        if (!m.matches() || !server.users.containsKey(m.group(1))) {
            return null;
        }
        String id = m.group(1);
        if (m.group(2).equals("profile")) {
            return m.group(3) == null ? ok(profile(server, server.users.get(id), r.me)) : null;
        }
        if (!id.equals(r.me)) {
            return error(403, "FORBIDDEN", "Not your account", "id");
        }
        if (m.group(3) == null) {
            JsonArray list = new JsonArray();
            for (String s : catalogue.keySet()) {
                if (mine(id).contains(s)) {
                    list.add(view(id, s));
                }
            }
            for (String s : catalogue.keySet()) {
                if (!mine(id).contains(s)) {
                    list.add(view(id, s));
                }
            }
            return ok(list);
        }
        return r.method.equals("PATCH") ? patch(server.users.get(id), m.group(3), r.json()) : null;
    }

    private Set<String> mine(String userId) {
        Set<String> mine = owned.get(userId);
        if (mine == null) {
            mine = new LinkedHashSet<>();
            owned.put(userId, mine);
        }
        return mine;
    }

    /** The text of the user's active shoutout, or null when they have none. */
    String shoutout(String userId) {
        return active.containsKey(userId) ? str(catalogue.get(active.get(userId)), "text") : null;
    }

    private JsonObject view(String userId, String shoutoutId) {
        JsonObject s = catalogue.get(shoutoutId).deepCopy();
        s.addProperty("owned", mine(userId).contains(shoutoutId));
        s.addProperty("active", shoutoutId.equals(active.get(userId)));
        return s;
    }

    /** {owned: true} buys the shoutout with Z and makes it active; {active: true} activates an owned one. */
    private StandInServer.Reply patch(JsonObject user, String shoutoutId, JsonObject body) {
        String userId = str(user, "id");
        JsonObject s = catalogue.get(shoutoutId);
        if (s == null) {
            return error(404, "NOT_FOUND", "No such shoutout", "id");
        }
        boolean buy = body.has("owned") && body.get("owned").getAsBoolean();
        if (buy && !mine(userId).contains(shoutoutId)) {
            int price = s.get("price").getAsInt();
            int balance = user.get("z_balance").getAsInt();
            if (price > balance) {
                return error(402, "INSUFFICIENT_FUNDS", "Not enough Z to buy this shoutout", "price");
            }
            user.addProperty("z_balance", balance - price);
            mine(userId).add(shoutoutId);
        } else if (!mine(userId).contains(shoutoutId)) {
            return error(422, "NOT_OWNED", "Buy this shoutout first", "id");
        }
        active.put(userId, shoutoutId);
        return ok(view(userId, shoutoutId));
    }

    /** The user's public profile; pvp_match_history is their record in the matches they played with me. */
    private JsonObject profile(StandInServer server, JsonObject user, String me) {
        String id = str(user, "id");
        JsonObject p = new JsonObject();
        for (String key : new String[]{"id", "username", "avatar_url", "flag_url", "joined_date"}) {
            if (user.has(key)) {
                p.add(key, user.get(key));
            }
        }
        StringBuilder recent = new StringBuilder();
        StringBuilder pvp = new StringBuilder();
        int wins = 0;
        int streak = 0;
        for (JsonObject match : server.matches.values()) {
            if (!"COMPLETED".equals(str(match, "state"))) {
                continue;
            }
            boolean withMe = false;
            JsonObject mine = null;
            for (JsonElement e : match.getAsJsonArray("players")) {
                JsonObject player = e.getAsJsonObject();
                String who = str(player, "user_id");
                withMe |= who.equals(me) && !me.equals(id);
                mine = who.equals(id) ? player : mine;
            }
            if (mine != null) {
                boolean won = mine.get("winner").getAsBoolean();
                char result = mine.get("tie").getAsBoolean() ? 'd' : won ? 'w' : 'l';
                recent.append(result);
                if (withMe) {
                    pvp.append(result);
                }
                wins += won ? 1 : 0;
                streak = won ? streak + 1 : 0;
            }
        }
        p.addProperty("recent_match_history", recent.toString());
        p.addProperty("pvp_match_history", pvp.toString());
        p.addProperty("wins", wins);
        p.addProperty("win_streak", streak);
        String shoutout = shoutout(id);
        p.addProperty("shoutout", shoutout == null ? "" : shoutout);
        JsonObject league = new JsonObject();
        for (JsonElement e : ask(server, me, "/v1/leaderboards", new HashMap<>())) {
            String board = str(e.getAsJsonObject(), "id");
            String prefix = "CASH".equals(str(e.getAsJsonObject(), "type")) ? "cash_" : "z_";
            JsonArray rows = "STARTED".equals(str(e.getAsJsonObject(), "state"))
                    ? ask(server, me, "/v1/leaderboards/" + board + "/players", Collections.singletonMap("limit", "100000"))
                    : new JsonArray();
            for (JsonElement row : rows) {
                if (id.equals(str(row.getAsJsonObject(), "user_id")) && row.getAsJsonObject().get("winnings").getAsDouble() > 0) {
                    league.add(prefix + "rank", row.getAsJsonObject().get("place"));
                    league.add(prefix + "winnings", row.getAsJsonObject().get("winnings"));
                }
            }
        }
        p.add("leaderboard_info", league);
        JsonArray trophies = ask(server, me, "/v1/users/" + id + "/trophies", new HashMap<>());
        JsonArray trophyCase = new JsonArray();
        for (JsonElement e : trophies) {
            String state = str(e.getAsJsonObject(), "state");
            if ("AWARDED".equals(state) || "CLAIMED".equals(state)) {
                trophyCase.add(e.getAsJsonObject().get("picture_url"));
            }
        }
        p.addProperty("trophies_earned", trophyCase.size());
        p.addProperty("trophies_total", trophies.size());
        p.add("trophy_case", trophyCase);
        return p;
    }

    /** The list the server's other areas answer to a GET by me; empty where no area serves the path. */
    private static JsonArray ask(StandInServer server, String me, String path, Map<String, String> query) {
        for (Map.Entry<String, String> token : server.accessTokens.entrySet()) {
            if (token.getValue().equals(me) && server.accessExpiry.get(token.getKey()) > System.currentTimeMillis()) {
                StandInServer.Reply reply = server.route("GET", path, query, "Bearer " + token.getKey(), null, null, new byte[0]);
                JsonElement list = reply.status == 200 ? JsonParser.parseString(reply.body) : null;
                return list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
            }
        }
        return new JsonArray();
    }
}
