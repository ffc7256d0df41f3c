/*
 * Stand-in backend, match stream area: the scoreboard page of a match (players ranked by score,
 * paged with limit / starting_after / ending_before / centered), declining a match (a declined
 * rematch is cancelled), and the replay address of each finished player of a recorded match (the
 * stream path the replay recorder publishes to). Seeds one live event, an open Z match that many
 * players have already entered.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StreamRoutes implements StandInServer.Routes {
    private static final Pattern MATCH_PATH = Pattern.compile("^/v1/users/([^/]+)/matches/([^/]+)$");
    /** Players already in the seeded live event. */
    public static final int LIVE_EVENT_PLAYERS = 120;

    StreamRoutes(StandInServer server) {
        long now = System.currentTimeMillis();
        JsonObject t = server.tournament("Weekend Cup", "Z", 0, 60, 1000, 1000);
        String id = StandInServer.str(t, "id");
        t.addProperty("description", "Top score by Sunday wins");
        t.addProperty("start", StandInServer.iso(new Date(now - 3600_000L)));
        t.addProperty("end", StandInServer.iso(new Date(now + 2 * 86400_000L)));
        JsonObject live = new JsonObject();
        live.addProperty("name", "Weekend Cup");
        live.addProperty("end", StandInServer.str(t, "end"));
        live.addProperty("share_message", "I'm playing the Weekend Cup of air hockey");
        live.addProperty("stream_url", "http://127.0.0.1:" + StandInServer.PORT + "/live/weekend-cup");
        t.add("live_event", live);

        JsonObject match = new JsonObject();
        match.addProperty("id", "m-" + id);
        match.addProperty("name", "Weekend Cup");
        match.addProperty("tournament_id", id);
        match.addProperty("state", "OPEN");
        match.addProperty("live_event", true);
        match.addProperty("started_at", StandInServer.str(t, "start"));
        match.add("rules", new JsonArray());
        JsonArray players = new JsonArray();
        for (int i = 1; i <= LIVE_EVENT_PLAYERS; i++) {
            JsonObject p = new JsonObject();
            p.addProperty("id", "pl" + i);
            p.addProperty("user_id", "entrant" + i);
            p.addProperty("match_id", "m-" + id);
            p.addProperty("name", "Entrant " + i);
            p.addProperty("state", "FINISHED");
            p.addProperty("score", 1000 - i * 5);
            p.addProperty("winner", false);
            p.addProperty("tie", false);
            players.add(p);
        }
        match.add("players", players);
        server.matches.put("m-" + id, match);
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request request) {
        for (JsonObject match : server.matches.values()) {
            if (!match.has("record_replay") || !match.get("record_replay").getAsBoolean()) {
                continue;
            }
            for (JsonElement e : match.getAsJsonArray("players")) {
                JsonObject p = e.getAsJsonObject();
                if ("FINISHED".equals(StandInServer.str(p, "state")) && !p.has("replay_url")) {
                    p.addProperty("replay_url", "rtmp://127.0.0.1:1935/replays/" + StandInServer.str(p, "id"));
                }
            }
        }
        Matcher m = MATCH_PATH.matcher(request.path);
        if (!m.matches() || !m.group(1).equals(request.me)) {
            return null;
        }
        JsonObject match = server.matches.get(m.group(2));
        JsonObject me = match == null ? null : StandInServer.playerOf(match, request.me);
        if (request.method.equals("DELETE")) {
            if (me == null) {
                return StandInServer.error(404, "NOT_FOUND", "No such match", "match");
            }
            match.getAsJsonArray("players").remove(me);
            if (match.getAsJsonArray("players").size() == 0) {
                server.matches.remove(m.group(2));
            } else if (match.has("rematch")) {
                // A declined rematch is cancelled and its challenger's fee given back.
                match.addProperty("state", "CANCELED");
                for (JsonElement e : match.getAsJsonArray("players")) {
                    server.pay(server.users.get(StandInServer.str(e.getAsJsonObject(), "user_id")),
                            server.tournaments.get(StandInServer.str(match, "tournament_id")), -1);
                }
            }
            return StandInServer.ok(new JsonObject());
        }
        if (!request.method.equals("GET") || !request.query.containsKey("limit") || me == null) {
            return null;
        }
        JsonObject page = page(match, me, request);
        server.shoutouts(page);
        return StandInServer.ok(page);
    }

    /** The match with its players ranked by score, cut to the requested page. */
    private static JsonObject page(JsonObject match, JsonObject me, StandInServer.Request request) {
        List<JsonObject> ranked = new ArrayList<>();
        for (JsonElement e : match.getAsJsonArray("players")) {
            ranked.add(e.getAsJsonObject());
        }
        ranked.sort(new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(b.get("score").getAsDouble(), a.get("score").getAsDouble());
            }
        });
        int limit = Integer.parseInt(request.query.get("limit"));
        int from = 0;
        int to = ranked.size();
        String after = request.query.get("starting_after");
        String before = request.query.get("ending_before");
        if (after != null) {
            from = indexOf(ranked, after) + 1;
            to = Math.min(ranked.size(), from + limit);
        } else if (before != null) {
            to = Math.max(0, indexOf(ranked, before));
            from = Math.max(0, to - limit);
        } else if ("true".equals(request.query.get("centered"))) {
            from = Math.max(0, Math.min(ranked.indexOf(me) - limit / 2, ranked.size() - limit));
            to = Math.min(ranked.size(), from + limit);
        } else {
            to = Math.min(ranked.size(), limit);
        }
        JsonObject view = match.deepCopy();
        JsonArray page = new JsonArray();
        for (int i = from; i < to; i++) {
            JsonObject p = ranked.get(i).deepCopy();
            p.addProperty("position", i + 1);
            page.add(p);
        }
        view.add("players", page);
        String category = "COMPLETED".equals(StandInServer.str(match, "state")) ? "COMPLETED"
                : "STARTED".equals(StandInServer.str(me, "state")) ? "YOUR_TURN" : "PENDING";
        view.addProperty("category", category);
        view.addProperty("completed", "COMPLETED".equals(category));
        return view;
    }

    private static int indexOf(List<JsonObject> players, String playerId) {
        for (int i = 0; i < players.size(); i++) {
            if (playerId.equals(StandInServer.str(players.get(i), "id"))) {
                return i;
            }
        }
        throw new IllegalArgumentException("No such player " + playerId);
    }
}
