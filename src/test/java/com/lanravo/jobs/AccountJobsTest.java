/*
 * Drives the account flows through the SDK's real screens against StandInServer, with each step
 * settled so the server's replies and the screens they open are in place before asserting. Players
 * are created on the server, and their sign-in is written into preferences with a chosen grant
 * time and tokens. The game activity is then launched and followed into the first SDK activity.
 * The first-launch flag and the grant state decide whether that is the welcome or the home screen.
 * Account actions start from the hub, which is reached through the side menu.
 */
package com.lanravo.jobs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Instrumentation;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.google.gson.JsonObject;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.activity.WelcomeActivity;
import com.lanravo.api.ApiClient;
import com.lanravo.api.OAuthApi;
import com.lanravo.fragment.AppDisabledFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.model.User;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import backend.AccountRoutes;

public class AccountJobsTest extends JobTest {
    /** A new player with a saved (unverified) email, as the account settings leave one. */
    private String[] saved() throws Exception {
        String[] p = player();
        // The email is built from the username, and later assertions rebuild it the same way.
        call("PATCH", "/v1/users/" + p[0], p[1], "{\"email\":\"" + p[3] + "@example.com\"}");
        return p;
    }

    /** Whether the stand-in grants the player's name with the password. */
    private boolean signsIn(String[] p, String password) throws Exception {
        // Counts any JSON object reply as a grant. Tests use it on both sides of a password change
        // to see which password the server accepts.
        return call("POST", "/oauth/token", null, "grant_type=password&username=" + p[3] + "&password=" + password).isJsonObject();
    }

    /** Stores the player's sign-in, its grant received at grantTime; tokens given replace the grant's. */
    private void store(String[] p, long grantTime, boolean firstLaunch, String... tokens) throws Exception {
        // storeSignIn saves the grant at the current time, and the updateGrant below rewrites it
        // with grantTime.
        storeSignIn(p);
        LanravoPreferences prefs = LanravoPreferences.instance(RuntimeEnvironment.getApplication());
        OAuthApi.Grant grant = prefs.getGrant();
        // One token replaces only the access token. Two replace the refresh token as well, so
        // "stale" keeps a working refresh token while "revoked", "revoked" leaves none.
        if (tokens.length > 0) {
            grant.accessToken = tokens[0];
        }
        if (tokens.length > 1) {
            grant.refreshToken = tokens[1];
        }
        // With expiresIn 3600 from storeSignIn, a grantTime two hours back makes the grant an hour
        // past expiry.
        prefs.updateGrant(grant, grantTime);
        // home() passes false and lands on HomeActivity. anExpiredGrantIsRefreshedBeforeTheWelcome
        // passes true and lands on WelcomeActivity.
        LanravoUserPreferences.instance(RuntimeEnvironment.getApplication()).setFirstLaunch(firstLaunch);
    }

    private <T extends FragmentActivity> T launch() {
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Lanravo.launch(game);
        settle();
        // follow casts to whatever T the caller expects, so a caller that declares the wrong
        // activity type fails with a ClassCastException.
        return follow(game);
    }

    /** The home screen of a signed-in player. */
    private HomeActivity home(String[] p) throws Exception {
        store(p, System.currentTimeMillis(), false);
        return launch();
    }

    /** Side menu, then Account, as the home screen's script opens them. */
    private static View hub(HomeActivity home) {
        // Opens the drawer the way the home screen's script asks for it.
        home.gotoDestination("SideMenu", null, null);
        settle();
        home.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer).getView()
                .findViewById(R.id.menu_account).performClick();
        settle();
        // The account screen replaces the contents container, so its view is the hub.
        return contents(home).getView();
    }

    private static View click(View root, int id) {
        View v = root.findViewById(id);
        // Fails the test rather than clicking a control that the screen has disabled.
        assertTrue(v.isEnabled());
        v.performClick();
        // Settling after each click lets the server reply and the resulting dialogs appear before
        // the caller asserts.
        settle();
        return v;
    }

    private static Fragment shown(FragmentActivity a, String tag) {
        Fragment f = a.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, f);
        return f;
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The message of the alert on show. */
    private static String alert(FragmentActivity a) {
        DialogFragment d = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag(GeneralAlertDialog.TAG);
        assertNotNull("no alert", d);
        // The message is read from the skz_error_text view inside the shown GeneralAlertDialog.
        return ((TextView) d.getDialog().findViewById(R.id.skz_error_text)).getText().toString();
    }

    private static Fragment contents(FragmentActivity a) {
        return a.getSupportFragmentManager().findFragmentById(R.id.contents_container);
    }

    private static User me() {
        return LanravoUserPreferences.instance(RuntimeEnvironment.getApplication()).getUser();
    }

    private static View signInScreen(WelcomeActivity welcome) {
        Fragment ftue = contents(welcome);
        click(ftue.getView(), R.id.skz_ftue_sign_in_btn);
        return shown(welcome, "sign in").getView();
    }

    @Test
    public void signIn() throws Exception {
        String[] p = player();
        // Clearing the shared React instance manager makes home build a fresh one, so index 0 of
        // jsCalls below is the first call after sign-in.
        ReflectionHelpers.setStaticField(HomeActivity.class, "mReactInstanceManager", null); // a new process
        WelcomeActivity welcome = launch();
        View signIn = signInScreen(welcome);
        type(signIn, R.id.sign_in_username, p[3]);
        type(signIn, R.id.sign_in_password, "secret1");
        click(signIn, R.id.sign_in);
        HomeActivity home = follow(welcome);
        assertTrue(welcome.isFinishing());
        assertEquals(p[3], me().getUsername());
        assertFalse(LanravoUserPreferences.instance(home).isFirstLaunch());
        // The first JavaScript call after a sign-in emits resetTutorials with true.
        assertArrayEquals(new Object[]{"RCTDeviceEventEmitter.emit", "resetTutorials", true},
                home.getReactInstanceManager().getCurrentReactContext().jsCalls.get(0));
    }

    @Test
    public void forgotLoginAfterAFailedSignIn() throws Exception {
        // saved() gives the account an email, which the password reset needs.
        String name = saved()[3];
        WelcomeActivity welcome = launch();
        View signIn = signInScreen(welcome);
        type(signIn, R.id.sign_in_username, name);
        type(signIn, R.id.sign_in_password, "wrong1");
        View button = click(signIn, R.id.sign_in);
        // The button is enabled again after a refused sign-in, so the player can retry.
        assertTrue(button.isEnabled());
        AlertDialog error = (AlertDialog) ((DialogFragment) shown(welcome, "sign_in_error_dialog")).getDialog();
        // The error dialog's negative button leads to the forgot-login dialog.
        error.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        settle();
        AlertDialog forgot = (AlertDialog) ((DialogFragment) shown(welcome, "forgot_login_dialog")).getDialog();
        // Whitespace-only input is rejected locally: the dialog stays open and a toast explains
        // the limit.
        type(forgot.getWindow().getDecorView(), R.id.username, "  ");
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(forgot.isShowing());
        assertEquals(welcome.getString(R.string.skz_username_email_length_exceed_limit), ShadowToast.getTextOfLatestToast());
        type(forgot.getWindow().getDecorView(), R.id.username, name);
        // A real username closes the dialog, and an alert confirms that the reset was sent.
        forgot.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(forgot.isShowing());
        assertEquals(welcome.getString(R.string.skz_password_reset_sent), alert(welcome));
    }

    @Test
    public void anExpiredGrantIsRefreshedBeforeTheWelcome() throws Exception {
        String[] p = player();
        // The grant was received two hours ago against a one-hour lifetime, and firstLaunch is
        // true, so the welcome flow runs.
        store(p, System.currentTimeMillis() - 2 * 3600 * 1000L, true);
        WelcomeActivity welcome = launch();
        // No alert and a new access token show that the refresh happened silently before the
        // welcome.
        assertNull(welcome.getSupportFragmentManager().findFragmentByTag(GeneralAlertDialog.TAG));
        assertTrue(LanravoUserPreferences.instance(welcome).isLoggedIn());
        assertNotEquals(p[1], LanravoPreferences.instance(welcome).getGrant().accessToken);
        shown(welcome, "pick avatar");
    }

    @Test
    public void welcomeBackAnExistingUser() throws Exception {
        String[] p = saved();
        String name = p[3];
        // The user stays stored but the grant is cleared, which makes the welcome show the
        // existing-user screen with the stored name.
        store(p, 0, false);
        LanravoPreferences.instance(RuntimeEnvironment.getApplication()).clearGrant();
        WelcomeActivity welcome = launch();
        View existing = contents(welcome).getView();
        assertEquals(name, ((TextView) existing.findViewById(R.id.username)).getText().toString());
        // "Different user" opens the sign-in fragment while the existing-user view stays usable
        // for the next click.
        click(existing, R.id.different_user_sign_in);
        shown(welcome, "SignInFragment");
        click(existing, R.id.button);
        follow(welcome);
        // Home's calls met 401s without a grant; a refresh from another thread must still return.
        Thread later = new Thread(new Runnable() {
            public void run() {
                ApiClient.getInstance(RuntimeEnvironment.getApplication()).refreshToken();
            }
        });
        // As a daemon, a stuck thread cannot keep the test process alive after join gives up at 5
        // s.
        later.setDaemon(true);
        later.start();
        later.join(5000);
        assertFalse("the refresh lock was left held", later.isAlive());
    }

    @Test
    public void aDisabledGameLaunchesIntoTheAppDisabledScreen() throws Exception {
        String[] p = saved();
        // With the game disabled on the server, the launch ends on the app-disabled fragment
        // instead of the home screen.
        server.disableGame("1");
        assertTrue(shown(home(p), "appDisabledFragment") instanceof AppDisabledFragment);
    }

    @Test
    public void switchAccounts() throws Exception {
        HomeActivity home = home(saved());
        // The second player is created after home is open, and switching must sign into it.
        String second = saved()[3];
        click(hub(home), R.id.my_account_switch);
        View form = shown(home, "dialog").getView();
        type(form, R.id.user_login, second);
        // A wrong password shows the sign-in error dialog but leaves the form in place, so the
        // same form is retried.
        type(form, R.id.user_password, "wrong12");
        click(form, R.id.login);
        shown(home, "sign_in_error_dialog");
        type(form, R.id.user_password, "secret1");
        click(form, R.id.login);
        // A successful switch starts a new activity, which is followed before checking the stored
        // user.
        follow(home);
        assertEquals(second, me().getUsername());
    }

    @Test
    public void aRefusedRefreshAsksToSignOnAgain() throws Exception {
        String[] p = saved();
        // With both tokens refused, the refresh fails and the grant is cleared. The sign-on form
        // then restores the sign-in.
        store(p, System.currentTimeMillis(), false, "revoked", "revoked");
        HomeActivity home = launch();
        click(hub(home), R.id.my_account_info);
        assertNull(LanravoPreferences.instance(home).getGrant());
        View form = shown(home, "dialog").getView();
        type(form, R.id.user_login, p[3]);
        type(form, R.id.user_password, "secret1");
        click(form, R.id.login);
        follow(home);
        assertTrue(LanravoUserPreferences.instance(home).isLoggedIn());
    }

    @Test
    public void aStaleAccessTokenIsRefreshedSilently() throws Exception {
        String[] p = saved();
        // Only the access token is bad. The valid refresh token lets the info screen load and
        // swaps the stored token without any prompt.
        store(p, System.currentTimeMillis(), false, "stale");
        HomeActivity home = launch();
        click(hub(home), R.id.my_account_info);
        View info = contents(home).getView();
        assertEquals(p[3] + "@example.com", ((TextView) info.findViewById(R.id.email)).getText().toString());
        assertNotEquals("stale", LanravoPreferences.instance(home).getGrant().accessToken);
    }

    @Test
    public void logOut() throws Exception {
        HomeActivity home = home(saved());
        click(hub(home), R.id.my_account_logout);
        // Runs a further second of main-looper time before settling, so anything the logout posts
        // with a delay also runs.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        settle();
        assertNull(me());
        // Logging out clears the stored user and returns to the game's activity.
        assertEquals(UnityPlayerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveAccount() throws Exception {
        String[] p = player();
        String name = p[3];
        String taken = saved()[3];
        HomeActivity home = home(p);
        // A stored generated password marks the account as unsaved: logout is hidden and save is
        // offered.
        LanravoUserPreferences.instance(home).setGeneratedPassword("secret1");
        View hub = hub(home);
        assertEquals(View.GONE, hub.findViewById(R.id.my_account_logout).getVisibility());
        click(hub, R.id.my_account_save);
        View form = shown(home, "dialog").getView();
        type(form, R.id.capture_email_email, name + "@example.com");
        // "abc" and "abd" are both short, yet the mismatch alert comes first. So the match check
        // precedes the length check.
        type(form, R.id.capture_email_password, "abc");
        type(form, R.id.capture_email_confirm_password, "abd");
        click(form, R.id.capture_email_submit);
        assertEquals(home.getString(R.string.skz_password_match_error), alert(home));
        type(form, R.id.capture_email_confirm_password, "abc");
        click(form, R.id.capture_email_submit);
        // With matching passwords, the three-character password is rejected as too short.
        assertEquals(home.getString(R.string.skz_password_too_short), alert(home));
        type(form, R.id.capture_email_email, taken + "@example.com");
        type(form, R.id.capture_email_password, "mine2024");
        type(form, R.id.capture_email_confirm_password, "mine2024");
        click(form, R.id.capture_email_submit);
        // An email already used by another player is refused.
        assertEquals(home.getString(R.string.skz_email_validation_error), alert(home));
        type(form, R.id.capture_email_email, name + "@example.com");
        click(form, R.id.capture_email_submit);
        assertEquals(name + "@example.com", me().getEmail());
        // Saving clears the generated password, shows logout and makes the new password work for
        // sign-in.
        assertEquals("", LanravoUserPreferences.instance(home).getGeneratedPassword());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.my_account_logout).getVisibility());
        assertTrue(signsIn(p, "mine2024"));
    }

    @Test
    public void verifyEmailBeforeWithdrawing() throws Exception {
        String[] p = saved();
        String name = p[3];
        HomeActivity home = home(p);
        click(hub(home), R.id.my_account_withdraw);
        View dialog = shown(home, "dialog").getView();
        click(dialog, R.id.skz_verify_email_send);
        // After sending, the button's label turns into the resend text.
        assertEquals(home.getString(R.string.skz_verify_email_resend),
                ((TextView) dialog.findViewById(R.id.skz_verify_email_send)).getText().toString());
        assertTrue(AccountRoutes.openMailLink(server, name + "@example.com"));
        // Pausing and resuming the activity is what triggers the check that sees the email as
        // verified, closes the dialog and opens the withdrawal screen.
        new Instrumentation().callActivityOnPause(home); // the player reads the mail in another app
        new Instrumentation().callActivityOnResume(home);
        settle();
        assertTrue(me().isEmailVerified());
        assertNull(home.getSupportFragmentManager().findFragmentByTag("dialog"));
        assertEquals("WithdrawalCashOutFragment", contents(home).getClass().getSimpleName());
    }

    @Test
    public void changeUsername() throws Exception {
        String[] p = saved();
        String name = p[3];
        String taken = saved()[3];
        HomeActivity home = home(p);
        View hub = hub(home);
        click(hub, R.id.my_account_username);
        View form = shown(home, "dialog").getView();
        // A 27-character name and then an empty one must both be refused without a server alert
        // and without changing the stored name.
        type(form, R.id.username, "abcdefghijklmnopqrstuvwxyz1");
        click(form, R.id.confirm);
        type(form, R.id.username, "");
        click(form, R.id.confirm);
        assertEquals(name, me().getUsername());
        assertNull(home.getSupportFragmentManager().findFragmentByTag(GeneralAlertDialog.TAG));
        type(form, R.id.username, taken);
        click(form, R.id.confirm);
        // A name another player holds is refused by the server, and the stored name stays the
        // same.
        assertEquals(home.getString(R.string.skz_username_already_exists), alert(home));
        assertEquals(name, me().getUsername());
        type(form, R.id.username, name + "x");
        click(form, R.id.confirm);
        assertEquals(home.getString(R.string.skz_username_update_successful), alert(home));
        assertEquals(name + "x", me().getUsername());
        // After one successful change, the username row disappears from the hub.
        assertEquals(View.GONE, hub.findViewById(R.id.my_account_username).getVisibility());
    }

    @Test
    public void changePassword() throws Exception {
        String[] p = saved();
        HomeActivity home = home(p);
        click(hub(home), R.id.my_account_password);
        View form = shown(home, "dialog").getView();
        type(form, R.id.current_password, "secret1");
        // The five-character new password is refused even with the right current password.
        type(form, R.id.updated_password, "short");
        click(form, R.id.update);
        assertEquals(home.getString(R.string.skz_password_too_short), alert(home));
        type(form, R.id.current_password, "wrong12");
        type(form, R.id.updated_password, "fresh2024");
        click(form, R.id.update);
        // This message comes from the server's reply rather than from a string resource, and the
        // refusal must leave the old password working.
        assertEquals("The current password is wrong", alert(home));
        assertFalse(signsIn(p, "fresh2024"));
        type(form, R.id.current_password, "secret1");
        // Only the current password is corrected; the valid new password is still typed from the
        // previous attempt.
        click(form, R.id.update);
        assertEquals(home.getString(R.string.skz_updated_password), alert(home));
        assertTrue(signsIn(p, "fresh2024"));
    }

    @Test
    public void editPersonalInfo() throws Exception {
        String[] p = saved();
        String name = p[3];
        HomeActivity home = home(p);
        click(hub(home), R.id.my_account_info);
        View form = contents(home).getView();
        type(form, R.id.first, "Ada");
        type(form, R.id.city, "Lyon");
        type(form, R.id.email, name + "@example.org");
        click(form, R.id.update_personal_info);
        assertEquals(home.getString(R.string.skz_update_successful), alert(home));
        assertEquals(name + "@example.org", me().getEmail());
        // Reads the saved personal info back from the server with the stored grant's access token.
        JsonObject info = call("GET", "/v1/users/" + me().getId() + "/personal",
                LanravoPreferences.instance(home).getGrant().accessToken, null).getAsJsonObject();
        assertEquals("Ada", info.get("first_name").getAsString());
        assertEquals("Lyon", info.getAsJsonObject("shipping_address").get("city").getAsString());
    }

    @Test
    public void pushNotificationSetting() throws Exception {
        HomeActivity home = home(saved());
        click(hub(home), R.id.my_account_settings);
        View form = shown(home, "dialog").getView();
        // Update starts disabled and is enabled once a setting changes.
        assertFalse(form.findViewById(R.id.update).isEnabled());
        CheckBox push = form.findViewById(R.id.checkbox);
        assertTrue(push.isChecked());
        push.setChecked(false);
        click(form, R.id.update);
        // Turning push off records the off state and drops the stored push token.
        assertFalse(LanravoPreferences.instance(home).getPushTokenState());
        assertNull(LanravoPreferences.instance(home).getPushToken());
    }

    @Test
    public void accountHubShowsWhatASavedAccountCanDo() throws Exception {
        HomeActivity home = home(saved());
        View hub = hub(home);
        // A saved account hides the save entry and shows the signed-in layout.
        assertEquals(View.GONE, hub.findViewById(R.id.my_account_save).getVisibility());
        assertEquals(View.VISIBLE, hub.findViewById(R.id.logged_in_user_layout).getVisibility());
        click(hub, R.id.my_account_balance);
        // The balance entry opens the transactions screen.
        assertEquals("UserTransactionsFragment", contents(home).getClass().getSimpleName());
    }
}
