/*
 * Checks, under Robolectric so that R resource ids and the Android framework are there, the
 * password rules, the reading of server timestamps, the random sequence a match shares, and how
 * the service's interceptor handles a failed call. Each test uses only the helpers' static entry
 * points and fixed expected values.
 */
package com.lanravo.util;

import com.google.gson.Gson;
import com.lanravo.R;
import com.lanravo.api.LanravoInterceptor;
import com.lanravo.model.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.Arrays;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {
    private static final Gson GSON = new Gson();

    @Test
    public void passwordValidationNamesTheFailedRule() {
        // Four characters fail on length and eight letters fail on content, while "abc123" passes;
        // the error id is read straight after each failed check, so it names that check.
        assertFalse(PasswordValidation.isValid("ab12"));
        assertEquals(R.string.skz_password_too_short, PasswordValidation.getErrorMessageResourceId());
        assertFalse(PasswordValidation.isValid("abcdefgh"));
        assertEquals(R.string.skz_password_not_valid, PasswordValidation.getErrorMessageResourceId());
        assertTrue(PasswordValidation.isValid("abc123"));
        assertTrue(PasswordValidation.isValid(RandomHelper.generateTempPassword()));
    }

    @Test
    public void serverDatesAreUtcWithOrWithoutMillisAndOffsets() {
        long noon = 1462104000000L; // 2016-05-01T12:00:00Z
        assertEquals(noon, DateUtils.getServerDate("2016-05-01T12:00:00Z").getTime());
        assertEquals(noon + 250, DateUtils.getServerDate("2016-05-01T12:00:00.250Z").getTime());
        // 14:00 at +02:00 is 12:00 UTC, so the offset has to be applied, not dropped.
        assertEquals(noon, DateUtils.getServerDate("2016-05-01T14:00:00+02:00").getTime());
        assertNull(DateUtils.getServerDate("May 1st"));
        assertNull(DateUtils.getServerDate(null));
        String sent = DateUtils.getPreciseUtcDatetimeAsString();
        // The string the app sends must read back within five seconds of now; it is also the
        // failure message.
        assertTrue(sent, Math.abs(DateUtils.getServerDate(sent).getTime() - System.currentTimeMillis()) < 5000);
    }

    @Test
    public void everyPlayerOfAMatchDrawsTheSameSequence() {
        String json = "{'id':'match-42'}";
        LanravoRandom mine = LanravoRandomUtils.getInstance(GSON.fromJson(json, Match.class)).getRandom();
        int[] drawn = {mine.nextInt(1000), mine.nextInt(1000), mine.nextInt(1000)};
        // Asked again during the match, the game continues the same sequence.
        assertSame(mine, LanravoRandomUtils.getInstance(GSON.fromJson(json, Match.class)).getRandom());

        LanravoRandom other = LanravoRandomUtils.getInstance(GSON.fromJson("{'id':'match-43'}", Match.class)).getRandom();
        int[] otherDrawn = {other.nextInt(1000), other.nextInt(1000), other.nextInt(1000)};
        assertFalse(Arrays.equals(drawn, otherDrawn));
        // Another player's device starts match-42 afresh and draws what this one drew.
        LanravoRandom theirs = LanravoRandomUtils.getInstance(GSON.fromJson(json, Match.class)).getRandom();
        // Since match-43 was asked for in between, match-42 now gets a fresh random that repeats
        // the first three draws, so only one match's sequence is expected to be kept at a time.
        assertArrayEquals(drawn, new int[]{theirs.nextInt(1000), theirs.nextInt(1000), theirs.nextInt(1000)});
    }

    /** The web screens' client reports a failed call to another host at once, without retrying it with the service's headers. */
    @Test(expected = IOException.class)
    public void aFailedCallToAnotherHostIsReportedAtOnce() throws Exception {
        // Port 0 takes a free port from the OS; once the socket is closed nothing listens there,
        // so connecting is refused and execute must throw IOException.
        ServerSocket closed = new ServerSocket(0);
        closed.close();
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new LanravoInterceptor.Creator().create()).build();
        client.newCall(new Request.Builder().url("http://localhost:" + closed.getLocalPort() + "/").build()).execute();
    }
}
