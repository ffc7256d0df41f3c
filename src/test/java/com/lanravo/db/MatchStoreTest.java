/*
 * Stores matches and a player parsed as the server's snake_case JSON and queries them the way the
 * match code does. The seen flag a client sets on a match must outlive later upserts of the
 * server's own copies of that match. Deleting a match must also remove its players, and clearDB
 * must empty the match table.
 */
package com.lanravo.db;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanravo.model.Match;
import com.lanravo.model.Player;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MatchStoreTest {
    /**
     * Lower-case-with-underscores naming lets "user_id" fill the userId field. Gson's lenient
     * parsing accepts the single-quoted JSON used here.
     */
    private static final Gson SERVER = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
    /**
     * Four matches: m1 and m2 completed, m3 pending, m4 canceled.
     */
    private static final String MATCHES = "[{'id':'m1','category':'COMPLETED'},{'id':'m2','category':'COMPLETED'},"
            + "{'id':'m3','category':'PENDING'},{'id':'m4','category':'CANCELED'}]";

    private static List<String> ids(List<Match> matches) {
        List<String> ids = new ArrayList<>();
        for (Match match : matches) {
            ids.add(match.getId());
        }
        return ids;
    }

    private static List<Match> newCompleted(LanravoDBHelper db) {
        // The query MatchManager.getNewMatches makes.
        return db.query(Match.class).where("category = ?", "COMPLETED").and("seen <> 'true' OR seen is NULL").list();
    }

    @Test
    public void matchesAreQueriedByCategoryAndTheSeenFlagOutlivesServerRefreshes() {
        LanravoDBHelper.register(Match.class, Player.class);
        LanravoDBHelper db = new LanravoDBHelper(RuntimeEnvironment.getApplication());
        Match[] matches = SERVER.fromJson(MATCHES, Match[].class);
        db.bulkUpsert(matches);
        Player player = SERVER.fromJson("{'id':'p1','user_id':'u1','score':12.5,'position':1}", Player.class);
        // Ties the player to m1, which is why the later query by matchRemoteId "m1" finds it.
        player.setMatch(matches[0]);
        db.bulkUpsert(new Player[]{player});

        assertEquals(java.util.Arrays.asList("m1", "m2"), ids(newCompleted(db)));
        // The OR query adds m4 to the two completed matches and leaves out the pending m3.
        assertEquals(java.util.Arrays.asList("m1", "m2", "m4"), ids(db.query(Match.class)
                .where("category = ?", "COMPLETED").or("category = ?", "CANCELED").list()));

        matches[0].setSeen();
        db.bulkUpsert(new Match[]{matches[0]});
        // The fresh server copies carry no seen flag. The next assertion only holds if m1's stored
        // flag survives this upsert.
        db.bulkUpsert(SERVER.fromJson(MATCHES, Match[].class));
        assertEquals(java.util.Arrays.asList("m2"), ids(newCompleted(db)));
        // Still four rows, so upserting the same ids replaced rows instead of adding new ones.
        assertEquals(4, db.query(Match.class).count());

        List<Player> players = db.query(Player.class).where("matchRemoteId = ?", "m1").list();
        assertEquals(1, players.size());
        assertEquals(12.5, players.get(0).getScore(), 0);
        assertEquals(1, players.get(0).getPosition());

        db.deleteMatch("m1");
        // Deleting m1 must also remove the player linked to it.
        assertEquals(0, db.query(Player.class).where("matchRemoteId = ?", "m1").count());
        db.clearDB();
        assertEquals(0, db.query(Match.class).count());
        db.close();
    }
}
