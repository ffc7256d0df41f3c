/*
 * Robolectric tests for Ticketz prizes, trophies, promo-code congratulations and leagues on
 * HomeActivity. Each test prepares backend state with call(), RewardsRoutes and AccountRoutes,
 * then signIn builds HomeActivity directly and keeps it in home. click, content and tagged all
 * read home, so signIn must run first. Fragments are found by tag or as the content-container
 * fragment, and every click is followed by a settle so posted work finishes before assertions.
 */
package com.lanravo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonObject;
import com.lanravo.JobTest;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.LeaderboardFragment;
import com.lanravo.fragment.CaptureAgeFragment;
import com.lanravo.fragment.CaptureEmailFragment;
import com.lanravo.fragment.GeneralTrophiesFragment;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.TicketzHomeFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.fragment.TicketzInfoFragment;
import com.lanravo.util.LanravoUserPreferences;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import static org.robolectric.Shadows.shadowOf;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.AccountRoutes;
import backend.RewardsRoutes;

public class RewardsJobsTest extends JobTest {
    /**
     * Set by signIn. Every helper below reads the activity's fragment manager through it.
     */
    private HomeActivity home;

    /** The player wins a practice match (one seat, 100 Z). */
    private void practice(String[] p) throws Exception {
        // A practice match has a single seat, so the player's seat is entry 0 of players.
        JsonObject m = call("POST", "/v1/users/" + p[0] + "/matches", p[1], "{\"security_token\":\"t1\"}").getAsJsonObject();
        String player = m.getAsJsonArray("players").get(0).getAsJsonObject().get("id").getAsString();
        call("PATCH", "/v1/users/" + p[0] + "/matches/" + m.get("id").getAsString() + "/players/" + player, p[1],
                "{\"state\":\"FINISHED\",\"score\":9}");
    }

    /** Stores the player as signed in, as the sign-in code does, and opens the home screen. */
    private HomeActivity signIn(String[] p) throws Exception {
        storeSignIn(p);
        LanravoUserPreferences prefs = LanravoUserPreferences.instance(RuntimeEnvironment.application);
        prefs.setFirstLaunch(false);
        prefs.setGeneratedPassword("secret1");
        // Built without an intent, unlike the launch path in the profile tests.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    /** Clicks the view with the id in the fragment of the tag (or the content fragment). */
    private void click(String tag, int id) {
        // A null tag means the content-container fragment. The not-null check then has a null
        // message, and an absent fragment fails the test.
        Fragment f = tag == null ? content() : tagged(tag);
        assertNotNull(tag, f);
        f.getView().findViewById(id).performClick();
        settle();
    }

    private Fragment content() {
        return home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private Fragment tagged(String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A JavaScript object as the bridge hands it over: keys with numbers or strings. */
    private static ReadableMap rect() {
        // js takes alternating keys and values. This is a 320 by 400 rectangle at the origin,
        // passed to gotoDestination.
        return js("x", 0, "y", 0, "width", 320, "height", 400);
    }

    @Test
    public void ticketzHomeInfoAndTutorial() throws Exception {
        String[] me = player();
        // 1,500 Ticketz are shown with a grouping comma, and the tier info then reads 2x with
        // goals of 1,000 and 5,000.
        RewardsRoutes.earnTicketz(server, me[0], 1500);
        signIn(me).onNavItemSelected(R.id.menu_ticketz);
        settle();
        // The three tutorial dialogs are tagged by this prefix plus their number and "Dialog".
        // They must be stepped through in order, and the last one marks Ticketz as seen.
        String tutorial = "com.lanravo.fragment.dialog.TicketzTutorial";
        click(tutorial + "1Dialog", R.id.skz_ticketz_tut1_next_btn);
        click(tutorial + "2Dialog", R.id.skz_ticketz_tut2_next_btn);
        click(tutorial + "3Dialog", R.id.skz_ticketz_tut3_start_btn);
        assertTrue(LanravoUserPreferences.instance(home).hasSeenTicketz());
        View ticketz = content().getView();
        assertEquals("1,500", text(ticketz, R.id.skz_ticketz_balance));
        assertEquals(3, ((RecyclerView) ticketz.findViewById(R.id.skz_ticketz_recyclerview)).getAdapter().getItemCount());
        click(null, R.id.skz_ticketz_info_btn);
        View info = tagged(TicketzInfoFragment.class.getCanonicalName()).getView();
        assertEquals("Status: 2x Ticketz", text(info, R.id.skz_ticketz_info_multiplier));
        assertEquals("1,000", text(info, R.id.skz_ticketz_info_my_tier_goal));
        assertEquals("5,000", text(info, R.id.skz_ticketz_info_next_tier_goal));
    }

    /** Opens the drawer's Ticketz and the details of the prize at the position. */
    private void openPrize(int position) {
        // Navigates only when Ticketz is not already the content fragment, so reopening a prize
        // from the Ticketz screen keeps the same list.
        if (!(content() instanceof TicketzHomeFragment)) {
            home.onNavItemSelected(R.id.menu_ticketz);
            settle();
        }
        RecyclerView prizes = content().getView().findViewById(R.id.skz_ticketz_recyclerview);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, which
        // would throw here.
        prizes.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    /** A prize is claimed once the age, email and verification gates are passed in that order, and the balance allows. */
    @Test
    public void claimTicketzPrizeThroughItsGates() throws Exception {
        String[] me = player();
        // 600 Ticketz, and Ticketz already marked as seen, so no tutorial dialogs appear.
        RewardsRoutes.earnTicketz(server, me[0], 600);
        signIn(me);
        LanravoUserPreferences.instance(home).setSeenTicketz(true);
        openPrize(1);
        click("prize", R.id.skz_ticketz_confirm_btn);
        Fragment gate = tagged("dialog");
        assertTrue(gate instanceof CaptureAgeFragment);
        ((CheckBox) gate.getView().findViewById(R.id.capture_age_checkBox)).setChecked(true);
        // The date picker's months are zero-based, so month 4 sets the first of May 1990.
        click("dialog", R.id.select_birth_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1990, 4, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        click("dialog", R.id.capture_age_submit);
        gate = tagged("dialog");
        assertTrue(gate instanceof CaptureEmailFragment);
        ((EditText) gate.getView().findViewById(R.id.capture_email_email)).setText("me" + me[0] + "@example.com");
        ((EditText) gate.getView().findViewById(R.id.capture_email_password)).setText("secret22");
        ((EditText) gate.getView().findViewById(R.id.capture_email_confirm_password)).setText("secret22");
        // The email form needs matching password and confirmation. Submitting it leaves a
        // VerifyEmailDialog under the "dialog" tag.
        click("dialog", R.id.capture_email_submit);

        assertTrue(tagged("dialog") instanceof VerifyEmailDialog);
        // The mail link is opened on the backend. The looper then idles 11 seconds so work posted
        // after verification runs before the alert is read.
        assertTrue(AccountRoutes.openMailLink(server, "me" + me[0] + "@example.com"));
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS);
        settle();
        // All gates passed: 2,500 ticketz is more than the 600 the player has (the mistake the code checks).
        GeneralAlertDialog alert = (GeneralAlertDialog) tagged(GeneralAlertDialog.class.getCanonicalName());
        assertEquals(home.getString(R.string.skz_integration_not_enough_ticketz),
                ((TextView) alert.getDialog().findViewById(R.id.skz_error_text)).getText().toString());
        alert.dismiss();
        click("prize", R.id.skz_ticketz_details_close);
        // Prize 0 can be claimed. The balance drops from 600 to the 100 asserted, and the claimed
        // prize's title is shown.
        openPrize(0);
        click("prize", R.id.skz_ticketz_confirm_btn);
        View ticketz = content().getView();
        assertEquals("Air hockey tee", text(ticketz, R.id.skz_ticketz_claimed_prize_title));
        assertEquals("100", text(ticketz, R.id.skz_ticketz_balance));
    }

    /** Opens the drawer's Trophies. */
    private RecyclerView trophies() {
        home.onNavItemSelected(R.id.menu_trophies);
        settle();
        return content().getView().findViewById(R.id.skz_trophy_recyclerview);
    }

    @Test
    public void trophiesTutorialClaimAndFilter() throws Exception {
        String[] me = player();
        practice(me);
        signIn(me);
        RecyclerView list = trophies();
        // Three trophies are awarded. Claiming one from the tutorial's claim dialog leaves 2 in
        // the list, and claiming one from its card's gift image leaves 1.
        assertEquals(3, list.getAdapter().getItemCount());
        click("tutorial", R.id.skz_trophy_tutorial_button);
        click("claimed", R.id.skz_trophy_claim);
        assertEquals(2, list.getAdapter().getItemCount());
        // the second awarded trophy, claimed from its card
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.skz_trophy_gift_image).performClick();
        settle();
        click("claimed", R.id.skz_trophy_claim);
        assertEquals(1, list.getAdapter().getItemCount());
        // The completed filter lists the two claimed trophies, and progress reads 2/3.
        click(null, R.id.skz_trophy_completed_btn);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(100 + 100 + 50 + 100, call("GET", "/v1/user", me[1], null).getAsJsonObject().get("z_balance").getAsInt());
        assertEquals("2/3", text(content().getView(), R.id.skz_trophy_progress_lbl));
    }

    /** Another player's trophies show only the ones they claimed; a claim of theirs or of one not awarded is refused. */
    @Test
    public void otherPlayersTrophiesAndTheClaimRule() throws Exception {
        String[] other = player();
        practice(other);
        // The other player claims tr1 through their own token.
        call("PATCH", "/v1/users/" + other[0] + "/trophies/tr1", other[1], "{\"state\":\"CLAIMED\"}");
        String[] me = player();
        signIn(me);
        Fragment theirs = new GeneralTrophiesFragment();
        Bundle args = new Bundle();
        // The USER_ID argument makes the fragment show the other player's trophies. Only the
        // claimed one is listed, while progress still reads 2/3.
        args.putString(GeneralTrophiesFragment.USER_ID, other[0]);
        theirs.setArguments(args);
        home.navigateTo(theirs);
        settle();
        assertEquals(1, ((RecyclerView) theirs.getView().findViewById(R.id.skz_trophy_recyclerview)).getAdapter().getItemCount());
        assertEquals("2/3", text(theirs.getView(), R.id.skz_trophy_progress_lbl));
        // Responses are checked by substring. Claiming another player's trophy gives FORBIDDEN,
        // and claiming one never awarded gives NOT_AWARDED.
        assertTrue(call("PATCH", "/v1/users/" + other[0] + "/trophies/tr2", me[1], "{}").toString().contains("FORBIDDEN"));
        assertTrue(call("PATCH", "/v1/users/" + me[0] + "/trophies/tr1", me[1], "{}").toString().contains("NOT_AWARDED"));
    }

    @Test
    public void promoClaimedCongrats() throws Exception {
        signIn(player());
        // The promo map is passed as the bridge would pass it. The congratulations show "+20%"
        // here, and done removes the "claimed" fragment.
        home.showPromoCodeCongrats(js("code", "SPRING", "cash_amount", 20, "z_amount", 250));
        settle();
        assertEquals("+20%", text(tagged("claimed").getView(), R.id.skz_claimed_promo_amount));
        click("claimed", R.id.skz_btn_claimed_promo_done);
        assertEquals(null, tagged("claimed"));
    }

    @Test
    public void leagues() throws Exception {
        String[] me = player();
        practice(me);
        signIn(me);
        home.gotoDestination("Leagues", rect(), null);
        settle();
        // Leaderboards have not been seen yet, so the unlocked tutorial shows first. Its next
        // button reveals the leagues home with 3 Z rows and 3 cash rows.
        tagged("tutorial").getView().findViewById(R.id.skz_leaderboard_unlocked_next).performClick();
        settle();
        View leagues = tagged("LEAGUES").getView();
        assertEquals(View.VISIBLE, leagues.findViewById(R.id.skz_leaderboard_home).getVisibility());
        ViewGroup zRows = leagues.findViewById(R.id.skz_leaderboard_z_players);
        assertEquals(3, zRows.getChildCount());
        ViewGroup cashRows = leagues.findViewById(R.id.skz_leaderboard_cash_players);
        assertEquals(3, cashRows.getChildCount());
        leagues.findViewById(R.id.skz_leaderboard_z_card).performClick();
        settle();
        RecyclerView list = tagged("LEAGUESDETAIL").getView().findViewById(R.id.skz_leaderboard_players);
        // The detail list loads a first page of 50 rows.
        assertEquals(50, list.getAdapter().getItemCount());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        View name = ShadowDialog.getLatestDialog().findViewById(R.id.modal_view_username);
        assertEquals("Rival1", ((TextView) name).getText().toString());
        // Climbs from the username view to the nearest ancestor with a click listener. Clicking
        // that ancestor opens the player's profile.
        while (!name.hasOnClickListeners()) {
            name = (View) name.getParent();
        }
        name.performClick();
        settle();
        assertTrue(content() instanceof ProfileFragment);

        // Ending the leagues and reloading the home leaderboard puts the congratulations into the
        // inner fragment container. Its next button opens the winners screen.
        RewardsRoutes.endLeagues(server);
        ((LeaderboardFragment) tagged("LEAGUES")).reloadHomeLeaderboard();
        settle();
        Fragment congrats = home.getSupportFragmentManager().findFragmentById(R.id.inner_fragment_content);
        congrats.getView().findViewById(R.id.skz_leaderboard_congrats_next).performClick();
        settle();
        View winners = tagged("winners").getView();
        assertEquals("$240", text(winners, R.id.skz_leader_winner_1_winnings));
        // Share writes sharewinners.jpg to external storage and starts a chooser.
        winners.findViewById(R.id.share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "sharewinners.jpg").exists());
        winners.findViewById(R.id.skz_leader_winners_done).performClick();
        settle();
        assertEquals(null, tagged("winners"));
    }

    /** Pages load within 10 rows of an end: below at the bottom, above at the top, keeping at most 100 rows. */
    @Test
    public void leaguePagesLoadNearTheEnds() throws Exception {
        String[] me = player();
        practice(me);
        signIn(me);
        LanravoUserPreferences.instance(home).setSeenLeaderboards(true);
        home.gotoDestination("Leagues", rect(), null);
        settle();
        click("LEAGUES", R.id.skz_leaderboard_z_card);
        RecyclerView list = tagged("LEAGUESDETAIL").getView().findViewById(R.id.skz_leaderboard_players);
        // At row 35 the list holds 50 rows, 14 short of the last, so nothing loads. At row 45, 4
        // from the end, the next page brings it to 100.
        list.scrollToPosition(35);
        settle();
        assertEquals(50, list.getAdapter().getItemCount());
        list.scrollToPosition(45);
        settle();
        assertEquals(100, list.getAdapter().getItemCount());
        // At row 99 the count stays 100.
        list.scrollToPosition(99);
        settle();
        assertEquals(100, list.getAdapter().getItemCount());
        LinearLayoutManager rows = (LinearLayoutManager) list.getLayoutManager();
        // Near the top, the small upward scroll and the jump to 0 leave "Rival1" as the name in
        // the first row.
        list.scrollToPosition(3);
        settle();
        list.scrollBy(0, -20);
        settle();
        list.scrollToPosition(0);
        settle();
        assertEquals("Rival1", text(rows.findViewByPosition(0), R.id.skz_leader_name));
    }
}
