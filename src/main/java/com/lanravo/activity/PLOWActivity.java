/*
 * Shows the outcome of a finished match and its replays. onCreate reads the request type and its
 * extras from the intent, then either aborts or submits the match through MatchManager, or shows a
 * replay fragment directly. A submission's result comes back as a MatchEvent on SingletonBus to
 * matchSubmitted, which keeps the event and shows the overview or a timeout dialog. showPLOW and
 * showReplays rebuild fragments from that kept event, which is also saved and restored across
 * recreation. isRegistered tracks the bus registration through onCreate, onStart, onStop and
 * onDestroy.
 */
package com.lanravo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.MatchManager;
import com.lanravo.api.SingletonBus;
import com.lanravo.fragment.PLOWFragment;
import com.lanravo.fragment.WatchReplayFragment;
import com.lanravo.fragment.dialog.GeneralAlertDialog;
import com.lanravo.fragment.dialog.GeneralAlertDialogType;
import com.lanravo.fragment.dialog.RateAppDialog;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.User;
import com.lanravo.model.events.MatchEvent;
import com.lanravo.util.LanravoUserPreferences;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Shows the result of a submitted or aborted match and its replays.
 */
public class PLOWActivity extends PassthroughActivity
    implements PLOWFragment.onChangeFragmentsListener, WatchReplayFragment.onChangeFragmentsListener {

    /**
     * Request codes read from the PLOW_TYPE extra; onCreate acts on CANCEL_MATCH, SUBMIT_SCORE,
     * SHOW_REPLAY and SHOW_CUSTOM_REPLAY.
     */
    public static final int CANCEL_TURN = 111;
    public static final int SUBMIT_SCORE = 123;

    public static final String PLOW_TYPE = "plow_type";
    public static final String SCORE = "score";
    /**
     * Holds the same key string as EventScoreboardActivity.MATCH, so both activities read the
     * match from an extra with the same name.
     */
    public static final String PLOW_MATCH = "plow_match";
    public static final String PLOW_PLAYERS = "plow_players";

    public static final String PLOW_START_MATCH = "plow_start_match";

    public static final int CANCEL_MATCH = 321;
    public static final int SHOW_CUSTOM_REPLAY = 322;
    public static final int SHOW_REPLAY = 323;
    public static final int REPORT_TURN = 333;

    public static final String TAG = PLOWActivity.class.getSimpleName();
    /**
     * Per instance; it keeps onStart from registering again right after
     * onCreate, and onStop from unregistering twice.
     */
    private boolean isRegistered;

    public User mUser;
    public FragmentManager mFragMan;
    public MatchManager mManager;

    /**
     * Last event received or restored; showPLOW and showReplays read event.match, so one of those
     * must have set it first.
     */
    public MatchEvent event;

    /**
     * Handles logic for switching between player level overview and replay views
     *
     * @param fragment fragment being transitioned to
     */
    private void setFragment(Fragment fragment) {
        // Each shown fragment replaces the container and is pushed on the back stack under "plow",
        // so the back stack grows with every switch.
        mFragMan.beginTransaction().replace(R.id.contents_container, fragment).addToBackStack("plow").commit();
    }

    public PLOWActivity getSelf() {
        return PLOWActivity.this;
    }

    /**
     * Called with the result of a match submission; shows an error dialog when no match came
     * back, otherwise the overview for the match.
     * @param event match event
     */
    @com.squareup.otto.Subscribe
    public void matchSubmitted(MatchEvent event) {
        this.event = event;
        // A missing match means the submission came back without a result; the dialog listener
        // handles what follows.
        if (event.match == null) {
            SubmitScoreDialogListener listener = new SubmitScoreDialogListener(this);
            GeneralAlertDialog.newInstance(null, GeneralAlertDialogType.TIMEOUT_ON_SUBMIT_SCORE,
                    listener).show(getSupportFragmentManager());
        } else {
            // The progress group stays visible until a match arrives.
            View v = findViewById(R.id.progress_group);
            v.setVisibility(View.GONE);

            PLOWFragment fragment = PLOWFragment.newInstance(event.match);
            setFragment(fragment);
            // A won match asks for a rating, until the player rates or declines.
            if (event.match.getPlayerByUser(mUser).isWinner()
                    && LanravoUserPreferences.instance(this).hasRateAppReminder()) {
                RateAppDialog.newInstance().show(mFragMan, RateAppDialog.RATE_APP_DIALOG_KEY);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never calls super. With exactly one fragment it finishes and opens HomeActivity
        // without its welcome screen. When the last fragment in the list is a WatchReplayFragment
        // it only finishes. Any other case leaves back doing nothing.
        if (mFragMan.getFragments().size() == 1) {
            finish();
            Intent intent = new Intent(this, HomeActivity.class);
            intent.putExtra("hide_welcome_screen", true);
            startActivity(intent);
        } else if (mFragMan.getFragments().size() > 0 &&
                mFragMan.getFragments().get(mFragMan.getFragments().size() - 1) instanceof WatchReplayFragment) {
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plow);

        ImageView app_bg = byId(R.id.skz_plow_bg);
        Picasso.with(this).load(R.drawable.bg_app).fit().into(app_bg);

        mManager = new MatchManager(this);
        mUser = LanravoUserPreferences.instance(this).getUser();

        mFragMan = getSupportFragmentManager();
        SingletonBus.INSTANCE.register(this);
        SingletonBus.INSTANCE.setPaused(false);

        // Set here so the onStart that follows onCreate does not register a second time.
        isRegistered = true;

        // Extras are handled only on a fresh start; after recreation the fragment manager restores
        // the fragments and event comes back through onRestoreInstanceState.
        if (savedInstanceState == null) {
            // Without a stored user nothing can be aborted or submitted, so the activity closes
            // before reading any extras.
            if (mUser == null) {
                finish();
                return;
            }

            // An intent with no type falls back to CANCEL_MATCH, so it aborts the match.
            int type = getIntent().getIntExtra(PLOW_TYPE, CANCEL_MATCH);
            String score = getIntent().getStringExtra(SCORE);
            // A missing score becomes -1; a score string that is not a number makes the BigDecimal
            // constructor throw NumberFormatException.
            BigDecimal newScore = new BigDecimal(score == null ? "-1" : score);
            Match match = getIntent().getParcelableExtra(PLOW_MATCH);
            ArrayList<Player> mPlayers = getIntent().getParcelableArrayListExtra(PLOW_PLAYERS);
            Boolean mStartMatch = getIntent().getBooleanExtra(PLOW_START_MATCH, false);

            switch (type) {
                case CANCEL_MATCH:
                    mManager.abort(mUser, match);
                    break;
                case SUBMIT_SCORE:
                    // When the start flag is false, an error dialog is shown, but the score is
                    // still submitted on the next line.
                    if (!mStartMatch) {
                        EmptyNoticeDialogListener mListener = new EmptyNoticeDialogListener(this);
                        GeneralAlertDialog.newInstance(null, GeneralAlertDialogType.START_MATCH_ERROR,
                                mListener).show(getSupportFragmentManager());
                    }
                    mManager.submit(mUser, match, newScore);
                    break;
                case SHOW_REPLAY:
                    setFragment(WatchReplayFragment.newInstance(match));
                    break;
                case SHOW_CUSTOM_REPLAY:
                    // The custom replay also receives the player list from the intent; types with
                    // no case here do nothing.
                    setFragment(WatchReplayFragment.newInstance(mPlayers, match));
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onStop may already have unregistered; the flag prevents a second unregister.
        if (isRegistered) {
            SingletonBus.INSTANCE.unregister(this);
            isRegistered = false;
        }
        mManager = null;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads back the event that onSaveInstanceState stored under "match".
        event = savedInstanceState.getParcelable("match");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("match", event);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Registers again only after an onStop cleared the flag, and unpauses the bus.
        if (!isRegistered) {
            SingletonBus.INSTANCE.register(this);
            SingletonBus.INSTANCE.setPaused(false);
            isRegistered = true;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Registration follows onStart and onStop; clearing the flag lets the next onStart
        // register again.
        if (isRegistered) {
            SingletonBus.INSTANCE.unregister(this);
            // Pauses the bus while the activity is stopped.
            SingletonBus.INSTANCE.setPaused(true);
            isRegistered = false;
        }
    }

    @Override
    public void showPLOW() {
        PLOWFragment fragment = PLOWFragment.newInstance(event.match);
        setFragment(fragment);
    }

    @Override
    public void showReplays() {
        WatchReplayFragment fragment = WatchReplayFragment.newInstance(event.match);
        setFragment(fragment);
    }
}
