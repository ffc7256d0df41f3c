/*
 * Robolectric tests that drive the home screen and the screens it opens, using a backend reached
 * through call(). Each test first seeds players, matches and payments over HTTP, signs a player in
 * with storeSignIn, and only then opens HomeActivity through home(). home() keeps every controller
 * in homes in opening order, so closeHomes can tear them all down after each test. Helpers read
 * back what is shown: shown gives the fragment in the contents container, row the first bound row
 * of a type, stream the match stream tab, and lastJsEvent the last event sent to JavaScript.
 */
package com.lanravo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.context.LanravoContext;
import com.lanravo.activity.EventScoreboardActivity;
import com.lanravo.activity.FullScreenVideoActivity;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.FilteredStreamFragment;
import com.lanravo.fragment.HelpFragment;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.fragment.MatchStreamFragment;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.fragment.SignInFragment;
import com.lanravo.fragment.TicketzHomeFragment;
import com.lanravo.fragment.TournamentListFragment;
import com.lanravo.fragment.WatchReplayFragment;
import com.lanravo.fragment.WelcomeBackFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.InsufficientFundsDialog;
import com.lanravo.react.LanravoModule;
import com.lanravo.tournament.TournamentAdapter;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.cyrador.airhockeyskillz.UnityPlayerActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import backend.PaymentRoutes;
import backend.StandInServer;

public class HomeJobsTest extends JobTest {
    /**
     * Creates a match by posting the tournament id as security_token to the player's matches
     * route. p[0] goes into the path and p[1] is passed to call with the body. Returns the new
     * match as a JSON object.
     */
    private JsonObject join(String tournament, String[] p) throws Exception {
        return call("POST", "/v1/users/" + p[0] + "/matches", p[1], "{\"security_token\":\"" + tournament + "\"}").getAsJsonObject();
    }

    /** Both players enter the two-seat tournament and report their scores; a is the first player. */
    private void play(String tournament, String[] a, int scoreA, String[] b, int scoreB) throws Exception {
        // Only the second join's response is kept, because it is read for the match id and the
        // players array holding both seats.
        join(tournament, a);
        JsonObject m = join(tournament, b);
        String id = m.get("id").getAsString();
        // Players entry i is paired with a when i is 0 and with b when i is 1, which assumes the
        // array lists players in join order. In play("t2", me, 7, other, 3), me's PATCH reports 7
        // for players[0] and other's reports 3 for players[1].
        for (int i = 0; i < 2; i++) {
            String[] who = i == 0 ? a : b;
            String pid = m.getAsJsonArray("players").get(i).getAsJsonObject().get("id").getAsString();
            call("PATCH", "/v1/users/" + who[0] + "/matches/" + id + "/players/" + pid, who[1],
                    "{\"state\":\"FINISHED\",\"score\":" + (i == 0 ? scoreA : scoreB) + "}");
        }
    }

    /**
     * Controllers in opening order; because home() stops the previous one, only the last is left
     * resumed.
     */
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();
    /** Closes the home screens, as leaving the app would, so none stays on the event bus. */
    @After
    public void closeHomes() {
        // Only the last controller is still resumed, so it alone is paused and stopped before
        // destroy. Earlier ones were stopped when the next opened. With two homes, index 0 is
        // destroyed directly and index 1 goes pause, stop, destroy.
        for (int i = 0; i < homes.size(); i++) {
            if (i == homes.size() - 1) {
                homes.get(i).pause().stop();
            }
            homes.get(i).destroy();
        }
    }

    /** Opens the home screen over the one before, which stops. */
    private HomeActivity home(Intent intent) {
        // Stops the current top screen first, as a new activity covering it would, so at most one
        // home is resumed.
        if (!homes.isEmpty()) {
            homes.get(homes.size() - 1).pause().stop();
        }
        // setup() takes the new activity through create, start and resume before it is recorded
        // for cleanup.
        ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        homes.add(c);
        settle();
        return c.get();
    }

    /** The last event Java sent to JavaScript. */
    private static String lastJsEvent(HomeActivity home) {
        // Reads the jsCalls list kept on the current React context and formats its last entry as
        // elements 1 and 2 joined by a space, for example "switchToTab STORE".
        ReactContext context = home.getReactInstanceManager().getCurrentReactContext();
        Object[] call = context.jsCalls.get(context.jsCalls.size() - 1);
        return call[1] + " " + call[2];
    }

    /**
     * Returns null when the container holds no fragment, which the tests use to mean the home
     * screen itself is showing.
     */
    private static Fragment shown(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
    }

    /**
     * Scans adapter positions in order and returns the first row whose view type matches. It
     * scrolls there and settles first, because findViewHolderForAdapterPosition returns null for
     * positions not yet laid out. Throws AssertionError when no row has the type.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, int viewType) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (list.getAdapter().getItemViewType(i) == viewType) {
                list.scrollToPosition(i);
                settle();
                return list.findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no row of type " + viewType);
    }

    /** Opens the match stream tab the way the home screen's JavaScript does. */
    private static MatchStreamFragment stream(HomeActivity home) {
        // Passes a 320 by 480 frame at the origin, then casts the tab the activity reports as
        // current.
        bridge(home).gotoDestination("Stream", js("x", 0, "y", 0, "width", 320, "height", 480), null);
        settle();
        return (MatchStreamFragment) home.mCurrentFragmentTab;
    }

    @Test
    public void homeMountsReactAndTheBridgeNavigates() throws Exception {
        storeSignIn(player());
        HomeActivity home = home(new Intent());
        assertTrue(((ViewGroup) home.findViewById(R.id.react_container)).getChildAt(0) instanceof ReactRootView);
        // Opening home is expected to switch the heartbeat setting on and name the replay
        // application.
        assertEquals("ON", LanravoPreferences.instance(home).getSetting("HEARTBEAT_STATUS"));
        assertEquals("replays", LanravoPreferences.instance(home).getReplaySetting().getApplicationName());
        LanravoModule module = bridge(home);

        // The SideMenu destination opens the drawer from the END edge, checked after the frames
        // are drawn.
        module.gotoDestination("SideMenu", null, null);
        for (int i = 0; i < 5; i++) { // drawing frames runs the drawer's slide
            settle();
            home.getWindow().getDecorView().draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(((DrawerLayout) home.findViewById(R.id.drawer_layout)).isDrawerVisible(GravityCompat.END));
        module.gotoDestination("Profile", null, null);
        settle();
        assertTrue(shown(home) instanceof ProfileFragment);
        module.gotoDestination("Ticketz", null, null);
        settle();
        assertTrue(shown(home) instanceof TicketzHomeFragment);
        // Extra arguments pass through to the fragment; the number 2 comes back as the float
        // argument "page".
        module.gotoDestination("com.lanravo.fragment.HelpFragment", null, js("title", "Help", "page", 2, "faq", true));
        settle();
        assertTrue(shown(home) instanceof HelpFragment);
        assertEquals(2f, shown(home).getArguments().getFloat("page"), 0);
        // A class outside the SDK's package is ignored.
        module.gotoDestination("android.support.v4.app.Fragment", null, null);
        settle();
        assertTrue(shown(home) instanceof HelpFragment);
        // SignIn is looked up by tag, not through shown.
        module.gotoDestination("SignIn", null, null);
        settle();
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("SignInFragment"));

        // Leagues and Stream take a frame map and are found by tag or as the current tab. Opening
        // Stream hides the Leagues fragment instead of removing it.
        module.gotoDestination("Leagues", js("x", 0, "y", 40, "width", 300, "height", 400), null);
        settle();
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LEAGUES") instanceof LeaderboardFragment);
        module.gotoDestination("Stream", js("x", 0, "y", 40, "width", 300, "height", 400), null);
        settle();
        assertTrue(home.mCurrentFragmentTab instanceof MatchStreamFragment);
        assertTrue(home.getSupportFragmentManager().findFragmentByTag("LEAGUES").isHidden());
        // Store changes no fragment; it only sends a tab switch to JavaScript.
        module.gotoDestination("Store", null, null);
        assertEquals("switchToTab STORE", lastJsEvent(home));

        // Back walks the fragment stack, then leaves the SDK for the game at the root.
        int entries = home.getSupportFragmentManager().getBackStackEntryCount();
        // Walking back exactly this many entries leaves the container empty and starts no
        // activity. Only the next back, at the root, starts the game activity.
        assertEquals(3, entries);
        for (int i = 0; i < entries; i++) {
            home.onBackPressed();
            settle();
        }
        assertNull(shown(home));
        assertNull(shadowOf(home).getNextStartedActivity());
        home.onBackPressed();
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("UnityPlayerActivity"));
    }

    @Test
    public void completedMatchesShowInWelcomeBackStreamAndReplay() throws Exception {
        // Three completed matches in tournament t2: me wins 7 to 3, loses 2 to 9 and wins 5 to 4.
        // Which player joins first alternates between games.
        String[] me = player();
        String[] other = player();
        play("t2", me, 7, other, 3);
        play("t2", other, 9, me, 2);
        play("t2", me, 5, other, 4);
        storeSignIn(me);
        HomeActivity home = home(new Intent());

        // Welcome back: the Z won over the unseen completed matches, then Continue goes home.
        WelcomeBackFragment welcome = (WelcomeBackFragment) shown(home);
        // The summary expects the z180 total and one row for each of the three completed matches.
        assertEquals("z180", ((TextView) welcome.getView().findViewById(R.id.cash)).getText().toString());
        assertEquals(3, ((RecyclerView) welcome.getView().findViewById(R.id.matches)).getAdapter().getItemCount());
        welcome.getView().findViewById(R.id.button).performClick();
        settle();
        assertNull(shown(home));

        // The stream: two completed rows under a header with one more behind "More".
        MatchStreamFragment stream = stream(home);
        RecyclerView list = stream.getRecyclerView();
        // Header rows are type 0 and completed match rows type 2. "1 more" expects one match
        // beyond the rows shown.
        assertEquals("1 more", ((TextView) row(list, 0).itemView.findViewById(R.id.more)).getText().toString());
        row(list, 2).itemView.findViewById(R.id.avatar).performClick(); // the opponent's profile
        settle();
        // The profile is expected to show the opponent's name as stored in index 3 of the player
        // array.
        assertEquals(other[3], ((TextView) shown(home).getView().findViewById(R.id.skz_profile_username)).getText().toString());
        home.onBackPressed();
        settle();
        // A cash match is recorded: both players pay its fee from a deposit and send their location.
        String[] rival = player();
        // The static paid flag is set only around the two deposits and cleared after, so it does
        // not leak into later calls or tests.
        PaymentRoutes.paid = true;
        for (String[] p : new String[][]{me, rival}) {
            call("POST", "/v1/users/" + p[0] + "/transactions", p[1], "{\"type\":\"DEPOSIT_CREDIT_CARD\",\"offer_id\":\"cash10\"}");
        }
        PaymentRoutes.paid = false;
        // Set before play so both score reports in t3 carry this location.
        location = "40.5,-73.25,2016-05-01T12:00:00Z";
        play("t3", me, 1, rival, 8);
        // A refresh is needed for the stream to pick up the t3 match. The list is fetched again
        // because the refresh may rebuild it.
        stream.onRefresh();
        settle();
        list = stream.getRecyclerView();
        // Four completed matches now, so the header expects "2 more", and the filtered LIST screen
        // expects four rows.
        assertEquals("2 more", ((TextView) row(list, 0).itemView.findViewById(R.id.more)).getText().toString());
        row(list, 0).itemView.findViewById(R.id.more).performClick();
        settle();
        FilteredStreamFragment more = (FilteredStreamFragment) home.getSupportFragmentManager().findFragmentByTag("LIST");
        assertEquals(4, more.getRecyclerView().getAdapter().getItemCount());
        home.onBackPressed();
        settle();

        // Replay of the newest match, the recorded one: both players' videos, and Share sends the replay address.
        JsonObject newest = call("GET", "/v1/users/" + me[0] + "/matches", me[1], null).getAsJsonArray().get(0).getAsJsonObject();
        for (JsonElement p : newest.getAsJsonArray("players")) {
            // Registers each player's replay address with ShadowMediaPlayer as a 60000 ms video
            // with no preparation delay, so the players can prepare it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(p.getAsJsonObject().get("replay_url").getAsString()),
                    new ShadowMediaPlayer.MediaInfo(60000, 0));
        }
        // After the refresh, the first completed row is the t3 match.
        row(list, 2).itemView.findViewById(R.id.launch_replay).performClick();
        settle();
        WatchReplayFragment replay = (WatchReplayFragment) shown(home);
        replay.getView().findViewById(R.id.shareButton).performClick();
        Intent share = shadowOf(home).getNextStartedActivity();
        // The started intent is a chooser; the text to share is in the intent wrapped under
        // EXTRA_INTENT.
        Intent text = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(text.getStringExtra(Intent.EXTRA_TEXT).startsWith("rtmp://127.0.0.1:1935/replays/"));

        // Once both videos are prepared, a tap shows a video's controls; full screen plays it alone.
        for (int id : new int[]{R.id.my_video_surface_view, R.id.opponent_video_surface_view}) {
            // surfaceCreated is called by hand for both surfaces, so the fragment receives the
            // holders it needs before playing.
            replay.surfaceCreated(((SurfaceView) replay.getView().findViewById(id)).getHolder());
        }
        settle();
        ViewGroup frame = (ViewGroup) replay.getView().findViewById(R.id.my_video_frame_layout);
        frame.performClick();
        // The frame's last child holds the controls; its first child is the bar, and the bar's
        // last button opens full screen.
        ViewGroup bar = (ViewGroup) ((ViewGroup) frame.getChildAt(frame.getChildCount() - 1)).getChildAt(0);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        assertEquals(FullScreenVideoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // Leaving home marks what was completed meanwhile as seen: no summary comes back.
        HomeActivity again = home(new Intent());
        assertNull(shown(again));
    }

    @Test
    public void aWinOfCashAndZShowsItsCashInWelcomeBack() throws Exception {
        String[] me = player();
        JsonObject mixed = addTournament("Mixed Duel", 0);
        // StandInServer's prize method is called by reflection with the new tournament and the
        // values 1, 1.5 and 20. The 1.5 matches the "$1.50" asserted below.
        ReflectionHelpers.callStaticMethod(StandInServer.class, "prize", ClassParameter.from(JsonObject.class, mixed),
                ClassParameter.from(int.class, 1), ClassParameter.from(double.class, 1.5), ClassParameter.from(int.class, 20));
        play(mixed.get("id").getAsString(), me, 7, player(), 3);
        storeSignIn(me);
        // The first summary row is expected to show the cash part of the win.
        RecyclerView matches = ((WelcomeBackFragment) shown(home(new Intent()))).getView().findViewById(R.id.matches);
        assertEquals("$1.50", ((TextView) matches.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.match_item_cash)).getText().toString());
    }

    @Test
    public void theLoserChallengesARematchAndTheWinnerDeclinesIt() throws Exception {
        String[] me = player();
        String[] other = player();
        // me loses 2 to 9, so me is the challenger and other the winner in this test.
        play("t2", me, 2, other, 9);
        storeSignIn(me);
        HomeActivity home = home(new Intent());
        ((WelcomeBackFragment) shown(home)).getView().findViewById(R.id.button).performClick();

        // Rematch on the lost match opens its versus screen; the countdown creates the rematch.
        row(stream(home).getRecyclerView(), 2).itemView
                .findViewById(R.id.launch_play).performClick();
        settle();
        // The versus screen is found by its tag "vs". After begin, follow moves on to the game
        // activity it starts.
        begin(home.getSupportFragmentManager().findFragmentByTag("vs"));
        UnityPlayerActivity game = follow(home);
        Lanravo.startMatch(game);
        // Reporting 6 and following the game back completes the challenger's side of the rematch.
        Lanravo.reportScore(game, new BigDecimal(6));
        follow(game);
        JsonObject rematch = null;
        // Keeps the last match in the list that has a rematch field; for the winner it is expected
        // in the YOUR_TURN category.
        for (JsonElement m : call("GET", "/v1/users/" + other[0] + "/matches", other[1], null).getAsJsonArray()) {
            rematch = m.getAsJsonObject().has("rematch") ? m.getAsJsonObject() : rematch;
        }
        assertEquals("YOUR_TURN", rematch.get("category").getAsString());

        // The winner sees the challenge with the challenger's name, and declines it.
        storeSignIn(other);
        HomeActivity theirs = home(new Intent());
        RecyclerView list = stream(theirs).getRecyclerView();
        // Challenge rows are type 4; the title is compared with the challenger's username from the
        // user route.
        RecyclerView.ViewHolder challenge = row(list, 4);
        assertEquals(call("GET", "/v1/user", me[1], null).getAsJsonObject().get("username").getAsString(),
                ((TextView) challenge.itemView.findViewById(R.id.title)).getText().toString());
        challenge.itemView.findViewById(R.id.reject).performClick();
        settle();
        // After reject, no row of type 4 may remain anywhere in the list.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            assertTrue(list.getAdapter().getItemViewType(i) != 4);
        }

        // The challenger's stream says the rematch was declined, and the fee came back.
        storeSignIn(me);
        HomeActivity mine = home(new Intent());
        // Type 3 rows carry the declined notice; the balance is read from the user stored on the
        // device.
        assertEquals("Rematch declined", ((TextView) row(stream(mine).getRecyclerView(), 3).itemView
                .findViewById(R.id.title)).getText().toString());
        assertEquals(50, LanravoUserPreferences.instance(mine).getUser().getZBalance(), 0);
    }

    @Test
    public void theWinnerAcceptsARematchAndPlaysIt() throws Exception {
        String[] me = player();
        String[] other = player();
        play("t2", me, 2, other, 9);
        // me posts a match with a 50 entry fee, and its id is what the winner's accept must start.
        String id = call("POST", "/v1/users/" + me[0] + "/matches", me[1], "{\"entry_fee\":50}")
                .getAsJsonObject().get("id").getAsString();
        storeSignIn(other);
        HomeActivity home = home(new Intent());
        ((WelcomeBackFragment) shown(home)).getView().findViewById(R.id.button).performClick();
        // Accepting the type 4 row opens the versus screen; its countdown leads into the game.
        row(stream(home).getRecyclerView(), 4).itemView
                .findViewById(R.id.accept).performClick();
        settle();
        begin(home.getSupportFragmentManager().findFragmentByTag("vs"));
        assertTrue(follow(home) instanceof UnityPlayerActivity);
        // The accepted match becomes the current match, and players[1], the accepter's seat, is
        // reported as STARTED.
        assertEquals(id, LanravoContext.getCurrentMatch().getId());
        JsonObject accepted = call("GET", "/v1/users/" + other[0] + "/matches/" + id, other[1], null).getAsJsonObject();
        assertEquals("STARTED", accepted.getAsJsonArray("players").get(1).getAsJsonObject().get("state").getAsString());
    }

    @Test
    public void liveEventScoreboardPagesAndSendsShortPlayersToTheStore() throws Exception {
        String[] me = player();
        String live = null;
        // The list is fetched with a fresh player's token. The last tournament with a live_event
        // field is kept, and me joins it.
        for (JsonElement t : call("GET", "/v1/tournaments", player()[1], null).getAsJsonArray()) {
            if (t.getAsJsonObject().has("live_event")) {
                live = t.getAsJsonObject().get("id").getAsString();
            }
        }
        join(live, me);
        storeSignIn(me);
        HomeActivity home = home(new Intent());
        row(stream(home).getRecyclerView(), 4).itemView.performClick();
        settle();
        // Robolectric only records the started intent, so the scoreboard is built here from that
        // intent.
        ActivityController<EventScoreboardActivity> boardScreen = Robolectric.buildActivity(EventScoreboardActivity.class,
                shadowOf(home).getNextStartedActivity()).setup();
        settle();
        EventScoreboardActivity board = boardScreen.get();
        RecyclerView players = (RecyclerView) board.findViewById(R.id.custom_items_recycler_view);
        assertEquals(50, players.getAdapter().getItemCount());

        // Scrolling to the top loads the page above, up to the 100 players kept.
        for (int page = 0; page < 2; page++) {
            // Each pass scrolls past the top by 200 pixels to ask for the page above. Two passes
            // are made, then the count is checked against the 100 kept.
            players.scrollToPosition(0);
            players.scrollBy(0, -200);
            settle();
        }
        assertEquals(100, players.getAdapter().getItemCount());
        // Share and spectate each start an intent; share text is unwrapped from the chooser as
        // before.
        board.findViewById(R.id.share_button).performClick();
        Intent share = shadowOf(board).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Weekend Cup"));
        board.findViewById(R.id.spectate_button).performClick();
        assertTrue(shadowOf(board).getNextStartedActivity().getDataString().endsWith("/live/weekend-cup"));

        // The rules still show the event when the screen turns.
        board.findViewById(R.id.see_more_button).performClick();
        settle();
        // recreate() acts like a screen turn. The rules dialog is looked up again by tag on the
        // new activity, which is expected to keep the event title.
        board = boardScreen.recreate().get();
        settle();
        DialogFragment rules = (DialogFragment) board.getSupportFragmentManager().findFragmentByTag("rules");
        assertEquals("Weekend Cup", ((TextView) rules.getDialog().findViewById(R.id.match_title)).getText().toString());
        rules.dismiss();

        // Play again costs more Z than is left: Add funds opens the store through the deep link.
        board.findViewById(R.id.play_again_button).performClick();
        // Play again shows an alert. Confirming it leads to the prize dialog, and submitting that
        // leads to the funds dialog when Z is short.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        ((DialogFragment) board.getSupportFragmentManager().findFragmentByTag("prize")).getDialog()
                .findViewById(R.id.skz_seen_rule_submit).performClick();
        settle();
        InsufficientFundsDialog dialog = (InsufficientFundsDialog) board.getSupportFragmentManager()
                .findFragmentByTag("funds");
        dialog.getDialog().findViewById(R.id.skz_funds_add).performClick();
        // Add funds finishes the scoreboard and opens home, where the deep link is checked.
        assertTrue(board.isFinishing());
        HomeActivity store = follow(board);
        final Object[] host = new Object[1];
        // The callback keeps the first argument it is given, expected to be "showStore", followed
        // by a STORE tab switch sent to JavaScript.
        bridge(store).handleDeepLinking(new Callback() {
            @Override
            public void invoke(Object... args) {
                host[0] = args[0];
            }
        });
        assertEquals("showStore", host[0]);
        assertEquals("switchToTab STORE", lastJsEvent(store));
    }

    /** Types a code into the list's match-code alert and sends it. */
    private static void enterCode(TournamentListFragment list, String code) {
        // Finds the match-code button row, opens its alert, whose view is an EditText, types the
        // code and confirms.
        row(list.getRecyclerView(), TournamentAdapter.MATCH_CODE_BUTTON).itemView
                .findViewById(R.id.tournament_select_by_code).performClick();
        android.app.AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(alert).getView()).setText(code);
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void theTournamentListOpensACategorySubscribesToAnEventAndFindsAMatchCode() throws Exception {
        storeSignIn(player());
        HomeActivity home = home(new Intent());
        TournamentListFragment list = tournaments(home);
        // The full list is expected to hold 10 rows; opening the Z header's More narrows that to
        // 4.
        assertEquals(10, list.getRecyclerView().getAdapter().getItemCount());

        // More on the Z header lists that category alone.
        row(list.getRecyclerView(), TournamentAdapter.HEADER_ITEM_TYPE).itemView.performClick();
        settle();
        assertEquals(4, ((TournamentListFragment) shown(home)).getRecyclerView().getAdapter().getItemCount());
        home.onBackPressed();
        settle();

        // An event still to come asks to notify the player; once subscribed its card no longer offers it.
        View cup = card(list, "Spring Cup");
        assertEquals("Starts in", ((TextView) cup.findViewById(R.id.title_time_left)).getText().toString());
        assertEquals(View.VISIBLE, cup.findViewById(R.id.tournament_footer_sign_up).getVisibility());
        cup.findViewById(R.id.tournament_footer_sign_up).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(View.GONE, card(list, "Spring Cup").findViewById(R.id.tournament_footer_sign_up).getVisibility());

        // An unknown match code gets the generic error; a known one opens its tournament's versus screen.
        enterCode(list, "NOPE");
        DialogFragment error = (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(GeneralAlertDialog.TAG);
        assertEquals(home.getString(R.string.skz_friendly_error_msg),
                ((TextView) error.getDialog().findViewById(R.id.skz_error_text)).getText().toString());
        error.dismiss();
        assertNull(home.getSupportFragmentManager().findFragmentByTag("vs"));
        enterCode(list, "DUEL42");
        assertNotNull(home.getSupportFragmentManager().findFragmentByTag("vs"));
    }

    @Test
    public void launchExtrasOpenTheStoreOrTicketz() throws Exception {
        storeSignIn(player());
        // A tag_balance extra of "TicketZ" opens Ticketz, and an isLaunchStore extra of true sends
        // the STORE tab switch. The second home stops the first.
        HomeActivity ticketz = home(new Intent().putExtra("tag_balance", "TicketZ"));
        assertTrue(shown(ticketz) instanceof TicketzHomeFragment);
        HomeActivity store = home(new Intent().putExtra("isLaunchStore", true));
        assertEquals("switchToTab STORE", lastJsEvent(store));
    }
}
