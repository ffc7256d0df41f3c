/*
 * Stand-in for the payment side of the tournament backend (billing, which can't be had). Card and
 * PayPal deposits and entry purchases answer unpaid: they are declined unless a test sets paid.
 * Withdrawals move what the stand-in holds for the player, keep a pending request that can be
 * cancelled, and every movement is written to the player's transaction history. The store names
 * the player's stored card (its last four digits and zip) and the PayPal account; bought live-event
 * entries are kept on the server, which reports and spends them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PaymentRoutes implements StandInServer.Routes {
    /** Billing answers unpaid; only tests set this. */
    public static boolean paid;
    public static final double WITHDRAWAL_FEE = 1.5;

    private static final Pattern PATH = Pattern.compile("^/v1/users/([^/]+)/(transactions|withdrawal_requests|ticket_purchases)(?:/([^/]+))?$");

    /** Deposit offers of the store: id, amount, bonus. */
    private final Map<String, double[]> offers = new HashMap<>();
    /** Per user, newest first. */
    private final Map<String, List<JsonObject>> history = new HashMap<>();
    private final Map<String, List<JsonObject>> withdrawals = new HashMap<>();
    /** The card kept for each user: last four digits and zip. */
    private final Map<String, JsonObject> storedCards = new HashMap<>();
    private final JsonArray categories = new JsonArray();
    private int nextId = 1;

    PaymentRoutes(StandInServer server) {
        offers.put("cash10", new double[]{10, 0});
        offers.put("cash25", new double[]{25, 5});
        category("All", "");
        category("Cash", "CASH");
        category("Z", "Z");
        category("Ticketz", "TICKETZ");
        JsonObject live = new JsonObject();
        live.addProperty("name", "Live Cup");
        live.addProperty("end", StandInServer.iso(new Date(System.currentTimeMillis() + 7 * 86400000L)));
        live.addProperty("share_message", "Play the Live Cup with me");
        JsonArray ticketOffers = new JsonArray();
        ticketOffers.add(ticketOffer("entries1", "Single", 1, 0.99));
        ticketOffers.add(ticketOffer("entries5", "Five pack", 5, 3.99));
        live.add("ticket_offers", ticketOffers);
        JsonObject t = new JsonObject();
        t.addProperty("id", "live1");
        t.addProperty("name", "Live Cup");
        t.addProperty("description", "A week-long live event");
        t.addProperty("type", "CASH");
        t.addProperty("cash_fee", 0);
        t.addProperty("z_fee", 0);
        t.addProperty("max_players", 1);
        t.addProperty("entries_required", 1);
        t.addProperty("start", StandInServer.iso(new Date()));
        t.add("end", live.get("end"));
        t.addProperty("total_cash_prize", 0);
        t.addProperty("total_z_prize", 0);
        t.add("prizes", new JsonArray());
        t.add("live_event", live);
        server.tournaments.put("live1", t);
        server.category("EVENT", "Events", "Buy entries, play all week", t);
    }

    private void category(String text, String type) {
        JsonObject c = new JsonObject();
        c.addProperty("text", text);
        c.addProperty("type", type);
        categories.add(c);
    }

    private static JsonObject ticketOffer(String id, String title, int count, double amount) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", title);
        o.addProperty("entries", count);
        o.addProperty("amount", amount);
        return o;
    }

    @Override
    public StandInServer.Reply route(StandInServer server, StandInServer.Request r) {
        if (r.path.equals("/v1/transaction_categories")) {
            return StandInServer.ok(categories);
        }
        if (r.path.equals("/v1/store")) {
            return StandInServer.ok(store(r.me));
        }
        Matcher m = PATH.matcher(r.path);
        if (!m.matches()) {
            return null;
        }
        JsonObject body = r.json();
        if (m.group(2).equals("transactions") && r.method.equals("POST") && "TICKETZ_PRIZE".equals(StandInServer.str(body, "type"))) {
            return null;
        }
        JsonObject user = server.users.get(m.group(1));
        if (user == null || !m.group(1).equals(r.me)) {
            return StandInServer.error(403, "FORBIDDEN", "Not your account", "id");
        }
        String id = r.me;
        switch (m.group(2) + " " + r.method) {
            case "transactions GET":
                return page(id, r.query);
            case "transactions POST":
                return "WITHDRAWAL".equals(StandInServer.str(body, "type")) ? withdraw(user, body) : deposit(user, body);
            case "withdrawal_requests GET":
                JsonArray pending = new JsonArray();
                for (JsonObject request : withdrawals.getOrDefault(id, new ArrayList<JsonObject>())) {
                    pending.add(request);
                }
                return StandInServer.ok(pending);
            case "withdrawal_requests DELETE":
                return cancel(user, m.group(3));
            case "ticket_purchases POST":
                return purchase(server, user, body);
            default:
                return StandInServer.error(404, "NOT_FOUND", "No such path " + r.path, null);
        }
    }

    /** The card kept for the user, if any, and the PayPal account, in PayPal's offline mode. */
    private JsonObject store(String userId) {
        JsonObject store = new JsonObject();
        if (storedCards.containsKey(userId)) {
            store.add("stored_card", storedCards.get(userId));
        }
        JsonObject payPal = new JsonObject();
        payPal.addProperty("environment", "mock");
        payPal.addProperty("client_id", "stand-in");
        store.add("paypal", payPal);
        return store;
    }

    /** Keeps the last four digits of the body's card and its zip, under the given key, as the user's card. */
    private void saveCard(String userId, JsonObject body, String zipKey) {
        String number = StandInServer.str(body, "card_number");
        JsonObject card = new JsonObject();
        card.addProperty("last_four", number.substring(number.length() - 4));
        card.add("zip", body.get(zipKey));
        card.addProperty("valid", true);
        storedCards.put(userId, card);
    }

    private static StandInServer.Reply declined() {
        return StandInServer.error(402, "PAYMENT_DECLINED", "Payments are not taken here: the payment was declined", "payment");
    }

    private static double cash(JsonObject user, String key) {
        return user.get(key).getAsDouble();
    }

    private JsonObject record(JsonObject user, String type, double cash, double bonus) {
        String id = StandInServer.str(user, "id");
        user.addProperty("cash_balance", cash(user, "cash_balance") + cash + bonus);
        user.addProperty("bonus_balance", cash(user, "bonus_balance") + bonus);
        JsonObject t = new JsonObject();
        t.addProperty("id", "tx" + nextId++);
        t.addProperty("type", type);
        t.addProperty("created_at", StandInServer.iso(new Date()));
        t.addProperty("cash_amount", cash + bonus);
        t.addProperty("bonus_cash_amount", bonus);
        t.addProperty("cash_balance", cash(user, "cash_balance"));
        t.add("z_balance", user.get("z_balance"));
        if (!history.containsKey(id)) {
            history.put(id, new ArrayList<JsonObject>());
        }
        history.get(id).add(0, t);
        return t;
    }

    private StandInServer.Reply deposit(JsonObject user, JsonObject body) {
        double[] offer = offers.get(StandInServer.str(body, "offer_id"));
        if (offer == null) {
            return StandInServer.error(422, "INVALID_OFFER", "No such offer", "offer_id");
        }
        boolean stored = body.has("use_stored_info") && body.get("use_stored_info").getAsBoolean();
        String userId = StandInServer.str(user, "id");
        if (stored && !storedCards.containsKey(userId)) {
            return StandInServer.error(422, "NO_STORED_CARD", "No card is stored for this account", "use_stored_info");
        }
        // The decline comes after the offer and stored-card checks, so those errors still come
        // back while paid is false, and on a decline no card is saved and no row is recorded.
        if (!paid) {
            return declined();
        }
        if (body.has("save_card") && body.get("save_card").getAsBoolean()) {
            saveCard(userId, body, "zip_code");
        }
        JsonArray rows = new JsonArray();
        rows.add(record(user, "DEPOSIT", offer[0], 0));
        if (offer[1] > 0) {
            rows.add(record(user, "BONUS", 0, offer[1]));
        }
        return StandInServer.ok(rows);
    }

    /** Withdrawable cash excludes the bonus; below $10 a fee is taken as well. */
    private StandInServer.Reply withdraw(JsonObject user, JsonObject body) {
        double amount = body.has("cash_amount") ? body.get("cash_amount").getAsDouble() : 0;
        double fee = amount < 10 ? WITHDRAWAL_FEE : 0;
        if (amount <= 0 || amount + fee > Math.floor(cash(user, "cash_balance") - cash(user, "bonus_balance"))) {
            return StandInServer.error(422, "INVALID_AMOUNT", "That amount can't be withdrawn", "cash_amount");
        }
        JsonArray rows = new JsonArray();
        JsonObject t = record(user, "WITHDRAWAL", -amount, 0);
        rows.add(t);
        if (fee > 0) {
            rows.add(record(user, "WITHDRAWAL_FEE", -fee, 0));
        }
        JsonObject request = new JsonObject();
        request.addProperty("id", "wr" + nextId++);
        request.addProperty("amount", amount + fee);
        request.add("created_at", t.get("created_at"));
        String userId = StandInServer.str(user, "id");
        if (!withdrawals.containsKey(userId)) {
            withdrawals.put(userId, new ArrayList<JsonObject>());
        }
        withdrawals.get(userId).add(request);
        return StandInServer.ok(rows);
    }

    private StandInServer.Reply cancel(JsonObject user, String requestId) {
        List<JsonObject> pending = withdrawals.getOrDefault(StandInServer.str(user, "id"), new ArrayList<>());
        for (JsonObject request : pending) {
            if (request.get("id").getAsString().equals(requestId)) {
                pending.remove(request);
                record(user, "WITHDRAWAL_CANCELED", request.get("amount").getAsDouble(), 0);
                return StandInServer.ok(new JsonObject());
            }
        }
        return StandInServer.error(404, "NOT_FOUND", "No such pending withdrawal", "id");
    }

    /** A page of the history after the row starting_after names ("0" or none: from the newest). */
    private StandInServer.Reply page(String userId, Map<String, String> q) {
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : 50;
        String after = q.get("starting_after");
        String category = q.getOrDefault("category", "");
        boolean started = after == null || after.equals("0");
        JsonArray rows = new JsonArray();
        for (JsonObject t : history.getOrDefault(userId, new ArrayList<>())) {
            if (started && rows.size() < limit && inCategory(t, category)) {
                rows.add(t);
            }
            started |= t.get("id").getAsString().equals(after);
        }
        return StandInServer.ok(rows);
    }

    private static boolean inCategory(JsonObject t, String category) {
        String key = category.equals("CASH") ? "cash_amount" : category.equals("Z") ? "z_amount"
                : category.equals("TICKETZ") ? "ticketz_amount" : null;
        JsonElement amount = key == null ? null : t.get(key);
        return key == null || amount != null && amount.getAsDouble() != 0;
    }

    private StandInServer.Reply purchase(StandInServer server, JsonObject user, JsonObject body) {
        if (!body.has("card_number") && !body.has("use_stored_info") && !body.has("paypal_payment_id")) {
            return StandInServer.error(422, "NO_PAYMENT", "Neither a card nor a PayPal payment was given", "payment");
        }
        String offerId = StandInServer.str(body, "live_event_ticket_offer");
        for (JsonObject t : server.tournaments.values()) {
            JsonElement live = t.get("live_event");
            if (live == null || !live.isJsonObject() || !live.getAsJsonObject().has("ticket_offers")) {
                continue;
            }
            for (JsonElement o : live.getAsJsonObject().getAsJsonArray("ticket_offers")) {
                if (offerId != null && offerId.equals(StandInServer.str(o.getAsJsonObject(), "id"))) {
                    // The decline is reached only once the offer is found, so an unknown offer
                    // still gets INVALID_OFFER while unpaid; a declined purchase adds no entries
                    // and saves no card.
                    if (!paid) {
                        return declined();
                    }
                    String userId = StandInServer.str(user, "id");
                    if (body.has("save_info") && body.get("save_info").getAsBoolean()) {
                        saveCard(userId, body, "zip");
                    }
                    String key = userId + "/" + StandInServer.str(t, "id");
                    server.entries.put(key, server.entries.getOrDefault(key, 0) + o.getAsJsonObject().get("entries").getAsInt());
                    JsonObject reply = new JsonObject();
                    reply.addProperty("entries_remaining", server.entries.get(key));
                    return StandInServer.ok(reply);
                }
            }
        }
        return StandInServer.error(422, "INVALID_OFFER", "No such ticket offer", "live_event_ticket_offer");
    }
}
