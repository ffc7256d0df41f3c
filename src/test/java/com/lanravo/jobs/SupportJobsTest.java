/*
 * Drives the signed-in Home screen under Robolectric through help, support tickets, the FAQ, push
 * registration and routing, rating, the debug menu, cash-match capture and replay streaming,
 * interstitials, tracking and location. Most tests first call signedInHome, which stores a sign-in
 * made with the JobTest helpers, launches the game activity and builds HomeActivity from the
 * intent the game started. The controllers and the grant header are kept in fields so later steps
 * can pause or resume either activity and query the backend as that player. UI actions are
 * followed by settle so queued work has run, and the backend is then read over http to confirm
 * what the screens sent.
 */
package com.lanravo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjectionManager;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.facebook.react.bridge.Callback;
import com.google.gson.JsonObject;
import com.kochava.android.tracker.c_2;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.advertisement.interstitial.AdProviderMoPub;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.ContactUsFragment;
import com.lanravo.fragment.DebugMenuFragment;
import com.lanravo.fragment.FAQFragment;
import com.lanravo.fragment.GameTutorialFragment;
import com.lanravo.fragment.HelpFragment;
import com.lanravo.fragment.SupportMessageDetailsFragment;
import com.lanravo.fragment.SupportMessagesFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.RateAppDialog;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.fragment.dialog.InAppNotification;
import com.lanravo.push.PushListenerService;
import com.lanravo.push.PushMessage;
import com.lanravo.push.PushRegistrationService;
import com.lanravo.push.PushRoutingService;
import com.lanravo.push.PushToken;
import com.lanravo.tracking.TrackManager;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.LocationUtils;
import com.lanravo.util.ReplayUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.PaymentRoutes;

/** Help, support, push, rating, debug, replay, ads, tracking and location jobs from the start. */
public class SupportJobsTest extends JobTest {
    /**
     * Kept after signedInHome so tests can pause or resume the game behind Home and pass it as the
     * activity to Lanravo calls.
     */
    UnityPlayerActivity game;
    ActivityController<UnityPlayerActivity> gameController;
    HomeActivity home;
    ActivityController<HomeActivity> homeController;
    /**
     * Authorization value built from the signed-in player's token, sent with every backend request
     * the tests make as that player.
     */
    String grantHeader;
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a new player up on the stand-in, stores user and grant, and launches the SDK from the game into Home. */
    HomeActivity signedInHome(boolean verifiedEmail) throws Exception {
        // player() returns a string array in which index 1 is used as the bearer token and index 3
        // as the local part of the email, so the order of its items matters here.
        String[] p = player();
        storeSignIn(p);
        grantHeader = "Bearer " + p[1];
        LanravoUserPreferences prefs = LanravoUserPreferences.instance(app());
        if (verifiedEmail) {
            // Marking the email verified is done by fetching the server's user, adding the two
            // fields locally and saving that into preferences; the server record itself is not
            // changed here.
            JsonObject user = call("GET", "/v1/user", p[1], null).getAsJsonObject();
            user.addProperty("email", p[3] + "@example.com");
            user.addProperty("email_verified", true);
            prefs.updateUser(Lanravo.GSON.fromJson(user, User.class));
        }
        // Set before launch so the SDK sees a user who has opened it before.
        prefs.setFirstLaunch(false);
        gameController = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        game = gameController.get();
        Lanravo.launch(game);
        settle();
        // Robolectric does not start activities itself: the intent that launch sent from the game
        // is read back and used to build Home, so Home receives the extras launch put in it.
        Intent next = shadowOf(game).getNextStartedActivity();
        // Pausing the game matches it going behind Home; the push routing tests later resume it to
        // put it in front.
        gameController.pause();
        homeController = Robolectric.buildActivity(HomeActivity.class, next).setup();
        home = homeController.get();
        settle();
        return home;
    }

    String userId() {
        return LanravoUserPreferences.instance(app()).getUser().getId();
    }

    <T extends Fragment> T shown(Class<T> type) {
        settle();
        // The main screen content lives in contents_container; when the type differs, the
        // assertion message names the fragment actually found.
        Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
        assertTrue("showing " + f, type.isInstance(f));
        return type.cast(f);
    }

    HelpFragment help() {
        home.onNavItemSelected(R.id.menu_help);
        return shown(HelpFragment.class);
    }

    GeneralAlertDialog alert() {
        settle();
        // Returns null when no alert with that tag is showing, so ok would then fail on it.
        return (GeneralAlertDialog) home.getSupportFragmentManager().findFragmentByTag(GeneralAlertDialog.TAG);
    }

    void ok(DialogFragment dialog) {
        // Clicks the dialog's OK button, then settles so any navigation that button triggers has
        // run before the test checks the screen.
        dialog.getDialog().findViewById(R.id.skz_error_button_ok).performClick();
        settle();
    }

    /** Runs the service that the app started last, as the system would, and waits for its work. */
    static void runStartedService(Class<? extends android.app.Service> type) throws Exception {
        settle();
        // getNextStartedService removes the intent it returns, so each call consumes one start and
        // a later call sees the next one or null.
        Intent started = shadowOf(app()).getNextStartedService();
        assertNotNull("no service started", started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        // Robolectric only records startService; building the service from the recorded intent and
        // calling startCommand runs its onStartCommand, with flags 0 and start id 1.
        Robolectric.buildService(type, started).create().startCommand(0, 1);
        // The sleep gives work that the service hands to other threads time to finish before the
        // main looper is settled again.
        Thread.sleep(300);
        settle();
    }

    @Test
    public void mainTutorialStartsOnTheReactHomeAndLeavesHelp() throws Exception {
        signedInHome(false);
        help().getView().findViewById(R.id.help_tutorial).performClick();
        settle();
        // Only the last recorded call is checked, so calls made earlier while Home loaded do not
        // affect the result.
        List<Object[]> calls = home.getReactInstanceManager().getCurrentReactContext().jsCalls;
        assertEquals("startTabTutorial", calls.get(calls.size() - 1)[1]);
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.contents_container) instanceof HelpFragment);
    }

    @Test
    public void gameTutorialShowsTheCheapestZTournamentsImage() throws Exception {
        // Adds a second Z category before sign-in, so the tutorial image checked below must be
        // chosen among more than one.
        addDearerZCategory();
        signedInHome(false);
        help().getView().findViewById(R.id.help_game_tutorial).performClick();
        settle();
        GameTutorialFragment tutorial = (GameTutorialFragment) home.getSupportFragmentManager().findFragmentByTag(HelpFragment.IMAGE_GAME_TAG);
        assertTrue(tutorial.getArguments().getString(GameTutorialFragment.IMAGE_GAME_TAG).endsWith("/avatars/tutorial-t1"));
        android.widget.ImageView image = tutorial.getView().findViewById(R.id.game_image);
        // The image loads asynchronously, so the loop settles up to 50 times until a bitmap
        // appears rather than failing on the first pass.
        for (int i = 0; i < 50 && !(image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable); i++) {
            settle();
        }
        assertTrue("the tutorial's image shows", image.getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
        tutorial.getView().findViewById(R.id.ok_button).performClick();
        settle();
        // The null lookup confirms that the OK button removed the tutorial fragment registered
        // under that tag.
        assertNull(home.getSupportFragmentManager().findFragmentByTag(HelpFragment.IMAGE_GAME_TAG));
    }

    @Test
    public void contactUsRefusesAnEmptyMessageThenSendsTheTicket() throws Exception {
        signedInHome(true);
        help().getView().findViewById(R.id.help_contact).performClick();
        ContactUsFragment contact = shown(ContactUsFragment.class);
        Spinner subjects = contact.getView().findViewById(R.id.skz_contact_us_spinner);
        // The spinner holds four entries; index 1 is then chosen and must reach the server as the
        // subject Payments.
        assertEquals(4, subjects.getAdapter().getCount());
        subjects.setSelection(1);
        View send = contact.getView().findViewById(R.id.skz_contact_us_send_button);

        // Sending while the ticket text is still empty must show an alert and post nothing, which
        // the empty ticket list below proves.
        send.performClick();
        ok(alert());
        assertEquals("[]", http("GET", "/v1/users/" + userId() + "/support_tickets", grantHeader, null));

        ((EditText) contact.getView().findViewById(R.id.ticket_text)).setText("My Z balance did not update");
        send.performClick();
        ok(alert());
        // After a successful send, the OK on the alert leaves the contact screen.
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.contents_container) instanceof ContactUsFragment);
        String tickets = http("GET", "/v1/users/" + userId() + "/support_tickets", grantHeader, null);
        assertTrue(tickets, tickets.contains("\"subject\":\"Payments\"") && tickets.contains("My Z balance did not update"));
    }

    @Test
    public void supportMessagesListOpenTheThreadAndReply() throws Exception {
        signedInHome(false);
        // The ticket is created on the backend before Help opens so the messages list has one card
        // to show.
        http("POST", "/v1/users/" + userId() + "/support_tickets", grantHeader,
                "{\"subject\":\"Payments\",\"message\":\"Where is my deposit?\"}");
        help().getView().findViewById(R.id.help_support_messages).performClick();
        SupportMessagesFragment list = shown(SupportMessagesFragment.class);
        android.support.v7.widget.RecyclerView cards = list.getView().findViewById(R.id.skz_messages_holder);
        // The RecyclerView has no size in a test window; measuring and laying it out at 480 by 800
        // makes it create its first child so that child can be clicked.
        cards.measure(0, 0);
        cards.layout(0, 0, 480, 800);
        cards.getChildAt(0).performClick();

        SupportMessageDetailsFragment thread = shown(SupportMessageDetailsFragment.class);
        android.support.v7.widget.RecyclerView comments = thread.getView().findViewById(R.id.skz_support_messages_list);
        // A new ticket's thread holds only its opening message.
        assertEquals(1, comments.getAdapter().getItemCount());
        View reply = thread.getView().findViewById(R.id.support_message_reply_button);
        // The reply button is clicked once before the text is entered and once after, so the text
        // is sent by the second click.
        reply.performClick();
        ((EditText) thread.getView().findViewById(R.id.skz_reply_content)).setText("It arrived, thanks");
        // The ticket id is read from the screen rather than from the POST response, so the lookup
        // below also depends on the details view showing the right id.
        String ticketId = ((TextView) thread.getView().findViewById(R.id.skz_message_details_ticket_id)).getText().toString();
        reply.performClick();
        ok(alert());
        shown(SupportMessagesFragment.class);
        String thread2 = http("GET", "/v1/users/" + userId() + "/support_tickets/" + ticketId + "/comments", grantHeader, null);
        assertTrue(thread2, thread2.contains("It arrived, thanks"));
    }

    @Test
    public void faqListsTheHelpHostsTopicsAndShowsOne() throws Exception {
        signedInHome(false);
        help().getView().findViewById(R.id.help_faq).performClick();
        FAQFragment faq = shown(FAQFragment.class);
        // The FAQ topics load asynchronously, hence the sleep before settling.
        Thread.sleep(300);
        settle();
        Spinner topics = faq.getView().findViewById(R.id.skz_faq_sinpper);
        assertEquals("Payments", topics.getAdapter().getItem(1));
        topics.setSelection(1);
        // The listener is called directly with position 1 so loading the topic does not depend on
        // whether setSelection fired it.
        topics.getOnItemSelectedListener().onItemSelected(topics, null, 1, 1);
        Thread.sleep(300);
        settle();
        ShadowWebView web = shadowOf((android.webkit.WebView) faq.getView().findViewById(R.id.skz_faq_context_body));
        // The topic body goes into the WebView through loadDataWithBaseURL, which the shadow
        // records as the last data loaded.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains("How do I deposit?"));
    }

    @Test
    public void pushIsRegisteredOnFirstHomeThenUnregistered() throws Exception {
        signedInHome(false);
        // Reaching Home starts the registration service; running it must store a token with a
        // server id and add that id to the registered set.
        runStartedService(PushRegistrationService.class);
        LanravoPreferences prefs = LanravoPreferences.instance(app());
        PushToken token = prefs.getPushToken();
        assertNotNull(token.id);
        assertTrue(prefs.getRegisteredPushIDS().contains(token.id));

        // Unregistering must clear both the stored token and the whole set of registered ids.
        PushRegistrationService.unregister(app());
        settle();
        assertNull(prefs.getPushToken());
        assertTrue(prefs.getRegisteredPushIDS().isEmpty());
    }

    @Test
    public void theGamesPushTokenReplacesTheRegisteredOne() throws Exception {
        signedInHome(false);
        runStartedService(PushRegistrationService.class);
        LanravoPreferences prefs = LanravoPreferences.instance(app());
        String first = prefs.getPushToken().id;

        // A token passed in by the game starts another registration, which must drop the first id
        // and register the new one.
        Lanravo.registerPushToken(game, "token-from-the-game");
        runStartedService(PushRegistrationService.class);
        assertEquals("token-from-the-game", prefs.getPushToken().token);
        assertFalse(prefs.getRegisteredPushIDS().contains(first));
        assertTrue(prefs.getRegisteredPushIDS().contains(prefs.getPushToken().id));
    }

    @Test
    public void rateNowOpensTheStoreAndRemindLaterGoesHome() throws Exception {
        signedInHome(false);
        LanravoUserPreferences prefs = LanravoUserPreferences.instance(app());
        // The neutral button is remind later: it keeps a reminder and starts Home again.
        rateDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        settle();
        assertTrue(prefs.hasRateAppReminder());
        assertEquals(HomeActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // A fresh dialog is shown for the positive button; rating clears the reminder and opens a
        // view intent whose data names this app's package.
        rateDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(prefs.hasRateAppReminder());
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().contains(app().getPackageName()));
    }

    AlertDialog rateDialog() {
        // Shows a new RateAppDialog under its key and returns the AlertDialog it built, so its
        // buttons can be clicked directly.
        RateAppDialog.newInstance().show(home.getSupportFragmentManager(), RateAppDialog.RATE_APP_DIALOG_KEY);
        settle();
        return (AlertDialog) ((DialogFragment) home.getSupportFragmentManager()
                .findFragmentByTag(RateAppDialog.RATE_APP_DIALOG_KEY)).getDialog();
    }

    @Test
    public void theVolumeKeySequenceOpensTheDebugMenu() throws Exception {
        signedInHome(false);
        int up = KeyEvent.KEYCODE_VOLUME_UP;
        int down = KeyEvent.KEYCODE_VOLUME_DOWN;
        // This eight-key sequence ends with up where the one below ends with down, so the menu
        // must stay closed; it checks that the last key counts.
        for (int key : new int[]{up, up, down, down, up, down, up, up}) {
            home.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        settle();
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.contents_container) instanceof DebugMenuFragment);
        // Only up, up, down, down, up, down, up, down opens the debug menu.
        for (int key : new int[]{up, up, down, down, up, down, up, down}) {
            home.onKeyUp(key, new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        DebugMenuFragment debug = shown(DebugMenuFragment.class);
        String text = ((TextView) debug.getView().findViewById(R.id.debug_menu_text)).getText().toString();
        // The debug text must show the user id and the custom server address the tests point at.
        assertTrue(text, text.contains(userId()) && text.contains("Custom: http://127.0.0.1:8931/"));

        // Services started while reaching Home are cleared so runStartedService sees the one the
        // register button starts.
        shadowOf(app()).clearStartedServices();
        debug.getView().findViewById(R.id.debug_menu_register).performClick();
        runStartedService(PushRegistrationService.class);
        assertNotNull(LanravoPreferences.instance(app()).getPushToken().id);
        debug.getView().findViewById(R.id.debug_menu_ok).performClick();
        settle();
        assertFalse(home.getSupportFragmentManager().findFragmentById(R.id.contents_container) instanceof DebugMenuFragment);
    }

    @Test
    public void aCashMatchAsksForCaptureWaitsForALocationAndIsStreamedUntilTheScore() throws Exception {
        signedInHome(false);
        // The flag is on only for this deposit request and reset right after it, so it affects no
        // later request.
        PaymentRoutes.paid = true;
        http("POST", "/v1/users/" + userId() + "/transactions?transactionId=d1", grantHeader,
                "{\"type\":\"DEPOSIT_CREDIT_CARD\",\"offer_id\":\"cash10\"}");
        PaymentRoutes.paid = false;
        // The user in preferences is refreshed from the server so the app sees the balance after
        // the deposit.
        LanravoUserPreferences.instance(app()).updateUser(Lanravo.GSON.fromJson(http("GET", "/v1/user", grantHeader, null), User.class));
        card(tournaments(home), "Cash Duel").findViewById(R.id.btn_play_tournament).performClick();
        settle();

        // The versus screen asks for screen capture first; its countdown starts once that is given.
        Intent consent = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(((MediaProjectionManager) app().getSystemService(Context.MEDIA_PROJECTION_SERVICE))
                .createScreenCaptureIntent().getComponent(), consent.getComponent());
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK, new Intent());
        begin(home.getSupportFragmentManager().findFragmentByTag("vs"));

        // Cash play needs a location: the refused join waits for a fix and is sent again with it.
        assertFalse(Lanravo.isMatchInProgress());
        locate(System.currentTimeMillis());
        settle();
        assertTrue(Lanravo.isMatchInProgress());

        // Starting the match opens the replay client; after the sleep it must target a path built
        // from the first player's id, on port 1935.
        Lanravo.startMatch(game);
        Thread.sleep(300);
        Object client = field(ReplayUtil.class, null, "mClient");
        assertNotNull(client);
        assertEquals("/replays/" + LanravoContext.getCurrentMatch().getPlayers().get(0).getId(), field(client.getClass(), client, "mPath"));
        assertEquals(1935, field(client.getClass(), client, "mPort"));
        Lanravo.reportScore(game, new java.math.BigDecimal(4));
        settle();
        // Reporting the score must close the stream and clear the static client.
        assertNull(field(ReplayUtil.class, null, "mClient"));
    }

    /**
     * Reads a declared field by reflection, private ones included; passing null as the owner reads
     * a static field.
     */
    static Object field(Class<?> type, Object of, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(of);
    }

    @Test
    public void interstitialsAreAskedForAfterAZMatchAndByTheBridgeButNeverFill() throws Exception {
        signedInHome(false);
        // The static interstitial is cleared so a non-null value after the match can only come
        // from the results screen.
        AdProviderMoPub.mInterstitial = null;
        // The match is joined on the backend and set as current directly, so the test starts at
        // play without the Home flow.
        String joined = http("POST", "/v1/users/" + userId() + "/matches", grantHeader, "{\"security_token\":\"t1\"}");
        LanravoContext.setCurrentMatch(Lanravo.GSON.fromJson(http("GET", "/v1/tournaments/t1", grantHeader, null), Tournament.class),
                Lanravo.GSON.fromJson(joined, com.lanravo.model.Match.class));
        Lanravo.startMatch(game);
        Lanravo.reportScore(game, new java.math.BigDecimal(5));
        follow(game);
        assertNotNull("the results screen loads an interstitial", AdProviderMoPub.mInterstitial);
        // An interstitial is requested but never loaded, so the ready flag stays false.
        assertFalse(AdProviderMoPub.readyToDisplayAds);

        final List<Object> answers = new ArrayList<>();
        // The bridge answers through the callback; its first argument must be false, meaning no ad
        // was shown.
        bridge(home).showInterstitialForAdUnit("interstitial-phone-portrait",
                new Callback() {
                    @Override
                    public void invoke(Object... args) {
                        answers.add(args[0]);
                    }
                });
        settle();
        assertEquals(false, answers.get(0));
    }

    @Test
    public void trackingRecordsThePartnerTheIdentityAndDeposits() {
        // Starting the tracker records a first call whose second item is a map holding the partner
        // name and id.
        TrackManager.initTracker(app());
        TrackManager.sendIdentityLinkEvent("u42");
        TrackManager.sendDepositAmountEvent("5.0");
        List<Object[]> recorded = c_2.RECORDED;
        java.util.Map<?, ?> start = (java.util.Map<?, ?>) recorded.get(0)[1];
        assertEquals("lanravo", start.get("partner_name"));
        assertEquals("1", start.get("partnerId"));
        // The identity link and the deposit must be the last two recorded calls, in that order, so
        // this relies on sending them last.
        assertEquals("{lanravo_userId=u42}", recorded.get(recorded.size() - 2)[1].toString());
        assertEquals("5.0", recorded.get(recorded.size() - 1)[2]);
    }

    @Test
    public void theLocationIsTheFirstProvidersFixAsLatLngAndUtcTime() throws Exception {
        // Before any location reading arrives, getLocation returns null.
        LocationUtils location = new LocationUtils(app());
        assertNull(location.getLocation());
        locate(0);
        Thread.sleep(100);
        // locate(0) gives a reading at time 0, which is formatted as latitude and longitude to six
        // decimals followed by the epoch in UTC.
        assertEquals("40.500000,-73.250000,1970-01-01T00:00:00Z", location.getLocation());
    }

    /** Delivers a push as GCM would: the listener service gets it with the sender and the data. */
    static void push(String gameId, String title, String message) {
        // Defaults the action to trophyEarned, which the routing test expects to lead to the
        // trophies screen.
        push(gameId, "trophyEarned", title, message);
    }

    static void push(String gameId, String action, String title, String message) {
        // Every push carries the same from and sender values and trophy id; only the game, action
        // and text vary.
        Intent gcm = new Intent().putExtra("from", "12345").putExtra("sender", "lanravo-notifications")
                .putExtra("gameId", gameId).putExtra("action", action).putExtra("trophyId", "tr1");
        // A null title or message leaves that extra out entirely, which is how the tests build
        // pushes that lack text.
        if (title != null) {
            gcm.putExtra("title", title);
        }
        if (message != null) {
            gcm.putExtra("message", message);
        }
        // Clearing started services first means any service found afterward was started by this
        // push.
        shadowOf(app()).clearStartedServices();
        Robolectric.buildService(PushListenerService.class, gcm).create().startCommand(0, 1);
    }

    boolean inAppNotificationShown() {
        settle();
        // In-app notifications use their own container, separate from contents_container.
        return home.getSupportFragmentManager().findFragmentById(R.id.notification_container) instanceof InAppNotification;
    }

    @Test
    public void aPushWhileHomeIsInFrontShowsAnInAppNotification() throws Exception {
        signedInHome(false);
        push("1", "Trophy earned!", "You won the Sharpshooter trophy");
        runStartedService(PushRoutingService.class);
        assertTrue(inAppNotificationShown());
    }

    @Test
    public void aPushIsRoutedByWhatIsInFront() throws Exception {
        signedInHome(false);
        homeController.pause();
        gameController.resume();
        push("1", null, "You won the Sharpshooter trophy");
        runStartedService(PushRoutingService.class);
        // With the game in front, the push is stored rather than shown: one stored message after
        // the first push.
        assertEquals(1, LanravoPreferences.instance(app()).getPushMessages().length);
        push("1", "Trophy earned!", null);
        runStartedService(PushRoutingService.class);
        gameController.pause();
        // Bringing Home back to the front must show what was kept for it.
        homeController.resume();
        assertTrue(inAppNotificationShown());

        // With neither activity resumed, the push becomes a system notification whose tap opens
        // Home with a message set to go to trophies.
        homeController.pause();
        push("1", "Trophy earned!", "You won the Sharpshooter trophy");
        runStartedService(PushRoutingService.class);
        android.app.Notification shown = shadowOf((android.app.NotificationManager) app()
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        Intent tap = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("trophies", ((PushMessage) tap.getParcelableExtra(PushRoutingService.EXTRA_PUSH_MSG)).navigation);
    }

    @Test
    public void aPushWithoutAnActionOpensTournamentResults() throws Exception {
        signedInHome(false);
        // The four-argument form with a null action must yield a message that navigates to
        // tournament results.
        push("1", null, "Results are in", "See where you placed");
        // Only the started intent is checked here; the routing service is not run.
        Intent routed = shadowOf(app()).getNextStartedService();
        assertEquals(PushMessage.NavTo.TOURNAMENT_RESULTS, ((PushMessage) routed.getParcelableExtra(PushRoutingService.EXTRA_PUSH_MSG)).navigation);
    }

    @Test
    public void pushesForAnotherGameOrWithoutTextAreDropped() throws Exception {
        signedInHome(false);
        shadowOf(app()).clearStartedServices();
        // A push for game 2 and one with neither title nor message must start no service.
        push("2", "Trophy earned!", "For another game");
        push("1", null, null);
        settle();
        assertNull(shadowOf(app()).getNextStartedService());
        // A push from a different sender is not routed but passed on as a broadcast with its
        // extras kept, checked on the last broadcast sent.
        Robolectric.buildService(PushListenerService.class, new Intent().putExtra("sender", "host-game").putExtra("gift", "coins"))
                .create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app()).getBroadcastIntents();
        assertEquals("com.lanravo.sdk.PUSH_MESSAGE", sent.get(sent.size() - 1).getAction());
        assertEquals("coins", sent.get(sent.size() - 1).getStringExtra("gift"));
    }
}
