package com.lanravo.context;

import android.content.Intent;

import com.lanravo.model.Match;
import com.lanravo.model.Tournament;

/**
 * The match being played and its tournament, plus the screen-capture permission the replay uses.
 */
public final class LanravoContext {
    private static Match currentMatch;
    private static Tournament currentTournament;
    private static Tournament mostRecentTournament;
    private static int replayResultCode;
    private static Intent replayResultData;

    private LanravoContext() {
    }

    public static synchronized void setCurrentMatch(Tournament tournament, Match match) {
        currentTournament = tournament;
        mostRecentTournament = tournament;
        currentMatch = match;
    }

    public static synchronized Match getCurrentMatch() {
        return currentMatch;
    }

    public static synchronized Tournament getCurrentTournament() {
        return currentTournament;
    }

    /**
     * The tournament of the last match, kept after the match is cleared.
     */
    public static synchronized Tournament getMostRecentTournament() {
        return mostRecentTournament;
    }

    public static synchronized void clearCurrentMatch() {
        currentMatch = null;
        currentTournament = null;
    }

    public static synchronized void setReplayPermissions(int resultCode, Intent data) {
        replayResultCode = resultCode;
        replayResultData = data;
    }

    public static synchronized int getReplayResultCode() {
        return replayResultCode;
    }

    /**
     * Null until the screen-capture permission was granted.
     */
    public static synchronized Intent getReplayResultData() {
        return replayResultData;
    }
}
