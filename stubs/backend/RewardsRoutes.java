/*
 * Stand-in backend area (part of the stand-in for the game's server): leagues, ticketz and
 * trophies. Each league (a cash and a Z leaderboard) ranks its seeded rivals and the players by the
 * prizes they won in matches completed since it started (the first leagues also hold seeded rivals'
 * earlier winnings); a player unlocks the leagues with
 * UNLOCK_GAMES completed matches. Ticketz prizes are bought from the player's ticketz balance
 * through the payment path's TICKETZ_PRIZE transaction; trophies follow the player's completed
 * matches and are claimed once awarded, paying their prize.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static backend.StandInServer.error;
import static backend.StandInServer.ok;
import static backend.StandInServer.str;

public class RewardsRoutes implements StandInServer.Routes {
    static final int UNLOCK_GAMES = 1;
    private static final long WEEK = 7L * 24 * 3600 * 1000;
    /** Ticketz to reach each multiplier tier (1x, 2x, 3x, 4x, 6x). */
    private static final int[] TIERS = {0, 1000, 5000, 10000, 25000};
    private static final int[] MULTIPLIERS = {1, 2, 3, 4, 6};
    private static final Pattern LEADERBOARD = Pattern.compile("^/v1/leaderboards/([^/]+)/players$");
    private static final Pattern USER = Pattern.compile("^/v1/users/([^/]+)/(trophies|transactions)(?:/([^/]+))?$");

    private static RewardsRoutes current;

    private final Map<String, JsonObject> boards = new LinkedHashMap<>();
    /** Per board: the matches completed before it started, and (once ended) its final rows. */
    private final Map<String, Set<String>> before = new HashMap<>();
    private final Map<String, List<JsonObject>> standings = new HashMap<>();
    private final Map<String, JsonObject> prizes = new LinkedHashMap<>();
    private final Map<String, JsonObject> trophies = new LinkedHashMap<>();
    private final Map<String, Set<String>> claimed = new HashMap<>();
    private final Map<String, JsonArray> transactions = new HashMap<>();
    private int nextBoard = 1;

    public RewardsRoutes(StandInServer server) {
        current = this;
        for (int i = 1; i <= 120; i++) {
            JsonObject rival = new JsonObject();
            rival.addProperty("id", "rival" + i);
            rival.addProperty("username", "Rival" + i);
            rival.addProperty("flag_url", "http://127.0.0.1:" + StandInServer.PORT + "/flags/us.png");
            rival.addProperty("joined_date", StandInServer.iso(new Date()));
            server.users.put("rival" + i, rival);
        }
        startLeagues(new HashSet<>());
        prize("Air hockey tee", "Size M or L", 500);
        prize("$10 gift card", "Sent by email", 2500);
        prize("Game console", "Shipped to your address", 25000);
        trophy("First match", "Complete a match", "PLAYED", 1, "Z", 50);
        trophy("First win", "Win a match", "WON", 1, "Z", 100);
        trophy("Regular", "Complete 10 matches", "PLAYED", 10, "CASH", 1);
    }

    private void startLeagues(Set<String> done) {
        board("CASH", done, 25, 10, 5);
        board("Z", done, 500, 250, 100);
    }

    private void board(String type, Set<String> done, double... amounts) {
        JsonObject b = new JsonObject();
        String id = "lb" + nextBoard++;
        b.addProperty("id", id);
        b.addProperty("type", type);
        b.addProperty("state", "STARTED");
        b.addProperty("ends_at", StandInServer.iso(new Date(System.currentTimeMillis() + WEEK)));
        JsonArray list = new JsonArray();
        double total = 0;
        for (int i = 0; i < amounts.length; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("place", i + 1);
            p.addProperty("amount", amounts[i]);
            list.add(p);
            total += amounts[i];
        }
        b.add("prizes", list);
        b.addProperty("total_prizes", total);
        boards.put(id, b);
        before.put(id, done);
    }

    /** Ends the running leagues with their final standings and starts the next ones. */
    public static synchronized void endLeagues(StandInServer server) {
        synchronized (server) {
            Set<String> done = new HashSet<>();
            for (JsonObject m : server.matches.values()) {
                if ("COMPLETED".equals(str(m, "state"))) {
                    done.add(str(m, "id"));
                }
            }
            for (JsonObject b : current.boards.values()) {
                if ("STARTED".equals(str(b, "state"))) {
                    current.standings.put(str(b, "id"), current.rows(server, b));
                    b.addProperty("state", "ENDED");
                    b.addProperty("ends_at", StandInServer.iso(new Date()));
                }
            }
            current.startLeagues(done);
        }
    }

    /** Stands for the ticketz a player earns in cash play, which the stand-in's matches don't pay. */
    public static void earnTicketz(StandInServer server, String userId, long amount) {
        synchronized (server) {
            JsonObject info = server.users.get(userId).getAsJsonObject("ticketz_info");
            long progress = info.get("progress").getAsLong() + amount;
            int tier = 0;
            while (tier + 1 < TIERS.length && progress >= TIERS[tier + 1]) {
                tier++;
            }
            info.addProperty("balance", info.get("balance").getAsLong() + amount);
            info.addProperty("progress", progress);
            info.addProperty("multiplier", MULTIPLIERS[tier]);
            info.addProperty("next_multiplier", tier + 1 < TIERS.length ? MULTIPLIERS[tier + 1] : 0);
            info.addProperty("goal", TIERS[Math.min(tier + 1, TIERS.length - 1)]);
        }
    }

    private void prize(String title, String subtitle, long cost) {
        JsonObject p = new JsonObject();
        p.addProperty("id", "tp" + (prizes.size() + 1));
        p.addProperty("title", title);
        p.addProperty("subtitle", subtitle);
        p.addProperty("description", title + " for " + cost + " ticketz. " + subtitle + ".");
        p.addProperty("ticketz_cost", cost);
        prizes.put(str(p, "id"), p);
    }

    private void trophy(String name, String description, String counts, int goal, String type, double amount) {
        JsonObject t = new JsonObject();
        t.addProperty("id", "tr" + (trophies.size() + 1));
        t.addProperty("name", name);
        t.addProperty("description", description);
        t.addProperty("counts", counts);
        t.addProperty("goal", goal);
        JsonObject prize = new JsonObject();
        prize.addProperty("type", type);
        prize.addProperty("amount", amount);
        t.add("prize", prize);
        trophies.put(str(t, "id"), t);
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request r) {
        if (r.path.equals("/v1/leaderboards")) {
            JsonArray list = new JsonArray();
            for (JsonObject b : boards.values()) {
                JsonObject v = view(server, b, r.me);
                if ("STARTED".equals(str(b, "state")) || v.has("player")) {
                    list.add(v); // an ended league is listed to those who took part
                }
            }
            return ok(list);
        }
        if (r.path.equals("/v1/ticketz_prizes")) {
            JsonArray list = new JsonArray();
            for (JsonObject p : prizes.values()) {
                list.add(p);
            }
            return ok(list);
        }
        if (r.path.equals("/v1/ticketz")) {
            JsonObject status = new JsonObject();
            JsonArray tiers = new JsonArray();
            for (int i = 0; i < TIERS.length; i++) {
                JsonObject tier = new JsonObject();
                tier.addProperty("ticketz", TIERS[i]);
                tier.addProperty("multiplier", MULTIPLIERS[i]);
                tiers.add(tier);
            }
            status.add("tiers", tiers);
            return ok(status);
        }
        Matcher m = LEADERBOARD.matcher(r.path);
        if (m.matches()) {
            JsonObject b = boards.get(m.group(1));
            return b == null ? error(404, "NOT_FOUND", "No such leaderboard", "id") : ok(page(server, b, r.query));
        }
        m = USER.matcher(r.path);
        if (!m.matches() || !server.users.containsKey(m.group(1))) {
            return null;
        }
        String id = m.group(1);
        if (m.group(2).equals("transactions")) {
            JsonObject body = r.json();
            return r.method.equals("POST") && "TICKETZ_PRIZE".equals(str(body, "type"))
                    ? claimPrize(server, id, r, body) : null;
        }
        if (m.group(3) == null) {
            JsonArray list = new JsonArray();
            for (String t : trophies.keySet()) {
                list.add(trophy(server, id, t));
            }
            return ok(list);
        }
        if (!r.method.equals("PATCH")) {
            return null;
        }
        if (!id.equals(r.me)) {
            return error(403, "FORBIDDEN", "Not your account", "id");
        }
        JsonObject t = trophies.containsKey(m.group(3)) ? trophy(server, id, m.group(3)) : null;
        if (t == null || !"AWARDED".equals(str(t, "state"))) {
            return error(422, "NOT_AWARDED", "Only an awarded trophy can be claimed", "state");
        }
        if (!claimed.containsKey(id)) {
            claimed.put(id, new HashSet<String>());
        }
        claimed.get(id).add(str(t, "id"));
        JsonObject prize = t.getAsJsonObject("prize");
        JsonObject user = server.users.get(id);
        String balance = "Z".equals(str(prize, "type")) ? "z_balance" : "cash_balance";
        user.addProperty(balance, user.get(balance).getAsDouble() + prize.get("amount").getAsDouble());
        if (balance.equals("z_balance")) {
            user.addProperty(balance, user.get(balance).getAsInt());
        }
        return ok(trophy(server, id, str(t, "id")));
    }

    // ---- ticketz ----

    private StandInServer.Reply claimPrize(StandInServer server, String id, StandInServer.Request r, JsonObject body) {
        if (!id.equals(r.me)) {
            return error(403, "FORBIDDEN", "Not your account", "id");
        }
        String key = id + "/" + r.query.get("transactionId");
        if (transactions.containsKey(key)) {
            return ok(transactions.get(key));
        }
        JsonObject prize = prizes.get(str(body, "ticketz_prize_id"));
        if (prize == null) {
            return error(422, "INVALID_PRIZE", "No such ticketz prize", "ticketz_prize_id");
        }
        JsonObject info = server.users.get(id).getAsJsonObject("ticketz_info");
        long cost = prize.get("ticketz_cost").getAsLong();
        long balance = info.get("balance").getAsLong();
        if (cost > balance) {
            return error(402, "INSUFFICIENT_TICKETZ", "Not enough ticketz for this prize", "ticketz_prize_id");
        }
        info.addProperty("balance", balance - cost);
        JsonObject t = new JsonObject();
        t.addProperty("id", "tx-" + key.hashCode());
        t.addProperty("type", "TICKETZ_PRIZE");
        t.addProperty("ticketz_prize_id", str(prize, "id"));
        t.addProperty("ticketz_amount", -cost);
        t.addProperty("ticketz_balance", balance - cost);
        t.addProperty("created_at", StandInServer.iso(new Date()));
        JsonArray reply = new JsonArray();
        reply.add(t);
        transactions.put(key, reply);
        return ok(reply);
    }

    // ---- trophies ----

    private JsonObject trophy(StandInServer server, String userId, String trophyId) {
        JsonObject t = trophies.get(trophyId).deepCopy();
        int progress = 0;
        for (JsonObject match : server.matches.values()) {
            JsonObject p = StandInServer.playerOf(match, userId);
            if (p != null && "COMPLETED".equals(str(match, "state"))
                    && (str(t, "counts").equals("PLAYED") || p.get("winner").getAsBoolean())) {
                progress++;
            }
        }
        int goal = t.get("goal").getAsInt();
        t.addProperty("progress", Math.min(progress, goal));
        t.addProperty("state", claimed.getOrDefault(userId, new HashSet<>()).contains(trophyId) ? "CLAIMED"
                : progress >= goal ? "AWARDED" : "IN_PROGRESS");
        t.remove("counts");
        return t;
    }

    // ---- leagues ----

    /** The board's rows by place: the seeded rivals and each player with a match completed since it started. */
    private List<JsonObject> rows(StandInServer server, JsonObject b) {
        String id = str(b, "id");
        if (standings.containsKey(id)) {
            return standings.get(id);
        }
        boolean cash = "CASH".equals(str(b, "type"));
        Map<String, Double> won = new LinkedHashMap<>();
        if (before.get(id).isEmpty()) {
            for (int i = 1; i <= (cash ? 20 : 120); i++) {
                won.put("rival" + i, (cash ? 2.0 : 10.0) * (121 - i));
            }
        }
        for (JsonObject match : server.matches.values()) {
            if ("COMPLETED".equals(str(match, "state")) && !before.get(id).contains(str(match, "id"))) {
                for (JsonElement e : match.getAsJsonArray("players")) {
                    JsonObject p = e.getAsJsonObject();
                    Double sum = won.get(str(p, "user_id"));
                    won.put(str(p, "user_id"), (sum == null ? 0 : sum) + p.get(cash ? "cash_prize" : "z_prize").getAsDouble());
                }
            }
        }
        List<Map.Entry<String, Double>> ranked = new ArrayList<>(won.entrySet());
        ranked.sort(new Comparator<Map.Entry<String, Double>>() {
            @Override
            public int compare(Map.Entry<String, Double> x, Map.Entry<String, Double> y) {
                return Double.compare(y.getValue(), x.getValue());
            }
        });
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, Double> e : ranked) {
            JsonObject user = server.users.get(e.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("id", id + "-" + e.getKey());
            row.addProperty("user_id", e.getKey());
            row.addProperty("name", str(user, "username"));
            row.add("picture_url", user.get("avatar_url"));
            row.add("flag_url", user.get("flag_url"));
            row.addProperty("place", rows.size() + 1);
            row.addProperty("winnings", e.getValue());
            row.addProperty("updated_date", str(b, "ends_at"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject view(StandInServer server, JsonObject b, String me) {
        JsonObject v = b.deepCopy();
        List<JsonObject> rows = rows(server, b);
        int played = 0;
        for (JsonObject match : server.matches.values()) {
            played += "COMPLETED".equals(str(match, "state")) && StandInServer.playerOf(match, me) != null ? 1 : 0;
        }
        v.addProperty("locked", played < UNLOCK_GAMES);
        v.addProperty("games_to_unlock", Math.max(0, UNLOCK_GAMES - played));
        v.addProperty("num_players", rows.size());
        JsonArray top = new JsonArray();
        for (JsonObject row : rows) {
            if (top.size() < 3) {
                top.add(row);
            }
            if (me.equals(str(row, "user_id"))) {
                v.add("player", row);
            }
        }
        v.add("top_players", top);
        return v;
    }

    /** Up to limit rows after starting_after, or before ending_before, or from the top. */
    private JsonArray page(StandInServer server, JsonObject b, Map<String, String> q) {
        List<JsonObject> rows = rows(server, b);
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 50;
        int from = 0;
        int to = Math.min(rows.size(), limit);
        for (int i = 0; i < rows.size(); i++) {
            String rowId = str(rows.get(i), "id");
            if (rowId.equals(q.get("starting_after"))) {
                from = i + 1;
                to = Math.min(rows.size(), from + limit);
            } else if (rowId.equals(q.get("ending_before"))) {
                to = i;
                from = Math.max(0, i - limit);
            }
        }
        JsonArray page = new JsonArray();
        for (JsonObject row : rows.subList(from, to)) {
            page.add(row);
        }
        return page;
    }
}
