/*
 * Robolectric tests for the profile, shoutout and invitation screens of HomeActivity. Players come
 * from player() as arrays holding user id, access token and username at indexes 0, 1 and 3. Their
 * history is built directly against the backend with duel, email and shoutout calls. signIn then
 * stores one player, launches the SDK from a fresh game activity and builds the HomeActivity it
 * started. The controllers are kept in homes and torn down after each test. Assertions read the
 * content fragment through shown and dialogs by tag.
 */
package com.lanravo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.ContactUsFragment;
import com.lanravo.fragment.ProfileFragment;
import com.lanravo.fragment.ShoutoutsFragment;
import com.lanravo.fragment.TrophyHomeFragment;
import com.lanravo.fragment.VerifyEmailDialog;
import com.lanravo.fragment.dialog.AccountRequiredDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import backend.AccountRoutes;

public class ProfileJobsTest extends JobTest {
    private final List<ActivityController<HomeActivity>> homes = new ArrayList<>();

    private JsonObject call(String[] p, String method, String path, String json) throws Exception {
        // Prefixes the path with the player's user route and uses the player's token. An empty
        // path addresses the user record itself.
        return call(method, "/v1/users/" + p[0] + path, p[1], json).getAsJsonObject();
    }

    /** The winner beats the loser in the Z duel (50 Z in, 90 Z to the winner). */
    private void duel(String[] winner, String[] loser) throws Exception {
        // Winner first, then loser. Each posts a match and finishes the seat whose user_id is
        // theirs. p == winner compares identity, so the winner's seat scores 7 and the loser's 3.
        for (String[] p : new String[][]{winner, loser}) {
            JsonObject match = call(p, "POST", "/matches", "{\"security_token\":\"t2\"}");
            for (JsonElement e : match.getAsJsonArray("players")) {
                if (e.getAsJsonObject().get("user_id").getAsString().equals(p[0])) {
                    call(p, "POST", "/matches/" + match.get("id").getAsString() + "/players/"
                            + e.getAsJsonObject().get("id").getAsString(), "{\"state\":\"FINISHED\",\"score\":" + (p == winner ? 7 : 3) + "}");
                }
            }
        }
    }

    /** Gives the player an email, verified through its mail link when asked. */
    private void email(String[] p, boolean verified) throws Exception {
        // The address is the player's username at example.com. Without verified it stays
        // unverified.
        call(p, "PATCH", "", "{\"email\":\"" + p[3] + "@example.com\"}");
        if (verified) {
            AccountRoutes.openMailLink(server, p[3] + "@example.com");
        }
    }

    @After
    public void closeHomes() {
        for (ActivityController<HomeActivity> c : homes) {
            c.pause().stop().destroy();
        }
    }

    /** Stores the player as the sign-in code does and launches the SDK into the home screen. */
    private HomeActivity signIn(String[] p) throws Exception {
        // The flags below make the launch go straight to home, skipping the first-launch welcome
        // and the main tutorial.
        storeSignIn(p);
        LanravoUserPreferences prefs = LanravoUserPreferences.instance(RuntimeEnvironment.getApplication());
        prefs.setFirstLaunch(false);
        prefs.setSeenMainTutorial(true);
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Lanravo.launch(game);
        settle();
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The HomeActivity is built from the intent the game started, so it receives the same
        // extras the launch put in.
        homes.add(Robolectric.buildActivity(HomeActivity.class, next).setup());
        settle();
        return homes.get(homes.size() - 1).get();
    }

    private static <T extends Fragment> T shown(HomeActivity home) {
        // Settles first, so pending fragment transactions are committed. The unchecked cast lets
        // callers pick the type, and a wrong type throws at the caller.
        settle();
        @SuppressWarnings("unchecked")
        T f = (T) home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
        return f;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment dialog(HomeActivity home, String tag) {
        return home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String alertTitle(HomeActivity home) {
        DialogFragment d = (DialogFragment) dialog(home, GeneralAlertDialog.TAG);
        // Null when no GeneralAlertDialog is shown, otherwise its title text.
        return d == null ? null : text(d.getDialog().getWindow().getDecorView(), R.id.skz_error_title);
    }

    @Test
    public void ownProfileShowsTheRecordRankTrophiesAndShoutout() throws Exception {
        String[] me = player();
        // The player wins one duel and owns shoutout s2, which the profile shows as "Too slow!".
        duel(me, player());
        call(me, "PATCH", "/shoutouts/s2", "{\"owned\":true}");
        HomeActivity home = signIn(me);

        // The player's own profile shows 1 win, a streak of 1, 90 Z of winnings and 2 of 3
        // trophies.
        home.onNavItemSelected(R.id.menu_profile);
        View view = ((ProfileFragment) shown(home)).getView();

        assertEquals(me[3], text(view, R.id.skz_profile_username));
        assertTrue(text(view, R.id.skz_profile_joined).startsWith("Joined "));
        assertEquals("Too slow!", text(view, R.id.skz_profile_taunt_text));
        assertEquals("1", text(view, R.id.skz_profile_wins));
        assertEquals("1", text(view, R.id.skz_profile_win_streak));
        assertEquals(home.getString(R.string.skz_profile_practice_league), text(view, R.id.skz_profile_rank_header_title));
        assertEquals("90 Z", text(view, R.id.skz_leader_winner_user_winnings));
        assertEquals(home.getString(R.string.skz_profile_trophies_progress_text, 2, 3),
                text(view, R.id.skz_profile_trophies_progress_text));
        // The record view keeps its win-loss string in a private field, read by reflection. Here
        // it is "w" for the single win.
        assertEquals("w", ReflectionHelpers.getField(view.findViewById(R.id.skz_profile_record_view), "mRecord"));
        // On one's own profile the Ticketz layer shows, while the vs-you button and the report
        // layer are hidden.
        assertEquals(View.VISIBLE, view.findViewById(R.id.ticketz_layer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.skz_profile_view_vs_you_btn).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.report_layer).getVisibility());

        view.findViewById(R.id.skz_profile_view_trophies_btn).performClick();
        assertTrue(shown(home) instanceof TrophyHomeFragment);
    }

    @Test
    public void anOfflineProfileOffersRetry() throws Exception {
        String[] me = player();
        HomeActivity home = signIn(me);
        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network makes the app treat the device as offline. The saved NetworkInfo is
        // put back before the retry.
        shadowOf(cm).setActiveNetworkInfo(null);

        home.gotoDestination("Profile", null, null);
        settle();
        assertEquals(home.getString(R.string.skz_connection_problem), alertTitle(home));

        shadowOf(cm).setActiveNetworkInfo(network);
        DialogFragment alert = (DialogFragment) dialog(home, GeneralAlertDialog.TAG);
        // Retry after the network is restored loads the profile and shows the player's username.
        alert.getDialog().findViewById(R.id.skz_error_button_retry).performClick();
        assertEquals(me[3], text(((ProfileFragment) shown(home)).getView(), R.id.skz_profile_username));
    }

    @Test
    public void anotherPlayersProfileShowsTheRecordVsYouAndReportsThem() throws Exception {
        String[] me = player();
        String[] rival = player();
        // The rival beats this player and then loses to another, so the rival's record reads "wl",
        // in match order.
        duel(rival, me);
        duel(player(), rival);
        // Multipart body with boundary "b" uploading a tiny avatar for the rival.
        call("POST", "/v1/users/" + rival[0] + "/avatar", rival[1],
                "--b\r\nContent-Disposition: form-data; name=\"avatar\"; filename=\"a.jpg\"\r\n\r\nJPEG\r\n--b--\r\n");
        // A verified email lets the report button open the contact form.
        email(me, true);
        HomeActivity home = signIn(me);

        home.navigateTo(ProfileFragment.newInstance(rival[0]));
        View view = ((ProfileFragment) shown(home)).getView();

        assertEquals(View.GONE, view.findViewById(R.id.ticketz_layer).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.skz_profile_taunt_bar_plus).getVisibility());
        View record = view.findViewById(R.id.skz_profile_record_view);
        assertEquals("wl", ReflectionHelpers.getField(record, "mRecord"));
        // Vs-you narrows the record to matches against the viewer. The only such match is the
        // rival's win, so it reads "w".
        view.findViewById(R.id.skz_profile_view_vs_you_btn).performClick();
        assertEquals(home.getString(R.string.skz_profile_view_vs_you), text(view, R.id.skz_profile_record_title));
        assertEquals("w", ReflectionHelpers.getField(record, "mRecord"));

        view.findViewById(R.id.skz_profile_avatar).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.skz_profile_big_avatar).isShown());
        ShadowDialog.getLatestDialog().dismiss();

        // Reporting opens ContactUsFragment with "Report Abuse" selected and a message formatted
        // with the rival's username.
        view.findViewById(R.id.skz_profile_report_player).performClick();
        View contact = ((ContactUsFragment) shown(home)).getView();
        assertEquals("Report Abuse", ((android.widget.Spinner) contact.findViewById(R.id.skz_contact_us_spinner)).getSelectedItem());
        assertEquals(home.getString(R.string.skz_report_player_message_format, rival[3]), text(contact, R.id.ticket_text));
    }

    @Test
    public void reportingNeedsAnEmailAndThenAVerifiedOne() throws Exception {
        String[] me = player();
        String[] rival = player();
        HomeActivity home = signIn(me);
        // The first round has no email, so the report shows AccountRequiredDialog. An unverified
        // email is added after it, so the second round shows VerifyEmailDialog instead.
        for (int step = 0; step < 2; step++) {
            home.navigateTo(ProfileFragment.newInstance(rival[0]));
            ((ProfileFragment) shown(home)).getView().findViewById(R.id.skz_profile_report_player).performClick();
            settle();
            assertTrue((step == 0 ? AccountRequiredDialog.class : VerifyEmailDialog.class).isInstance(dialog(home, "dialog")));
            ((DialogFragment) dialog(home, "dialog")).dismissAllowingStateLoss();
            email(me, false);
        }
    }

    @Test
    public void theVsYouRecordNeedsAMatchAgainstYou() throws Exception {
        // The rival's only duel is against a third player, so the viewer sees the record "w" but
        // no vs-you button.
        String[] rival = player();
        duel(rival, player());
        HomeActivity home = signIn(player());

        home.navigateTo(ProfileFragment.newInstance(rival[0]));
        View view = ((ProfileFragment) shown(home)).getView();

        assertEquals("w", ReflectionHelpers.getField(view.findViewById(R.id.skz_profile_record_view), "mRecord"));
        assertEquals(View.GONE, view.findViewById(R.id.skz_profile_view_vs_you_btn).getVisibility());
    }

    private ShoutoutsFragment openShoutouts(HomeActivity home) {
        // The taunt bar on the player's own profile opens the shoutout list.
        home.onNavItemSelected(R.id.menu_profile);
        ((ProfileFragment) shown(home)).getView().findViewById(R.id.skz_profile_taunt_bar).performClick();
        return shown(home);
    }

    /** Taps the row of the shoutout list that shows the text. */
    private static void tap(View shoutouts, String text) {
        RecyclerView list = shoutouts.findViewById(R.id.shoutout_list);
        // A measure and layout pass of 480 by 2000 makes the RecyclerView create its row views.
        // Without it getChildCount is 0. An AssertionError is thrown when no row shows the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView row = list.getChildAt(i).findViewById(R.id.skz_shoutout_item_text);
            if (row != null && row.getText().toString().equals(text)) {
                list.getChildAt(i).performClick();
                settle();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void confirmPurchase(HomeActivity home) {
        DialogFragment buy = (DialogFragment) dialog(home, "shoutout_purchase_dialog");
        ((AlertDialog) buy.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    @Test
    public void shoutoutsAreBoughtWithZAndActivated() throws Exception {
        String[] me = player();
        HomeActivity home = signIn(me);
        View view = openShoutouts(home).getView();
        // A new player has collected 0 of 4 shoutouts.
        assertEquals(home.getString(R.string.skz_shoutout_collected, 0, 4), text(view, R.id.skz_shoutout_collected));

        ConnectivityManager cm = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // The tap while offline shows the connection-problem alert. Retry with the network back
        // opens the purchase dialog, and confirming it buys and activates the shoutout.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(view, "Too slow!");
        assertEquals(home.getString(R.string.skz_connection_problem), alertTitle(home));
        shadowOf(cm).setActiveNetworkInfo(network);
        ((DialogFragment) dialog(home, GeneralAlertDialog.TAG)).getDialog().findViewById(R.id.skz_error_button_retry).performClick();
        settle();
        confirmPurchase(home);
        assertEquals("Too slow!", text(view, R.id.skz_shoutout_taunt_text));
        assertEquals(home.getString(R.string.skz_shoutout_collected, 1, 4), text(view, R.id.skz_shoutout_collected));
        // After the purchase, the player's Z balance reads 50.
        assertEquals(50, call(me, "GET", "", null).get("z_balance").getAsInt());

        // Tapping a shoutout the player owns activates it without a purchase. The profile's
        // shoutout field then holds its text.
        call(me, "PATCH", "/shoutouts/s1", "{\"owned\":true}");
        tap(view, "Too slow!");
        assertEquals("Too slow!", call(me, "GET", "/profile", null).get("shoutout").getAsString());

        // A shoutout the remaining balance cannot pay for shows the not-enough-Z alert.
        tap(view, "Bow to the champion.");
        assertEquals(home.getString(R.string.skz_shoutout_not_enough_z), alertTitle(home));
    }

    @Test
    public void theInvitationIsSharedWithItsReward() throws Exception {
        String[] me = player();
        HomeActivity home = signIn(me);

        home.onNavItemSelected(R.id.menu_friends);
        // Commits the navigation now, so the friends fragment is in the content container before
        // its view is read.
        home.getSupportFragmentManager().executePendingTransactions();
        View view = home.getSupportFragmentManager().findFragmentById(R.id.contents_container).getView();
        view.findViewById(R.id.inviteButton).performClick();
        // The first tap, before the invitation has loaded, starts no activity.
        assertNull(shadowOf(home).getNextStartedActivity());

        settle();
        assertEquals("$50.00", text(view, R.id.rewardValue));
        // Once the reward has loaded, the tap starts a chooser wrapping ACTION_SEND. Its text is
        // the imessage field the server returns for the invitation.
        view.findViewById(R.id.inviteButton).performClick();
        Intent send = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(call(me, "GET", "/friend_invitation", null).get("imessage").getAsString(),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
