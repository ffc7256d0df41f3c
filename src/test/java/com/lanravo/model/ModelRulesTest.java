/*
 * Checks how model objects parsed from JSON sort, compare and find each other, and how Error reads
 * a failed HTTP response. Each test builds its objects through the json helper, then sorts,
 * dedupes or searches them and compares the outcome with fixed values. The error test makes OkHttp
 * responses in memory with the response helper, so nothing goes over the network.
 */
package com.lanravo.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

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
 * The model rules the match, scoreboard, prize and error jobs rest on, read from the
 * server's JSON as the API client reads it.
 */
public class ModelRulesTest {

    private static <T> T json(String json, Class<T> type) {
        // Single quotes become double quotes so the JSON needs no escaping inside Java strings; a
        // value therefore cannot hold an apostrophe.
        return JsonParcelable.GSON.fromJson(json.replace('\'', '"'), type);
    }

    @Test
    public void playersSortByPositionAndAreOneByTheirId() {
        Player[] players = json("[{'id':'c','position':3},{'id':'a','position':1},"
                + "{'id':'b','position':2},{'id':'a','position':1}]", Player[].class);
        // The set drops the second 'a' only if Player equality counts both as one; sorting
        // positions 1, 2, 3 then gives a, b, c.
        List<Player> sorted = new ArrayList<>(new LinkedHashSet<>(Arrays.asList(players)));
        Collections.sort(sorted);

        assertEquals(3, sorted.size());
        assertEquals(Arrays.asList("a", "b", "c"),
                Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId(), sorted.get(2).getId()));
        // The probe has no position yet is found at index 1, so equality is expected to rest on
        // the id alone.
        assertEquals(1, sorted.indexOf(json("{'id':'b'}", Player.class)));
    }

    @Test
    public void prizesSortByPosition() {
        Tournament t = json("{'type':'CASH','prizes':[{'position':2,'cash_prize':1.5},{'position':1,'cash_prize':3}],"
                + "'custom_prizes':[{'position':3,'name':'Cap'},{'position':1,'name':'Trip'}]}", Tournament.class);
        // Sorting what the getters return only shows in the next get if they hand back the
        // tournament's own lists, not copies.
        Collections.sort(t.getPrizes());
        Collections.sort(t.getCustomPrizes());

        assertEquals(3.0, t.getPrizes().get(0).getCashPrize(), 0);
        assertEquals("Trip", t.getCustomPrizes().get(0).getName());
    }

    @Test
    public void matchFindsTheUsersPlayer() {
        Match match = json("{'id':'m1','players':[{'id':'p1','user_id':'u1'},{'id':'p2','user_id':'u2'}]}", Match.class);
        User me = json("{'id':'u2'}", User.class);
        User stranger = json("{'id':'u9'}", User.class);

        // The very Player object held in the list is expected, matched by user_id against the
        // user's id; u9 matches none.
        assertSame(match.getPlayers().get(1), match.getPlayerByUser(me));
        assertNull(match.getPlayerByUser(stranger));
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
        // An OkHttp body is normally read only once, so reading it whole here shows that
        // fromResponse left it readable.
        assertTrue(response.body().string().startsWith("[{\"name\":\"JOIN_STALE_LOCATION\""));

        assertNull(Error.fromResponse(response(403, "[]")));
        assertNull(Error.fromResponse(response(500, "<html>Server Error</html>")));
    }
}
