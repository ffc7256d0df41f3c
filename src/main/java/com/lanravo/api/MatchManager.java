/*
 * Submits match results and reads local match and player data. abort and the score submit both
 * build a MatchPatch and share one private submit. That submit sends the patch through the user
 * API with a ScoreUpdateCallback, or posts a MatchEvent on SingletonBus when the user has no
 * player in the match. Reads go to the local database: players by a comma-separated id list and
 * unseen matches by category. markAsSeen writes the flags back with a bulk upsert. fetchSummary
 * shows a progress dialog and then refreshes the user's matches, finishing in
 * MatchSummaryCompletion.
 */
package com.lanravo.api;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.lanravo.db.LanravoDBHelper;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchEvent;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.Timber;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

@SuppressWarnings("UnusedDeclaration")
public class MatchManager {

    /**
     * A separate Otto bus with the default thread enforcement; submit's no-player event goes to
     * SingletonBus instead.
     */
    public static final com.squareup.otto.Bus EVENTS = new com.squareup.otto.Bus();

    private ApiClient mClient;
    private LanravoDBHelper mDb;
    private LanravoPreferences mPrefs;

    public MatchManager(Context context) {
        mClient = ApiClient.getInstance(context);
        mDb = LanravoDBHelper.getInstance(context);
        mPrefs = LanravoPreferences.instance(context);
    }

    /**
     * No score is set, so the event key uses ABORT in its score slot.
     */
    public void abort(final User user, final Match match) {
        final UserApi.MatchPatch patch = new UserApi.MatchPatch();
        patch.state = "ABORTED";

        submit(user, match, patch);
    }


    public void submit(final User user, Match match, final BigDecimal score) {
        final UserApi.MatchPatch patch = new UserApi.MatchPatch();
        patch.state = "FINISHED";
        patch.score = score;

        submit(user, match, patch);
    }

    /**
     * The progress dialog appears before the refresh starts; MatchSummaryCompletion receives the
     * fragment manager and the user for when the refresh completes.
     */
    public void fetchSummary(User user, Context context, FragmentManager fragmentManager) {

        ProgressModalDialog.show(fragmentManager);

        mClient.updateUserMatches(context, fragmentManager,
                new MatchSummaryCompletion(this, fragmentManager, user));

    }

    /**
     * Binds each id as its own ? parameter; for "'a', 'b'" the ids are [a, b] and the clause
     * becomes matchRemoteId IN (?,?).
     */
    public List<Player> getMyResults(String matchIds) {
        String[] ids = splitMatchIds(matchIds);
        StringBuilder placeholders = new StringBuilder();
        for (int i = 0; i < ids.length; i++) {
            if (i > 0) {
                placeholders.append(',');
            }
            placeholders.append('?');
        }
        return mDb.query(Player.class).
                where("matchRemoteId" +
                " IN (" + placeholders + ")", ids)
                .list();
    }

    /**
     * Trims each part, strips one pair of surrounding single quotes and turns doubled quotes
     * inside into one, so " 'x''y' ,z" gives [x'y, z]; null or blank input gives an empty array.
     */
    private static String[] splitMatchIds(String matchIds) {
        if (matchIds == null || matchIds.trim().length() == 0) {
            return new String[0];
        }
        String[] parts = matchIds.split(",");
        for (int i = 0; i < parts.length; i++) {
            String id = parts[i].trim();
            if (id.length() >= 2 && id.startsWith("'") && id.endsWith("'")) {
                id = id.substring(1, id.length() - 1).replace("''", "'");
            }
            parts[i] = id;
        }
        return parts;
    }

    /**
     * A match counts as new when its seen column is anything but the text 'true', or is null;
     * results are keyed by id, so a repeated id keeps the last row.
     */
    public Map<String, Match> getNewMatches(String category) {

        io.dbquery.CursorIterator cursor = mDb.query(Match.class)
                .where("category = ?", category)
                .and("seen <> 'true' OR seen is NULL")
                .iterate();

        Map<String, Match> matchList = new android.support.v4.util.ArrayMap<String,Match>();
        while (cursor.hasNext()) {
            Match match = (Match) cursor.next();
            matchList.put(match.getId(), match);
        }

        // A close failure is only logged, and the collected map is still returned.
        try {
            cursor.close();
        } catch (Exception e) {
            Timber.e("Error closing cursors");
        }

        return matchList;

    }

    /**
     * Reset seen property for all matches
     * Marks them as seen
     */
    public void markAsSeen(List<Match> matches) {
        // The flags are set in memory first so that a single bulkUpsert writes every match in one
        // call.
        for (final Match match : matches) {
            match.setSeen();
        }

        // Update all matches
        mDb.bulkUpsert(matches.toArray(new Match[0]));

    }

    /**
     * Event key example: match m1, player p2, score 12.5 and state FINISHED give
     * SUBMIT-m1-p2-12.5-FINISHED, and an abort gives SUBMIT-m1-p2-ABORT-ABORTED.
     */
    private void submit(final User user, final Match match, final UserApi.MatchPatch patch) {
        Player player = match.getPlayerByUser(user);
        if (player != null) {
            final String event = "SUBMIT-" + match.getId() + "-" + player.getId() +
                    "-" + ((patch.score == null) ? "ABORT" : patch.score) +
                    "-" + patch.state;
            mClient.user().updateScore(user.getId(), match.getId(), player.getId(), event, patch,
                    new ScoreUpdateCallback(this));
        } else {
            // No player for this user in the match
            SingletonBus.INSTANCE.post(new MatchEvent());
        }

    }

}
