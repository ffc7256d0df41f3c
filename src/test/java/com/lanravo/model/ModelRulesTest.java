package com.lanravo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.Test;

/**
 * The model rules the match, scoreboard, prize, error and payment jobs rest on, read from the
 * server's JSON as the API client reads it.
 */
public class ModelRulesTest {

    private static <T> T json(String json, Class<T> type) {
        return JsonParcelable.GSON.fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void playersSortByPositionAndAreOneByTheirId() {
        Player[] players = json("[{'id':'c','position':3},{'id':'a','position':1},"
                + "{'id':'b','position':2},{'id':'a','position':1}]", Player[].class);
        List<Player> sorted = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(players)));
        Collections.sort(sorted);

        assertEquals(3, sorted.size());
        assertEquals(Arrays.asList("a", "b", "c"),
                Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId(), sorted.get(2).getId()));
        assertEquals(1, sorted.indexOf(json("{'id':'b'}", Player.class)));
    }

    @Test
    public void prizesSortByPosition() {
        Tournament t = json("{'type':'CASH','prizes':[{'position':2,'cash_prize':1.5},{'position':1,'cash_prize':3}],"
                + "'custom_prizes':[{'position':3,'name':'Cap'},{'position':1,'name':'Trip'}]}", Tournament.class);
        Collections.sort(t.getPrizes());
        Collections.sort(t.getCustomPrizes());

        assertEquals(3.0, t.getPrizes().get(0).getCashPrize(), 0);
        assertEquals("Trip", t.getCustomPrizes().get(0).getName());
        assertTrue(t.isCash() && t.isCustomPrize() && !t.isZ() && !t.isLiveEvent());
    }

    @Test
    public void matchFindsTheUsersPlayerAndPlacing() {
        Match match = json("{'id':'m1','category':'COMPLETED','started_at':'2016-05-01T12:00:00Z',"
                + "'players':[{'id':'p1','user_id':'u1','position':2,'state':'FINISHED'},"
                + "{'id':'p2','user_id':'u2','position':1,'state':'FINISHED'}]}", Match.class);
        User me = json("{'id':'u2'}", User.class);
        User stranger = json("{'id':'u9'}", User.class);

        Player mine = match.getPlayerByUser(me);
        assertSame(match.getPlayers().get(1), mine);
        assertTrue(mine.isFinished());
        assertNull(match.getPlayerByUser(stranger));
        assertTrue(match.isCompleted());
        assertEquals(1462104000000L, match.getStartedAt().getTime());
        assertTrue(match.getRules().isEmpty());

        mine.setMatch(match);
        assertEquals("m1", mine.getMatchId());
    }

    private static Response response(int code, String body) {
        return new Response.Builder().request(new Request.Builder().url("http://127.0.0.1/v1/user").build())
                .protocol(Protocol.HTTP_1_1).code(code).message("error")
                .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
    }

    @Test
    public void errorIsTheFirstOfTheBodyAndLeavesTheBodyReadable() throws Exception {
        Response response = response(409, "[{\"name\":\"JOIN_STALE_LOCATION\",\"message\":\"m\",\"param\":\"p\"},"
                + "{\"name\":\"OTHER\"}]");

        Error error = Error.fromResponse(response);
        assertEquals("JOIN_STALE_LOCATION", error.name);
        assertEquals("p", error.param);
        assertTrue(response.body().string().startsWith("[{\"name\":\"JOIN_STALE_LOCATION\""));

        assertNull(Error.fromResponse(response(403, "[]")));
        assertNull(Error.fromResponse(response(500, "<html>Server Error</html>")));
    }

    @Test
    public void transactionFactoriesBuildTheirRequests() {
        JsonObject card = JsonParcelable.GSON.toJsonTree(Transaction.createCreditDeposit(
                "o1", "PROMO", "4111111111111111", "07", "25", "123", "90210", true)).getAsJsonObject();
        assertEquals("DEPOSIT_CREDIT_CARD", card.get("type").getAsString());
        assertEquals("o1", card.get("offer_id").getAsString());
        assertEquals("PROMO", card.get("promo_code").getAsString());
        assertEquals(7, card.get("exp_month").getAsInt());
        assertEquals(25, card.get("exp_year").getAsInt());
        assertEquals("90210", card.get("zip_code").getAsString());
        assertTrue(card.get("save_card").getAsBoolean());

        Transaction stored = Transaction.createCreditDepositUsingStoredInfo("o1", null);
        assertNull(stored.getCardNumber());
        assertTrue(JsonParcelable.GSON.toJsonTree(stored).getAsJsonObject().get("use_stored_info").getAsBoolean());

        JsonObject payPal = JsonParcelable.GSON.toJsonTree(
                Transaction.createPayPalDeposit("o2", null, "PAY-1")).getAsJsonObject();
        assertEquals("DEPOSIT_PAYPAL_CLIENT", payPal.get("type").getAsString());
        assertEquals("PAY-1", payPal.get("paypal_payment_id").getAsString());

        JsonObject claim = JsonParcelable.GSON.toJsonTree(Transaction.createClaimTicketzPrize(
                json("{'id':'tp1','ticketz_cost':500}", TicketzPrize.class))).getAsJsonObject();
        assertEquals("tp1", claim.get("ticketz_prize_id").getAsString());

        Transaction withdrawal = Transaction.createWithdrawalTransaction(12.5, null);
        assertEquals("WITHDRAWAL", withdrawal.getType());
        assertEquals(12.5, withdrawal.getCashAmount(), 0);
    }
}
