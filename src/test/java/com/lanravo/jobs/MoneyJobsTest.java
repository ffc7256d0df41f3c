/*
 * Drives the app's money flows end to end under Robolectric: card and PayPal deposits,
 * withdrawals, pending-withdrawal handling, transaction history and live-event entry purchases,
 * followed by narrower checks of the card-entry and withdrawal-amount rules. Before each test,
 * signIn creates a player, launches into HomeActivity and keeps the token and user id that the
 * helpers use for direct HTTP calls. PaymentRoutes.paid is a static switch shared across the run;
 * tests turn it on before an attempt they expect to go through, and pay() turns it off again after
 * its posts. Every UI helper clicks or types and then idles the main looper, so fragment
 * transactions and dialogs have settled before current(), dialog(tag) or alert() read them.
 */
package com.lanravo.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.caltatro.rn.paypal.PayPal;
import com.cyrador.airhockeyskillz.UnityPlayerActivity;
import com.facebook.react.bridge.ReadableMap;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanravo.JobTest;
import com.lanravo.Lanravo;
import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.fragment.CaptureEmailFragment;
import com.lanravo.fragment.DepositConfirmFragment;
import com.lanravo.fragment.DepositFragment;
import com.lanravo.fragment.MyAccountFragment;
import com.lanravo.fragment.PurchaseEntriesConfirmFragment;
import com.lanravo.fragment.PurchaseEntriesFragment;
import com.lanravo.fragment.UserTransactionsFragment;
import com.lanravo.fragment.WithdrawalCashOutFragment;
import com.lanravo.fragment.WithdrawalCompleteFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.PurchaseEntriesDialog;
import com.lanravo.fragment.dialog.WithdrawConfirmationDialog;
import com.lanravo.model.Store;
import com.lanravo.model.User;
import com.lanravo.util.LanravoUserPreferences;
import com.paypal.android.sdk.payments.PayPalPayment;
import com.paypal.android.sdk.payments.PayPalService;
import com.paypal.android.sdk.payments.PaymentActivity;
import com.paypal.android.sdk.payments.PaymentConfirmation;
import com.paypal.android.sdk.payments.ProofOfPayment;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Constructor;
import java.math.BigDecimal;
import java.util.List;

import backend.AccountRoutes;
import backend.PaymentRoutes;

public class MoneyJobsTest extends JobTest {
    /**
     * Offer with amount 25 and bonus 5; from a $0.00 start the card test expects 0 + 25 + 5 =
     * $30.00 as the new balance.
     */
    private static final ReadableMap CASH25 = js("id", "cash25", "amount", 25, "bonus", 5);
    /**
     * Offer with no bonus; a second deposit after CASH25 moves the balance from $30.00 to $40.00,
     * and 51 posts of it make the 510.00 history footer.
     */
    private static final ReadableMap CASH10 = js("id", "cash10", "amount", 10, "bonus", 0);
    /**
     * Body that pay() posts to record a card deposit of cash25 directly on the payment API, so a
     * test can start with money on the account without going through the deposit screen.
     */
    private static final String CASH25_PAID = "{\"type\":\"DEPOSIT_CREDIT_CARD\",\"offer_id\":\"cash25\"}";
    private static final String CASH10_PAID = "{\"type\":\"DEPOSIT_CREDIT_CARD\",\"offer_id\":\"cash10\"}";
    /**
     * Reached in signIn; every screen helper navigates and finds fragments and dialogs through its
     * support fragment manager.
     */
    private HomeActivity home;
    /**
     * Authorization value passed to each direct http call, built from the token that player()
     * returns.
     */
    private String bearer;
    private String userId;

    /** A fresh player on the stand-in, grant and user stored as a sign-in leaves them; then Home. */
    @Before
    public void signIn() throws Exception {
        // player() gives the user id at index 0 and the token at index 1, as the next lines read
        // them.
        String[] p = player();
        storeSignIn(p);
        bearer = "Bearer " + p[1];
        userId = p[0];
        LanravoUserPreferences.instance(RuntimeEnvironment.getApplication()).setFirstLaunch(false);
        // The game activity is set up fully before Lanravo.launch receives it; follow(game) then
        // yields the HomeActivity that the launch opened.
        UnityPlayerActivity game = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        Lanravo.launch(game);
        home = follow(game);
    }

    /** Paid deposits (or other payments) straight to the payment API, then the user refreshed. */
    private void pay(int times, String transaction) throws Exception {
        // Switched on only for these posts and off again afterwards, so UI flows later in the test
        // start out unpaid unless they switch it on themselves.
        PaymentRoutes.paid = true;
        for (int i = 0; i < times; i++) {
            // Each post carries a distinct transactionId (t0, t1, ...), so repeated identical
            // bodies count as separate payments; pay(51, ...) sends t0 through t50.
            http("POST", "/v1/users/" + userId + "/transactions?transactionId=t" + i, bearer, transaction);
        }
        PaymentRoutes.paid = false;
        // Copies the server's new balances into the stored user so screens opened afterwards show
        // them.
        refreshUser();
    }

    private User refreshUser() throws Exception {
        // Parsed with the app's own Gson instance so that field names map the same way the app
        // maps them.
        User user = Lanravo.GSON.fromJson(http("GET", "/v1/user", bearer, null), User.class);
        LanravoUserPreferences.instance(home).updateUser(user);
        return user;
    }

    private static void idle() {
        // Posted work and fragment transactions run only when the looper is idled, so every
        // interaction helper below ends with this call.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment current() {
        // Null when nothing is shown in the content container, which is how the tests check for a
        // bare home screen.
        return home.getSupportFragmentManager().findFragmentById(R.id.contents_container);
    }

    private <T extends Fragment> T show(T fragment) {
        // navigateTo only queues the transaction; the idle makes the fragment's views exist before
        // the caller reads them.
        home.navigateTo(fragment);
        idle();
        return fragment;
    }

    private static <T extends View> T view(Fragment f, int id) {
        // The generic return lets callers assign straight to ListView, Spinner and so on; the
        // wrong type throws ClassCastException, and a fragment without a view throws
        // NullPointerException.
        return f.getView().findViewById(id);
    }

    private static String text(Fragment f, int id) {
        return ((TextView) view(f, id)).getText().toString();
    }

    private static void type(Fragment f, int id, String text) {
        ((EditText) view(f, id)).setText(text);
        // Idling after setText lets the text watchers' posted work finish before assertions, for
        // example grouping "4111111111111112" into "4111 1111 1111 1112" or raising a warning
        // alert.
        idle();
    }

    private static void click(Fragment f, int id) {
        // performClick runs the listener at once; the idle then flushes any navigation or dialog
        // it queued.
        view(f, id).performClick();
        idle();
    }

    private static String string(int id) {
        // Expected messages come from the app's resources rather than literals, so they still
        // match if the wording changes.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    private DialogFragment dialog(String tag) {
        // Null when no fragment holds the tag; throws ClassCastException if the tagged fragment is
        // not a DialogFragment.
        return (DialogFragment) home.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The message of the alert on screen, or null. */
    private String alert() {
        DialogFragment d = dialog(GeneralAlertDialog.TAG);
        // Yields null both when no alert fragment exists and when it has no dialog yet, so
        // assertNull(alert()) covers both states.
        return d == null || d.getDialog() == null ? null
                : ((TextView) d.getDialog().findViewById(R.id.skz_error_text)).getText().toString();
    }

    private void dismissAlert() {
        // Throws NullPointerException when no alert is showing, so call it only after an alert has
        // been asserted.
        dialog(GeneralAlertDialog.TAG).dismiss();
        idle();
    }

    private static Store.PayPal payPal() {
        // Built from JSON that carries the same environment and client id the bridge calls below
        // send.
        return Lanravo.GSON.fromJson("{\"environment\":\"mock\",\"client_id\":\"stand-in\"}", Store.PayPal.class);
    }

    /** The store's call to open the deposit screen: offer {id, amount, bonus}, maybe a stored card. */
    private void storeDeposit(ReadableMap offer, ReadableMap card) {
        // The second argument is passed as null; settle() then waits for whichever screen or
        // dialog the call opens.
        bridge(home).showDeposit(offer, null, card,
                js("environment", "mock", "client_id", "stand-in"));
        settle();
    }

    private DepositFragment depositScreen(ReadableMap offer, ReadableMap card) {
        // The cast fails when the store opens something other than the deposit screen, such as the
        // pending-withdrawal dialog seen in a later test.
        storeDeposit(offer, card);
        return (DepositFragment) current();
    }

    /** PayPal's payment screen as the SDK starts it, bound to its service. */
    private static PaymentActivity paymentScreen(Intent started) {
        // The service intent copies the extras of the started intent so the service is configured
        // the same way as the payment screen it serves.
        Intent service = new Intent(RuntimeEnvironment.getApplication(), PayPalService.class).putExtras(started);
        // Registering this binder under PayPalService's component makes the payment activity's
        // bindService connect to the created service during setup.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PayPalService.class),
                Robolectric.buildService(PayPalService.class, service).create().get().onBind(service));
        // setup() runs create, start and resume; callers then check that the screen is not
        // finishing, meaning it accepted the intent.
        return Robolectric.buildActivity(PaymentActivity.class, started).setup().get();
    }

    /** What PayPal's payment screen hands back on a payment (built here; PayPal can't be reached). */
    private static PaymentConfirmation confirmation(String paymentId) throws Exception {
        // The constructors of ProofOfPayment and PaymentConfirmation are not public, so reflection
        // with setAccessible builds the objects.
        Constructor<ProofOfPayment> proof = ProofOfPayment.class.getDeclaredConstructor(
                String.class, String.class, String.class, String.class, String.class);
        proof.setAccessible(true);
        Constructor<PaymentConfirmation> c = PaymentConfirmation.class.getDeclaredConstructor(
                String.class, PayPalPayment.class, ProofOfPayment.class);
        c.setAccessible(true);
        // Every proof field holds the payment id, so the id appears whichever field the app
        // forwards; the payment itself is always 10 USD.
        return c.newInstance("mock", new PayPalPayment(BigDecimal.TEN, "USD", "deposit", "sale"),
                proof.newInstance(paymentId, paymentId, paymentId, paymentId, paymentId));
    }

    // ---- the jobs ----

    @Test
    public void cardDepositIsDeclinedUnpaidThenConfirmsTheNewBalanceWhenPaid() throws Exception {
        // No stored card is passed, so the screen starts by asking for a payment method.
        DepositFragment deposit = depositScreen(CASH25, null);
        click(deposit, R.id.skz_deposit_btn_credit_card);
        type(deposit, R.id.skz_credit_card_input, "4111111111111111");
        type(deposit, R.id.skz_credit_card_expire_month, "12");
        type(deposit, R.id.skz_credit_card_expire_year, "39");
        type(deposit, R.id.skz_credit_card_cvv, "123");
        // An enabled submit button after this shows that every field passed the entry checks.
        type(deposit, R.id.skz_credit_card_zip, "1234567890");
        assertTrue(view(deposit, R.id.skz_btn_deposit_submit).isEnabled());

        click(deposit, R.id.skz_btn_deposit_submit);
        settle();
        // With paid off, the backend declines the deposit, and the screen stays up with the
        // card-not-valid alert.
        assertEquals(string(R.string.skz_credit_card_not_valid), alert());

        // The same submit now goes through; the fields keep their text, so nothing has to be typed
        // again.
        PaymentRoutes.paid = true;
        click(deposit, R.id.skz_btn_deposit_submit);
        settle();
        DepositConfirmFragment confirm = (DepositConfirmFragment) current();
        // $0.00 previous + $25 amount + $5 bonus = $30.00 new.
        assertEquals("$0.00", text(confirm, R.id.skz_deposit_confirm_balance_previous));
        assertEquals("$5.00", text(confirm, R.id.skz_deposit_confirm_bonus_amount));
        assertEquals("$30.00", text(confirm, R.id.skz_deposit_confirm_balance_new));
        click(confirm, R.id.skz_btn_deposit_confirm_okay);
        // OK opens the email capture fragment under the tag "dialog".
        assertTrue(dialog("dialog") instanceof CaptureEmailFragment);

        // The card was saved with the deposit: the store names its last four digits, and it pays at once.
        dialog("dialog").dismiss();
        // An email is set directly and the user refreshed; the card the store then reports is fed
        // back into a second deposit as a stored card marked valid.
        http("PATCH", "/v1/users/" + userId, bearer, "{\"email\":\"" + userId + "@mail.test\"}");
        refreshUser();
        JsonObject card = JsonParser.parseString(http("GET", "/v1/store", bearer, null)).getAsJsonObject()
                .getAsJsonObject("stored_card");
        DepositFragment again = depositScreen(CASH10, js("last_four", card.get("last_four").getAsString(),
                "zip", card.get("zip").getAsString(), "valid", true));
        // The last four digits come from the card number typed above.
        assertEquals("Card ending in 1111", text(again, R.id.skz_credit_card_stored_last4));
        click(again, R.id.skz_btn_deposit_submit);
        settle();
        // Paid is still on, so the stored card pays without re-entry: $30 + $10 with no bonus =
        // $40.00.
        assertEquals("$40.00", text(current(), R.id.skz_deposit_confirm_balance_new));

        // Back stays on the confirmation; OK returns to the home with no screen over it.
        home.onBackPressed();
        // Idling after back shows that the confirmation screen ignores the back press.
        idle();
        assertTrue(current() instanceof DepositConfirmFragment);
        click(current(), R.id.skz_btn_deposit_confirm_okay);
        assertNull(current());
        // After OK the fragment is gone and the back stack is empty, so nothing remains behind the
        // home screen.
        assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void payPalResultsComeBackThroughThePayPalPackageAndTheDepositScreen() throws Exception {
        DepositFragment deposit = depositScreen(CASH10, null);
        // The PayPal button starts PaymentActivity for a result from Home.
        click(deposit, R.id.skz_deposit_btn_paypal);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertFalse(paymentScreen(started.intent).isFinishing());
        // A canceled result reaches the deposit screen, which raises no alert for it.
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        settle();
        assertNull(alert());

        // The store's PayPal module starts the payment from Home under request 9; its result reaches JS.
        new PayPal(home.getReactInstanceManager().getCurrentReactContext(), home, 9)
                .paymentRequest("mock", "stand-in", 4.99, "USD", "Cash pack");
        // The PayPal module also starts its payment from Home; its request code 9 keeps its result
        // apart from the deposit screen's.
        started = shadowOf(home).getNextStartedActivityForResult();
        // The payment extra is read back as JSON to confirm that the amount, currency and
        // description given to paymentRequest reach the payment screen unchanged.
        JSONObject payment = ((PayPalPayment) started.intent.getParcelableExtra(PaymentActivity.EXTRA_PAYMENT)).toJSONObject();
        assertEquals("4.99 USD Cash pack", payment.getString("amount") + " " + payment.getString("currency_code")
                + " " + payment.getString("short_description"));
        assertFalse(paymentScreen(started.intent).isFinishing());
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation("PAY-0")));
        // The last JS call records the event name at index 1 and its payload at index 2, which
        // must carry the PAY-0 id.
        List<Object[]> js = home.getReactInstanceManager().getCurrentReactContext().jsCalls;
        assertEquals("payPalResult", js.get(js.size() - 1)[1]);
        assertTrue(((String) js.get(js.size() - 1)[2]).contains("PAY-0"));

        click(deposit, R.id.skz_deposit_btn_paypal);
        started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation("PAY-1")));
        settle();
        // With paid off, the deposit screen's send of PAY-1 fails, and the resulting timeout alert
        // hides its cancel button, so retry is the only way on.
        assertEquals(string(R.string.skz_timeout_on_deposit), alert());
        View cancel = dialog(GeneralAlertDialog.TAG).getDialog().findViewById(R.id.skz_error_button_cancel);
        assertEquals(View.GONE, cancel.getVisibility());

        PaymentRoutes.paid = true;
        dialog(GeneralAlertDialog.TAG).getDialog().findViewById(R.id.skz_error_button_retry).performClick();
        settle();
        // Retry resends the same confirmation with paid on; CASH10 from $0.00 with no bonus gives
        // $10.00.
        assertEquals("$10.00", text(current(), R.id.skz_deposit_confirm_balance_new));
    }

    @Test
    public void withdrawalIsSubmittedAndShowsInTheHistory() throws Exception {
        String email = userId + "@mail.test";
        http("PATCH", "/v1/users/" + userId, bearer, "{\"email\":\"" + email + "\"}");
        // The email is set and confirmed through its mail link before withdrawing; openMailLink
        // reports whether the link was found and opened.
        assertTrue(AccountRoutes.openMailLink(server, email));
        // One cash25 deposit leaves 25.00 available to withdraw.
        pay(1, CASH25_PAID);
        MyAccountFragment account = show(new MyAccountFragment());
        click(account, R.id.my_account_withdraw);
        WithdrawalCashOutFragment cashOut = (WithdrawalCashOutFragment) current();
        assertEquals("25.00", text(cashOut, R.id.skz_withdrawal_available_withdrawal));
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "5");
        click(cashOut, R.id.skz_withdrawal_next);
        // Next raises a fee notice; its retry button is the one that accepts and moves on to the
        // details screen.
        dialog(GeneralAlertDialog.TAG).getDialog().findViewById(R.id.skz_error_button_retry).performClick(); // the fee
        settle();
        Fragment info = current();
        String[] fields = {"Ada", "Lovelace", "1 Main St", "Springfield", "IL", "62701", "5551234"};
        int[] ids = {R.id.first, R.id.last, R.id.street, R.id.city, R.id.state, R.id.zipcode, R.id.phone};
        // The fields and ids arrays are paired by index, one value typed into each view.
        for (int i = 0; i < ids.length; i++) {
            type(info, ids[i], fields[i]);
        }
        click(info, R.id.skz_withdrawal_confirm);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Settles after the positive button of the platform AlertDialog that the confirm click
        // raised.
        settle();
        WithdrawalCompleteFragment complete = (WithdrawalCompleteFragment) current();
        click(complete, R.id.skz_withdrawal_next);
        WithdrawConfirmationDialog bonus = (WithdrawConfirmationDialog) dialog("dialog");
        assertTrue(((TextView) bonus.getView().findViewById(R.id.bonusValue)).getText().toString().startsWith("$5.00"));
        bonus.getView().findViewById(R.id.confirm).performClick();
        settle();
        assertEquals(string(R.string.skz_user_balance_withdrawal_successful), alert());
        dialog(GeneralAlertDialog.TAG).getDialog().findViewById(R.id.skz_error_button_ok).performClick();
        idle();
        // The balance is read from the stored user, which the app updated after the withdrawal.
        assertEquals(23.5, LanravoUserPreferences.instance(home).getUser().getCashBalance(), 0.001);

        UserTransactionsFragment history = show(new UserTransactionsFragment());
        settle();
        // The withdrawal is read from the row at position 1, with the minus sign placed after the
        // dollar sign.
        assertEquals("WITHDRAWAL", row(history, 1)[0]);
        assertEquals("$-5.00", row(history, 1)[1]);
    }

    /** Title and amount of a row. */
    private static String[] row(UserTransactionsFragment history, int position) {
        ListView list = view(history, R.id.balanceListView);
        // getView with a null convertView inflates a fresh row, so the read does not depend on
        // what the ListView has laid out; a position past the count throws.
        View row = list.getAdapter().getView(position, null, list);
        return new String[]{((TextView) row.findViewById(R.id.skz_balance_item_title)).getText().toString(),
                ((TextView) row.findViewById(R.id.skz_balance_item_amount)).getText().toString()};
    }

    @Test
    public void pendingWithdrawalsComeBeforeTheDepositScreenUntilCanceled() throws Exception {
        pay(1, CASH25_PAID);
        // Two withdrawal requests of 5 each are posted after the deposit and remain pending.
        pay(2, "{\"type\":\"WITHDRAWAL\",\"cash_amount\":5}");
        storeDeposit(CASH10, null);
        // With pending withdrawals the store call opens a dialog instead of the deposit screen;
        // returning to the store leaves no fragment shown.
        click(dialog("dialog"), R.id.skz_withdrawal_return_to_store);
        assertNull(current());

        // One of the two is canceled elsewhere meanwhile, so canceling it here fails.
        storeDeposit(CASH10, null);
        JsonArray pending = JsonParser.parseString(http("GET", "/v1/users/" + userId + "/withdrawal_requests", bearer, null)).getAsJsonArray();
        // The first pending request is deleted on the server, so the app's cancel meets a stale
        // request and the general error alert follows.
        http("DELETE", "/v1/users/" + userId + "/withdrawal_requests/" + pending.get(0).getAsJsonObject().get("id").getAsString(), bearer, null);
        click(dialog("dialog"), R.id.skz_withdrawal_cancel_existing_withdrawal);
        settle();
        assertEquals(string(R.string.skz_general_error_msg), alert());
        dismissAlert();

        storeDeposit(CASH10, null);
        click(dialog("dialog"), R.id.skz_withdrawal_cancel_existing_withdrawal);
        settle();
        assertTrue(current() instanceof DepositFragment);
        // With the remaining request canceled, the server's list is empty and the deposit screen
        // opens showing $30.00.
        assertEquals("[]", http("GET", "/v1/users/" + userId + "/withdrawal_requests", bearer, null));
        assertEquals("$30.00", text(current(), R.id.skz_deposit_current_balance));
    }

    @Test
    public void historyFiltersByCategoryPagesAtTheLastRowAndLinksTheFooterBalances() throws Exception {
        // 51 deposits of $10 with no bonus give the 510.00 cash footer checked below.
        pay(51, CASH10_PAID);
        MyAccountFragment account = show(new MyAccountFragment());
        click(account, R.id.my_account_balance);
        settle();
        UserTransactionsFragment history = (UserTransactionsFragment) current();
        Spinner categories = view(history, R.id.spinnerTransactions);
        assertEquals("All", categories.getItemAtPosition(0));
        ListView list = view(history, R.id.balanceListView);
        // Only the first page of 50 rows is loaded at first.
        assertEquals(50, list.getAdapter().getCount());
        assertEquals("$10.00", row(history, 0)[1]);

        // Selecting the last loaded row (index 49) fetches the next page, bringing the count to
        // all 51 rows.
        list.setSelection(49);
        settle();
        assertEquals(51, list.getAdapter().getCount());

        categories.setSelection(2);
        settle();
        // Category 2 sets the filter to "Z", and the list is hidden for it.
        assertEquals(View.INVISIBLE, list.getVisibility());
        assertEquals("Z", history.filter);

        assertEquals("510.00", text(history, R.id.skz_home_footer_cash));
        click(history, R.id.skz_home_footer_cash);
        // Tapping the cash footer starts a new HomeActivity with "cash" under BALANCE_TAG.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cash", next.getStringExtra(UserTransactionsFragment.BALANCE_TAG));
    }

    @Test
    public void liveEventEntriesAreDeclinedUnpaidByCardThenBoughtWithPayPal() throws Exception {
        // The Live Cup card's play button opens the entry-purchase dialog; once entries are
        // bought, the same tap opens no such dialog.
        card(tournaments(home), "Live Cup").findViewById(R.id.btn_play_tournament).performClick();
        idle();
        PurchaseEntriesDialog choose = (PurchaseEntriesDialog) dialog(PurchaseEntriesDialog.TAG);
        ListView offers = choose.getDialog().findViewById(R.id.match_tiers);
        assertEquals(2, offers.getAdapter().getCount());
        // The second of the two offers is selected before confirming; it gives 5 entries.
        offers.performItemClick(offers.getAdapter().getView(1, null, offers), 1, 1);
        choose.getDialog().findViewById(R.id.confirm_purchase_button).performClick();
        settle();

        PurchaseEntriesFragment purchase = (PurchaseEntriesFragment) current();
        assertEquals("5", text(purchase, R.id.skz_entries_total_num));
        click(purchase, R.id.skz_deposit_btn_credit_card);
        type(purchase, R.id.skz_credit_card_input, "5555555555554444");
        type(purchase, R.id.skz_credit_card_expire, "12");
        // Two month digits get a slash added, so the full "12/39" is typed next.
        assertEquals("12/", text(purchase, R.id.skz_credit_card_expire));
        type(purchase, R.id.skz_credit_card_expire, "12/39");
        type(purchase, R.id.skz_credit_card_cvv, "123");
        type(purchase, R.id.skz_credit_card_zip, "62701");
        ((EditText) view(purchase, R.id.skz_credit_card_zip)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The done action on the zip field is handled through posted work, hence the idle.
        idle();
        click(purchase, R.id.skz_btn_deposit_submit);
        settle();
        // With paid off the card purchase fails and the purchase screen stays.
        assertTrue(current() instanceof PurchaseEntriesFragment);

        // PayPal's payment screen answers the fragment, which sends its payment as the purchase.
        click(purchase, R.id.skz_credit_card_enter_new);
        // Enter-new returns from the card form to the method choice so the PayPal button can be
        // used.
        click(purchase, R.id.skz_deposit_btn_paypal);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(PaymentActivity.class.getName(), started.intent.getComponent().getClassName());
        PaymentRoutes.paid = true;
        shadowOf(home).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(PaymentActivity.EXTRA_RESULT_CONFIRMATION, confirmation("PAY-7")));
        settle();
        PurchaseEntriesConfirmFragment done = (PurchaseEntriesConfirmFragment) current();
        assertEquals("5", text(done, R.id.total_entries));
        // 5 entries for $3.99 are confirmed.
        assertEquals("$3.99", text(done, R.id.purchase_amount));

        // The bought entries count: the card shows them, Play opens the versus screen, and the join spends one.
        click(done, R.id.confirm_button);
        // The card is looked up again after the confirm because the list has been redrawn with the
        // new entry count.
        View cup = card(tournaments(home), "Live Cup");
        assertTrue(((TextView) cup.findViewById(R.id.tournament_fee)).getText().toString().contains("5"));
        cup.findViewById(R.id.btn_play_tournament).performClick();
        settle();
        assertNull(dialog(PurchaseEntriesDialog.TAG));
        // A rule dialog tagged "prize" has to be submitted before the join goes on.
        dialog("prize").getDialog().findViewById(R.id.skz_seen_rule_submit).performClick();
        settle();
        Intent consent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The next activity started for a result is answered OK with an empty intent so the join
        // can continue.
        shadowOf(home).receiveResult(consent, Activity.RESULT_OK, new Intent());
        begin(home.getSupportFragmentManager().findFragmentByTag("vs"));
        // begin and locate drive the versus fragment until a match is in progress.
        locate(System.currentTimeMillis());
        settle();
        assertTrue(Lanravo.isMatchInProgress());
        // The server counts 4 entries: 5 bought minus the one spent on the join.
        assertEquals(4, JsonParser.parseString(http("GET", "/v1/tournaments/live1", bearer, null)).getAsJsonObject()
                .getAsJsonObject("live_event").get("entries").getAsInt());
    }

    // ---- the rules they rest on ----

    private static int logo(Fragment f) {
        android.graphics.drawable.Drawable d = ((android.widget.ImageView) view(f, R.id.skz_credit_card_logo)).getDrawable();
        // Returns the resource the logo drawable was created from, or 0 when no logo is shown.
        return d == null ? 0 : shadowOf(d).getCreatedFromResId();
    }

    @Test
    public void cardEntryChecksTheBrandLuhnExpiryCvvAndMissingFields() {
        DepositFragment deposit = depositScreen(CASH10, null);
        click(deposit, R.id.skz_deposit_btn_credit_card);
        type(deposit, R.id.skz_credit_card_input, "51");
        // A "51" prefix already shows the Mastercard logo, while "56" clears it.
        assertEquals(R.drawable.ic_mastercard_logo_card, logo(deposit));
        type(deposit, R.id.skz_credit_card_input, "56");
        assertEquals(0, logo(deposit));
        type(deposit, R.id.skz_credit_card_input, "4111111111111112");
        assertEquals(R.drawable.ic_visa_logo_card, logo(deposit));
        // Sixteen digits are grouped in fours, and for this number the expiry month field stays
        // hidden.
        assertEquals("4111 1111 1111 1112", text(deposit, R.id.skz_credit_card_input));
        assertEquals(View.GONE, view(deposit, R.id.skz_credit_card_expire_month).getVisibility());
        type(deposit, R.id.skz_credit_card_input, "4111111111111111");
        // This number collapses the input to its last four digits and reveals the expiry fields.
        assertEquals("1111", text(deposit, R.id.skz_credit_card_input));

        type(deposit, R.id.skz_credit_card_expire_month, "13");
        assertEquals(string(R.string.skz_add_card_month_input_warning), alert());
        // Month 13 raises the month warning and clears the field.
        assertEquals("", text(deposit, R.id.skz_credit_card_expire_month));
        dismissAlert();
        type(deposit, R.id.skz_credit_card_expire_year, "00");
        // Year 00 is cleared without an alert, while year 20 raises the year warning.
        assertEquals("", text(deposit, R.id.skz_credit_card_expire_year));
        type(deposit, R.id.skz_credit_card_expire_year, "20");
        assertEquals(string(R.string.skz_add_card_year_input_warning), alert());
        dismissAlert();
        type(deposit, R.id.skz_credit_card_cvv, "000");
        assertEquals(string(R.string.skz_add_card_cvv_input_warning), alert());
        // CVV 000 raises the CVV warning and clears the field.
        assertEquals("", text(deposit, R.id.skz_credit_card_cvv));
        dismissAlert();

        type(deposit, R.id.skz_credit_card_expire_month, "07");
        type(deposit, R.id.skz_credit_card_expire_year, "39");
        type(deposit, R.id.skz_credit_card_zip, "62701");
        ((EditText) view(deposit, R.id.skz_credit_card_zip)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        idle();
        // The CVV was cleared above, so done on the zip field raises the missing-field warning and
        // submit stays disabled.
        assertEquals(string(R.string.skz_add_card_warning), alert());
        assertFalse(view(deposit, R.id.skz_btn_deposit_submit).isEnabled());
        dismissAlert();
        type(deposit, R.id.skz_credit_card_cvv, "321");
        ((EditText) view(deposit, R.id.skz_credit_card_zip)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        idle();
        // With every field valid, the next action enables submit and shows the stored-card group.
        assertTrue(view(deposit, R.id.skz_btn_deposit_submit).isEnabled());
        assertEquals(View.VISIBLE, view(deposit, R.id.skz_credit_card_stored_group).getVisibility());
    }

    @Test
    public void withdrawalAmountsAreMaskedClampedAndTieredByFee() throws Exception {
        pay(1, CASH25_PAID);
        WithdrawalCashOutFragment cashOut = show(new WithdrawalCashOutFragment());
        View next = view(cashOut, R.id.skz_withdrawal_next);
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "0");
        // Neither 0 nor .5 makes the next button clickable.
        assertFalse(next.isClickable());
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, ".5");
        assertFalse(next.isClickable());
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "7.25");
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "7.255");
        // A third decimal is dropped, so "7.255" reads back as "7.25".
        assertEquals("7.25", text(cashOut, R.id.skz_withdrawal_withdrawal_amount));
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "100");
        // An amount above the 25.00 available is clamped to it.
        assertEquals("25.00", text(cashOut, R.id.skz_withdrawal_withdrawal_amount));
        assertTrue(next.isClickable());

        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "1");
        click(cashOut, R.id.skz_withdrawal_next);
        // Amount 1 is refused with an alert, and the screen stays.
        assertEquals("You cannot withdraw that amount", alert());
        dismissAlert();
        type(cashOut, R.id.skz_withdrawal_withdrawal_amount, "9.99");
        click(cashOut, R.id.skz_withdrawal_next);
        // Amount 9.99 raises the $1.50 fee notice first, without leaving the cash-out screen.
        assertTrue(alert().startsWith("A $1.50 processing fee"));
        assertTrue(current() instanceof WithdrawalCashOutFragment);
        dialog(GeneralAlertDialog.TAG).getDialog().findViewById(R.id.skz_error_button_retry).performClick();
        settle();
        Fragment info = current();
        // After the fee is accepted, the details screen is given "9.00" as its amount argument.
        assertEquals("9.00", info.getArguments().getString(".amount"));
        assertEquals(string(R.string.skz_withdrawal_first_name_error), alert());
        type(info, R.id.first, "Ada");
        click(info, R.id.skz_withdrawal_confirm);
        // Names are checked in order: with the first name filled, confirm moves on to the
        // last-name error.
        assertEquals(string(R.string.skz_withdrawal_last_name_error), alert());
    }
}
