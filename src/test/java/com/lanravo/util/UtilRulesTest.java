package com.lanravo.util;

import android.content.Context;

import com.google.gson.Gson;
import com.lanravo.R;
import com.lanravo.api.OAuthApi;
import com.lanravo.model.Match;
import com.lanravo.model.SettingCell;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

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
    public void keySequenceMatchesTheLastKeysInOrder() {
        KeySequence keys = new KeySequence(3);
        keys.addKeyPress(1);
        keys.addKeyPress(2);
        assertFalse(keys.equals(new Integer[]{1, 2, 3}));
        keys.addKeyPress(3);
        keys.addKeyPress(4);
        assertTrue(keys.equals(new Integer[]{2, 3, 4}));
        assertFalse(keys.equals(new Integer[]{1, 2, 3}));
        assertFalse(keys.equals(new Integer[]{4, 3, 2}));
    }

    @Test
    public void passwordValidationNamesTheFailedRule() {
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
        assertEquals(noon, DateUtils.getServerDate("2016-05-01T14:00:00+02:00").getTime());
        assertNull(DateUtils.getServerDate("May 1st"));
        assertNull(DateUtils.getServerDate(null));
        String sent = DateUtils.getPreciseUtcDatetimeAsString();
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
        assertArrayEquals(drawn, new int[]{theirs.nextInt(1000), theirs.nextInt(1000), theirs.nextInt(1000)});
    }

    @Test
    public void preferencesSurviveANewInstance() {
        Context app = RuntimeEnvironment.getApplication();
        LanravoPreferences prefs = new LanravoPreferences(app);
        OAuthApi.Grant grant = new OAuthApi.Grant();
        grant.accessToken = "token-1";
        grant.expiresIn = 3600;
        prefs.updateGrant(grant, 1000L);
        prefs.setCurrentUserId("u1");
        prefs.updateSettings(GSON.fromJson("[{'name':'HEARTBEAT_SECONDS','value':'5'}]", SettingCell[].class));
        PushToken token = new PushToken("gcm-token");
        token.id = "push-1";
        prefs.savePushToken(token);
        prefs.savePushMessage(new PushMessage("challenge"));

        LanravoPreferences again = new LanravoPreferences(app);
        assertEquals("token-1", again.getGrant().accessToken);
        assertEquals(1000L, again.getGrantTime());
        assertEquals("u1", again.getCurrentUserId());
        assertEquals("5", again.getSetting(GameSetting.HEARTBEAT_SECONDS));
        assertNull(again.getSetting(GameSetting.HEARTBEAT_STATUS));
        assertTrue(again.getRegisteredPushIDS().contains("push-1"));
        assertEquals("challenge", again.getPushMessages()[0].action);
        assertEquals(0, again.getPushMessages().length);
        assertEquals("http://127.0.0.1:8931/", again.getServerUrl());
        assertTrue(again.isCustomEnvironment());
        assertEquals("1", again.getGameId());
    }
}
