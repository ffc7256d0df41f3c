/*
 * Robolectric tests that drive the SDK end to end from a game activity, through the welcome
 * screen, sign-up, the versus screen, the game's practice match and the results screen. Each test
 * starts from a fresh UnityPlayerActivity and chains the helpers. launch returns the welcome
 * screen, signUp and pickName step through the name picker, joinPractice leaves a match in
 * progress, and report submits a score and follows into the results activity. Server state is read
 * back through call() with the player's own grant. What the SDK told the game is read from the
 * last entry of UnityPlayer.SENT_MESSAGES.
 */
package com.lanravo.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.google.gson.JsonObject;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.PLOWActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.RateAppDialog;
import com.lanravo.model.Match;
import com.lanravo.model.SettingCell;
import com.lanravo.model.Tournament;
import com.lanravo.model.TournamentCategory;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.MatchJoinController;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.util.concurrent.TimeUnit;

/** Launch, sign-up, the practice match the game plays, and its results. */
public class PlayJobsTest extends JobTest {
    /**
     * Rebuilt before every test. Every launch, score report and abort starts from it, and
     * follow(game) reads the activity it started.
     */
    private UnityPlayerActivity game;

    @Before
    public void theGame() {
        // setup() runs the activity through create, start and resume, so the SDK can be launched
        // from it at once.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
    }

    /**
     * Starts the SDK from the game and returns the activity the game started. On a first launch
     * that is the welcome screen.
     */
    private WelcomeActivity launch() {
        Lanravo.launch(game);
        return follow(game);
    }

    private static Fragment shown(FragmentActivity a, String tag) {
        return shown(a.getSupportFragmentManager(), tag);
    }

    /**
     * Fails the test with the tag as its message when no fragment has the tag, so callers always
     * get a non-null fragment back.
     */
    private static Fragment shown(FragmentManager fm, String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    /**
     * Settles after the click so work the click posted has run before the caller asserts on its
     * result.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        settle();
    }

    /**
     * The view must be a TextView; any other view type makes the cast throw.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** FTUE "Start": creates the user and opens the avatar and name picker. */
    private Fragment signUp(WelcomeActivity welcome) {
        // Tapping the FTUE next button must leave a fragment tagged "pick avatar" in the welcome
        // activity.
        click(welcome.findViewById(R.id.contents_container), R.id.skz_ftue_next);
        return shown(welcome, "pick avatar");
    }

    /** Saves the picked name and returns the versus screen of the practice match. */
    private Fragment pickName(WelcomeActivity welcome, String name) {
        Fragment pick = signUp(welcome);
        ((TextView) pick.getView().findViewById(R.id.skz_username)).setText(name);
        // The name is typed before the tap, because the tap saves whatever the username field
        // holds at that moment.
        click(pick.getView(), R.id.skz_btn_next);
        return shown(welcome, "vs");
    }

    private Match joinPractice(String name) {
        // The versus fragment is handed to begin, and a match must then be in progress before the
        // current match is read.
        begin(pickName(launch(), name));
        assertTrue(Lanravo.isMatchInProgress());
        return LanravoContext.getCurrentMatch();
    }

    private PLOWActivity report(String score) {
        // The score goes in as a BigDecimal built from the string, so "3" is reported as exactly
        // 3. The activity it starts is the results screen.
        Lanravo.reportScore(game, new BigDecimal(score));
        return follow(game);
    }

    /** The player's own access token. */
    private String token() {
        return LanravoPreferences.instance(game).getGrant().accessToken;
    }

    /** The match as the stand-in keeps it, read with the player's own grant. */
    private JsonObject serverMatch(Match m) throws Exception {
        // Uses the stored user's id in the path, so the request reads the match under the
        // signed-in player's own account.
        String user = LanravoUserPreferences.instance(game).getUser().getId();
        return call("GET", "/v1/users/" + user + "/matches/" + m.getId(), token(), null).getAsJsonObject();
    }

    private JsonObject me(JsonObject match) {
        // Takes the first entry of players as the player's own seat. That holds for the one-seat
        // practice match these tests join.
        return match.getAsJsonArray("players").get(0).getAsJsonObject();
    }

    private static String lastMessage() {
        // Formats the newest message as object.method(argument). A message with an empty argument
        // reads "LanravoDelegate.onLanravoWillExit()".
        String[] m = UnityPlayer.SENT_MESSAGES.get(UnityPlayer.SENT_MESSAGES.size() - 1);
        return m[0] + "." + m[1] + "(" + m[2] + ")";
    }

    private static Intent next(Activity a) {
        // Robolectric removes the intent from the shadow's queue, so a second call returns the
        // next one or null.
        return shadowOf(a).getNextStartedActivity();
    }

    private static String gameClass() {
        return UnityPlayerActivity.class.getName();
    }

    // ---- jobs ----

    @Test
    public void a1_launchOpensWelcomeFirstAndHomeOnceThePlayerHasAnAccount() throws Exception {
        joinPractice("Homer");
        PLOWActivity plow = report("3");
        // A duel completes unseen meanwhile; after the results, home still opens without the welcome back.
        String[] me = {LanravoUserPreferences.instance(game).getUser().getId(), LanravoPreferences.instance(game).getGrant().accessToken};
        // The id and token pair has the same layout as the first two entries of player(), so the
        // loop treats both players alike. Each posts a match and finishes its seat with score 5.
        for (String[] p : new String[][]{me, player()}) {
            JsonObject m = call("POST", "/v1/users/" + p[0] + "/matches", p[1], "{\"security_token\":\"t2\"}").getAsJsonObject();
            // The caller's own seat is taken as the last entry of players.
            JsonObject mine = m.getAsJsonArray("players").get(m.getAsJsonArray("players").size() - 1).getAsJsonObject();
            call("PATCH", "/v1/users/" + p[0] + "/matches/" + m.get("id").getAsString() + "/players/" + mine.get("id").getAsString(),
                    p[1], "{\"state\":\"FINISHED\",\"score\":5}");
        }
        // Tapping next on the results finishes the results activity and opens home. The null
        // content fragment checked below shows that the welcome-back screen was skipped.
        click(plow.findViewById(R.id.contents_container), R.id.plow_btn_next);
        assertTrue(plow.isFinishing());
        HomeActivity home = follow(plow);
        assertNull("no welcome back after the results", home.getSupportFragmentManager().findFragmentById(R.id.contents_container));

        // The second launch is started for a result, so it is read with
        // getNextStartedActivityForResult rather than getNextStartedActivity.
        Lanravo.launch(game);
        settle();
        Intent again = shadowOf(game).getNextStartedActivityForResult().intent;
        assertEquals(HomeActivity.class.getName(), again.getComponent().getClassName());
    }

    @Test
    public void b1_integrationErrorsStopTheSdkAndOkReturnsToTheGame() throws Exception {
        // Removes the game id from the app's manifest meta-data, which makes the SDK's integration
        // check fail on launch.
        shadowOf(game.getPackageManager()).getInternalMutablePackageInfo(game.getPackageName())
                .applicationInfo.metaData.remove("lanravo_game_id");
        WelcomeActivity welcome = launch();

        // No fragment in the content container means the welcome flow never began. An alert naming
        // the missing game id is shown instead.
        assertNull(welcome.getSupportFragmentManager().findFragmentById(R.id.contents_container));
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(alert).getMessage().toString()
                .contains(welcome.getString(R.string.skz_integration_game_id)));
        // OK on the integration alert returns to the game, tells the game the SDK is exiting and
        // clears the launched flag.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(gameClass(), next(welcome).getComponent().getClassName());
        assertEquals("LanravoDelegate.onLanravoWillExit()", lastMessage());
        assertFalse(Lanravo.mIsLanravoLaunched);
    }

    @Test
    public void a10_backOnTheWelcomeScreenReturnsToTheGame() {
        WelcomeActivity welcome = launch();
        // Back on the welcome screen returns to the game and sends the same exit message as the
        // integration error.
        welcome.onBackPressed();
        assertEquals(gameClass(), next(welcome).getComponent().getClassName());
        assertEquals("LanravoDelegate.onLanravoWillExit()", lastMessage());
    }

    @Test
    public void b5c1_signUpUploadsTheAvatarRenamesAndFindsThePractice() throws Exception {
        addDearerZCategory();
        WelcomeActivity welcome = launch();
        Fragment pick = signUp(welcome);
        // Sign-up creates a user with a generated username, and the picker's field is filled with
        // that name. A grant is stored at the same time.
        String generated = LanravoUserPreferences.instance(welcome).getUser().getUsername();
        assertEquals(generated, text(pick.getView(), R.id.skz_username));
        assertNotNull(LanravoPreferences.instance(welcome).getGrant());

        // The gallery hands back a picture, which Picasso loads into the picker.
        File picture = new File(welcome.getCacheDir(), "pick.png");
        // Writes a real 32 by 32 PNG, so the image loader has a decodable file behind the picked
        // URI.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(pick.getView(), R.id.skz_avatar_choose);
        assertEquals(Intent.ACTION_CHOOSER, next(welcome).getAction());
        // The gallery result is handed straight to the fragment with request code 1, in place of
        // the chooser the tap started.
        pick.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ImageView avatar = pick.getView().findViewById(R.id.skz_avatar);
        // Image loading finishes asynchronously, so this settles up to 50 times until the avatar
        // holds a BitmapDrawable. After 50 tries it moves on without failing here.
        for (int i = 0; i < 50 && !(avatar.getDrawable() instanceof BitmapDrawable); i++) {
            settle();
        }

        ((TextView) pick.getView().findViewById(R.id.skz_username)).setText("Puck Master");
        // Next saves the new name and the avatar, loads the settings, which set the heartbeat
        // interval to 5 seconds, and opens the versus screen for the practice match.
        click(pick.getView(), R.id.skz_btn_next);
        assertEquals("Puck Master", LanravoUserPreferences.instance(welcome).getUser().getUsername());
        assertNotNull(LanravoUserPreferences.instance(welcome).getUser().getAvatarUrl());
        assertEquals("5", LanravoPreferences.instance(welcome).getSetting("HEARTBEAT_SECONDS"));
        Fragment versus = shown(welcome, "vs");
        assertEquals("Practice", text(versus.getView(), R.id.skz_vs_match_title));
        assertEquals("Puck Master", text(versus.getView(), R.id.skz_vs_player_name));
    }

    @Test
    public void d3d4_theVersusCountdownPausesForDetailsThenJoinsAndStartsTheGame() {
        WelcomeActivity welcome = launch();
        Fragment versus = pickName(welcome, "Detailer");
        // The rules button adds a "details" fragment to the versus fragment's child manager. While
        // it shows, 15 idle seconds must not join the match.
        click(versus.getView(), R.id.skz_btn_match_rules);
        Fragment details = shown(versus.getChildFragmentManager(), "details");
        assertEquals("1 players", text(details.getView(), R.id.skz_game_type));
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertFalse("no join while the details show", Lanravo.isMatchInProgress());

        click(details.getView(), R.id.btn_details_close);
        assertFalse(details.isAdded());
        // After the details close, 11 more seconds of main-looper time let the resumed countdown
        // join the match and start the game.
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        settle();
        Match match = LanravoContext.getCurrentMatch();
        assertEquals("Practice", match.getName());
        assertEquals(gameClass(), next(welcome).getComponent().getClassName());
        // The game is told the match will begin, with the match as JSON containing its id.
        assertTrue(lastMessage().startsWith("LanravoDelegate.onMatchWillBegin({"));
        assertTrue(lastMessage().contains("\"id\":\"" + match.getId() + "\""));
    }

    @Test
    public void a2toA8_theGamePlaysTheMatchWithHeartbeatsAndReportsItsScore() throws Exception {
        Match match = joinPractice("Striker");
        // The practice match has no rules, and getRandom returns the same instance on every call.
        assertTrue(Lanravo.getMatchRules().isEmpty());
        assertSame(Lanravo.getRandom(), Lanravo.getRandom());
        Lanravo.startMatch(game);
        // Two scores in quick succession. With the 5-second heartbeat set at sign-up, only the
        // first reaches the server, so it keeps 3 rather than 5.
        Lanravo.updatePlayersCurrentScore(game, new BigDecimal(3));
        Lanravo.updatePlayersCurrentScore(game, new BigDecimal(5));
        settle();
        assertEquals("the second beat within 5 s is not sent", 3, me(serverMatch(match)).get("score").getAsInt());

        // Reporting 7 ends the match. The server marks the match COMPLETED and the seat FINISHED
        // with score 7.
        PLOWActivity plow = report("7");
        assertFalse(Lanravo.isMatchInProgress());
        JsonObject played = serverMatch(match);
        assertEquals("COMPLETED", played.get("state").getAsString());
        assertEquals("FINISHED", me(played).get("state").getAsString());
        assertEquals(7, me(played).get("score").getAsInt());
        // startMatch was called before the report, so no GeneralAlertDialog warning is shown.
        assertNull("no start-match warning", plow.getSupportFragmentManager().findFragmentByTag(
                GeneralAlertDialog.TAG));
    }

    @Test
    public void d5i3_theResultsShowPlaceWinningsAndPlayersAskForARatingAndOfferPlayAgain() throws Exception {
        joinPractice("Winner");
        // Marks shoutout s1 as owned by the player, which is why the results show "Nice try!" as
        // the winner's shoutout.
        call("PATCH", "/v1/users/" + LanravoUserPreferences.instance(game).getUser().getId() + "/shoutouts/s1", token(),
                "{\"owned\":true}");
        Lanravo.startMatch(game);
        PLOWActivity plow = report("42");
        View results = plow.findViewById(R.id.contents_container);
        assertEquals("You placed", text(results, R.id.header));
        // The medal is checked by the resource id its drawable was created from.
        assertEquals("a lone player's place", R.drawable.ic_medal_1st_place_avatar,
                shadowOf(((ImageView) results.findViewById(R.id.medal)).getDrawable()).getCreatedFromResId());
        assertEquals("100", text(results, R.id.winnings));
        assertEquals("Winner", text(results, R.id.name));
        assertEquals("42", text(results, R.id.score));
        assertEquals("the winner's shoutout", "Nice try!", text(results, R.id.skz_plow_taunt_text));
        // The won match asks for a rating while the reminder is on; "No thanks" turns it off and goes Home.
        DialogFragment rate = (DialogFragment) shown(plow, RateAppDialog.RATE_APP_DIALOG_KEY);
        ((AlertDialog) rate.getDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // "No thanks" on the rating dialog turns the reminder off and starts HomeActivity.
        settle();
        assertFalse(LanravoUserPreferences.instance(plow).hasRateAppReminder());
        assertEquals(HomeActivity.class.getName(), next(plow).getComponent().getClassName());

        // Play again asks for confirmation first. Its positive button leads back to the versus
        // screen.
        click(results, R.id.plow_btn_play_again);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertNotNull(shown(plow, "vs"));
    }

    // ---- rules ----

    @Test
    public void abortSendsAbortedAndTheResultsSayCancelledWithoutAPrize() throws Exception {
        Match match = joinPractice("Quitter");
        Lanravo.startMatch(game);
        // Aborting after the start sends the ABORTED state and opens the results. The results show
        // "ABORTED" in place of a score, and the seat gets a z_prize of 0.
        Lanravo.abortMatch(game);
        PLOWActivity plow = follow(game);
        JsonObject aborted = serverMatch(match);
        assertEquals("ABORTED", me(aborted).get("state").getAsString());
        assertEquals(0, me(aborted).get("z_prize").getAsInt());
        assertEquals("ABORTED", text(plow.findViewById(R.id.contents_container), R.id.score));
        assertFalse(Lanravo.isMatchInProgress());
    }

    @Test
    public void aScoreReportedWithoutStartMatchWarnsButIsStillSubmitted() throws Exception {
        Match match = joinPractice("Forgetful");
        // The score is reported without startMatch. The results show a GeneralAlertDialog warning,
        // but the server still records the score of 9.
        PLOWActivity plow = report("9");
        Fragment warning = shown(plow, GeneralAlertDialog.TAG);
        assertTrue(warning.isAdded());
        assertEquals(9, me(serverMatch(match)).get("score").getAsInt());
    }

    @Test
    public void heartbeatsStayOffWhenTheSettingsSayOff() throws Exception {
        Match match = joinPractice("Silent");
        // The settings are replaced after joining, with heartbeats OFF and a 1-second interval.
        // The update of 8 is never sent, so the server keeps the seat's initial 0.
        LanravoPreferences.instance(game).updateSettings(Lanravo.GSON.fromJson(
                "[{\"name\":\"HEARTBEAT_STATUS\",\"value\":\"OFF\"},{\"name\":\"HEARTBEAT_SECONDS\",\"value\":\"1\"}]",
                SettingCell[].class));
        Lanravo.updatePlayersCurrentScore(game, new BigDecimal(8));
        settle();
        assertEquals(0, me(serverMatch(match)).get("score").getAsInt());
    }

    @Test
    public void joiningWithoutTheFundsShowsTheStoreDialogAndNoVersus() throws Exception {
        WelcomeActivity welcome = launch();
        signUp(welcome);
        Tournament cash = null;
        // Takes the first tournament of the CASH category. If several categories are CASH the last
        // one wins, and if none is, cash stays null.
        for (TournamentCategory c : Lanravo.GSON.fromJson(call("GET", "/v1/tournament_categories", token(), null), TournamentCategory[].class)) {
            if (c.getType().equals("CASH")) {
                cash = c.getTournaments().get(0);
            }
        }
        // Joining a cash tournament the new player cannot pay for shows the "funds" dialog and no
        // versus screen.
        MatchJoinController.startMatch(cash, null, welcome);
        settle();
        assertNotNull(welcome.getSupportFragmentManager().findFragmentByTag("funds"));
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("vs"));
    }

    @Test
    public void aUsernameOver26CharactersIsRefusedAndNothingIsSaved() {
        WelcomeActivity welcome = launch();
        Fragment pick = signUp(welcome);
        String before = LanravoUserPreferences.instance(welcome).getUser().getUsername();
        ((TextView) pick.getView().findViewById(R.id.skz_username)).setText("abcdefghijklmnopqrstuvwxyz0");
        click(pick.getView(), R.id.skz_btn_next);
        Fragment alert = shown(welcome, GeneralAlertDialog.TAG);
        // The error text is read from the dialog window's decor view. The stored username stays
        // the generated one, and no versus screen opens.
        assertEquals(welcome.getString(R.string.skz_username_length_exceed_limit),
                text(((DialogFragment) alert).getDialog().getWindow().getDecorView(),
                        R.id.skz_error_text));
        assertEquals(before, LanravoUserPreferences.instance(welcome).getUser().getUsername());
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag("vs"));
    }
}
