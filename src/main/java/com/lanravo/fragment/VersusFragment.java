/*
 * Shows the pre-match versus screen: the user on the left, the opponent or a generic "everyone"
 * entry on the right, the tournament title, fee and prize, and a countdown posted on the clock
 * view. The countdown runs only while the screen is resumed and the details overlay is hidden. On
 * Lollipop and later, a cash tournament must first get screen-capture permission, and its
 * countdown waits for that. The details overlay sits on the child fragment back stack, and
 * mDetailsShown keeps back presses, dismissal, back-stack changes and the countdown in step with
 * it. startMatch runs once, turns off both buttons and calls joinMatch, which picks the server
 * call from the match state.
 */
package com.lanravo.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.lanravo.R;
import com.lanravo.api.ApiClient;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.base.OverlayDialogFragment;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.ReplaySettings;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.util.AutoResizeTextView;
import com.lanravo.util.BackStackMonitor;
import com.lanravo.util.FontManager;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.widget.AvatarImageView;
import com.lanravo.widget.ClockViewGroup;
import com.lanravo.widget.FontButton;

import java.util.UUID;

public class VersusFragment extends OverlayDialogFragment implements FragmentManager.OnBackStackChangedListener, BackStackMonitor {

    private static final String ARG_MATCH = ".match";
    private static final String ARG_TOURNAMENT = ".tournament";
    private static final String ICICLE_IS_DETAILS_SHOWN = ".detailsShown";
    private static final String ICICLE_TIME_TO_START = ".timeToStart";
    /**
     * Request code for the screen-capture intent; onActivityResult handles only results that carry
     * this code.
     */
    private static final int PERMISSION_CODE = 1;
    /**
     * Milliseconds in one second, used to express the countdown length.
     */
    private static final long SECOND = 1000;

    /**
     * Set once by startMatch so that a second tap or tick cannot send another join request.
     */
    private boolean mStartingMatch;
    private LanravoUserPreferences preference;

    private View mDetailsButton;

    /**
     * Generated once per fragment instance, so every join request from this instance carries the
     * same transaction id.
     */
    private String requestTransactionId = UUID.randomUUID().toString();
    ClockViewGroup mClock;
    Tournament mTournament;
    VersusDetailsFragment mDetails;
    /**
     * True while the details overlay is on the child back stack; it is saved across recreation and
     * checked before any restart of the countdown.
     */
    boolean mDetailsShown;
    private User mUser;
    /**
     * Set when the screen-capture result comes back OK, so later onResume calls start the
     * countdown without asking again.
     */
    private boolean mPermissionsAcquired = false;
    long lastClickTime = 0L;

    public final static String TAG = VersusFragment.class.getCanonicalName();
    View mFadeView;
    private Match mMatch;
    FontButton mBeginMatchButton;
    private UserApi mUserApi;

    private AutoResizeTextView mHeaderDescription;

    private AutoResizeTextView mHeaderTitle;

    private View.OnClickListener mMatchDetailsClickListener = new VersusDetailsOpenListener(this);

    private View.OnClickListener mBeginMatchClickListener = new VersusBeginMatchListener(this);

    private CancellableRunnable mCountdown = new VersusCountdownTick(this);

    /**
     * Chooses the request from mMatch: with no match it joins the tournament; a rematch whose
     * category is "COMPLETED" gets a new rematch, and any other rematch is accepted; a live-event
     * match joins again; every other existing match asks for a rematch. All four paths share the
     * same callback.
     */
    final void joinMatch() {
        // The replay setting is only logged here and does not change which request is sent.
        ReplaySettings replaySetting = LanravoPreferences.instance(getActivity()).getReplaySetting();
        if (replaySetting != null)
            Timber.d(replaySetting.toString());
        else
            Timber.d("Can't get replay settings");
        if (mMatch == null) {
            UserApi.JoinMatch body = new UserApi.JoinMatch(getActivity(), mTournament);
            // Only this call and the live-event join send requestTransactionId.
            mUserApi.joinMatch(mUser.getId(), requestTransactionId, body, mJoinMatchCallback());
        } else if (mMatch != null && mMatch.isRematch()) {
            // a completed match gets a new rematch, otherwise the pending rematch is accepted
            if (mMatch.getCategory()
                      .equals("COMPLETED")) {
                UserApi.Rematch body = new UserApi.Rematch(getActivity(), mTournament, mMatch);
                mUserApi.createRematch(mUser.getId(), body, mJoinMatchCallback());
            } else {
                UserApi.AcceptRematch body = new UserApi.AcceptRematch(getActivity());
                mUserApi.acceptMatch(mUser.getId(), mMatch.getId(), body, mJoinMatchCallback());
            }
        } else if (mMatch != null && mMatch.isLiveEvent()) {
            UserApi.JoinMatch body = new UserApi.JoinMatch(getActivity(), mTournament);
            mUserApi.joinMatch(mUser.getId(), requestTransactionId, body, mJoinMatchCallback());
        } else {
            UserApi.Rematch body = new UserApi.Rematch(getActivity(), mTournament, mMatch);
            mUserApi.createRematch(mUser.getId(), body, mJoinMatchCallback());
        }
    }

    /**
     * Reads getActivity and getFragmentManager, so it must run while the fragment is attached, or
     * getApplicationContext fails on a null activity.
     */
    private LanravoCallback<Match> mJoinMatchCallback() {
        FragmentActivity activity = getActivity();
        FragmentManager fragmentManager = getFragmentManager();
        Context applicationContext = activity.getApplicationContext();
        return new JoinMatchCallback(this, applicationContext, fragmentManager, false, true, activity);
    }

    public static VersusFragment newInstance(Tournament tournament, Match match) {
        VersusFragment frag = new VersusFragment();
        frag.setArguments(new Bundle());
        frag.getArguments().putParcelable(ARG_TOURNAMENT, tournament);
        // The match is optional; when it is left out, the argument key is missing, onAttach reads
        // null, and joinMatch takes the plain join path.
        if (match != null) {
            frag.getArguments().putParcelable(ARG_MATCH, match);
        }
        return frag;
    }

    /**
     * Used for non-live tournaments: the description is hidden and the title fills the header. Dp
     * values turn into pixels with rounding: at density 2.0, 4dp gives 4 × 2 + 0.5 = 8.5, stored
     * as 8, and 15dp gives 30.5, stored as 30.
     */
    private void resizeHeader() {
        mHeaderDescription.setVisibility(View.GONE);
        float dpRatio = getResources().getDisplayMetrics().density;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        int vSpace = (int) (4 * dpRatio + 0.5f);
        layoutParams.setMargins(0, vSpace, 0, vSpace);
        mHeaderTitle.setLayoutParams(layoutParams);
        int hSpace = (int) (15 * dpRatio + 0.5f);
        mHeaderTitle.setPadding(hSpace, 0, hSpace, 0);
    }

    /**
     * For live events the right side shows a generic icon and the "everyone" name with a
     * transparent frame and no flag, in place of one opponent.
     */
    private void setupEventPlayers(View playerFrame) {
        byId(playerFrame, R.id.avatar_frame).setBackgroundColor(Color.TRANSPARENT);
        AvatarImageView avatarImageView = byId(playerFrame, R.id.skz_vs_avatar);
        avatarImageView.setImageResource(R.drawable.liveevent_vs_icon);
        TextView username = byId(playerFrame, R.id.skz_vs_player_name);
        username.setText(R.string.skz_event_player_everyone);
        byId(playerFrame, R.id.skz_vs_player_flag).setVisibility(View.GONE);
    }

    /**
     * The cast requires the frame's layout params to be FrameLayout.LayoutParams; they come from
     * the container the frame was inflated against, so both player containers must produce that
     * type. A null avatar or flag URL leaves that view as the layout defines it.
     */
    private void setupPlayer(View playerFrame, String name, String playerId, String playerAvatarUrl, String flagUrl, int horizontalGravity) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) playerFrame.getLayoutParams();
        layoutParams.gravity = horizontalGravity;
        playerFrame.setLayoutParams(layoutParams);

        TextView username = byId(playerFrame, R.id.skz_vs_player_name);
        username.setText(name);

        if (playerAvatarUrl != null) {
            AvatarImageView avatar = byId(playerFrame, R.id.skz_vs_avatar);
            avatar.setPlayerIdAndAvatar(playerId, playerAvatarUrl);
        }

        if (flagUrl != null) {
            ImageView flag = byId(playerFrame, R.id.skz_vs_player_flag);
            // The unknown-flag image shows while the flag loads.
            Picasso.with(flag.getContext())
              .load(flagUrl)
              .placeholder(R.drawable.ic_flag_unknown)
              .into(flag);
        }
    }

    /**
     * The flag is cleared before popping, so the back-stack listener that the pop triggers sees
     * mDetailsShown false and does not call this again; the countdown starts again once the
     * details close.
     */
    public void hideDetails() {
        if (isAdded()) {
            mDetailsShown = false;
            startCountdown();
            getChildFragmentManager().popBackStack();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // left/right animation
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimationLeft;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the screen-capture request is handled; a refusal closes the versus screen if it is
        // still attached.
        if (requestCode == PERMISSION_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                // Stores the grant through LanravoContext, so a later onResume finds the result
                // data there and does not ask again.
                LanravoContext.setReplayPermissions(resultCode, data);
                mPermissionsAcquired = true;
                startCountdown();
            } else {
                if (isAdded()) {
                    dismiss();
                }
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Arguments are read on attach, before onCreateView needs mTournament, mMatch and mUser.
        mTournament = getArguments().getParcelable(ARG_TOURNAMENT);
        mMatch = getArguments().getParcelable(ARG_MATCH);
        mUserApi = ApiClient.getInstance(activity)
                            .user();
        preference = LanravoUserPreferences.instance(activity);
        mUser = preference.getUser();
        // Registered here so that closing the details through the child back stack reaches
        // onBackStackChanged.
        getChildFragmentManager().addOnBackStackChangedListener(this);
    }

    @Override
    public boolean onBackPressed() {
        Timber.d("Back Pressed..");
        if (mDetailsShown) {
            hideDetails();
            return true;
        }
        return false;
    }

    @Override
    public void onBackStackChanged() {
        // Catches the case where the details entry leaves the back stack by some other route while
        // the flag still says it is shown.
        boolean hasBackStackEntries = getChildFragmentManager().getBackStackEntryCount() > 0;
        if (!hasBackStackEntries && mDetailsShown) {
            hideDetails();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog is a StartCountdownDialog built around this fragment with the fragment's
        // theme.
        return new StartCountdownDialog(this, getActivity(), getTheme());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        setFullscreen(true);

        View v = inflater.inflate(R.layout.fragment_versus, container, false);

        // setup player frame and data
        ViewGroup p = byId(v, R.id.skz_vs_player_left);
        View playerFrame = inflater.inflate(R.layout.layout_vs_player, p, false);
        setupPlayer(playerFrame, mUser.getUsername(), mUser.getId(), mUser.getAvatarUrl(), mUser.getFlagUrl(), Gravity.RIGHT);
        // The "you" tag appears only on the left frame, which always shows the logged-in user.
        View youTag = byId(playerFrame, R.id.skz_vs_avatar_you_tag);
        youTag.setVisibility(View.VISIBLE);
        p.addView(playerFrame);

        ViewGroup rightPlayerContainer = byId(v, R.id.skz_vs_player_right);
        playerFrame = inflater.inflate(R.layout.layout_vs_player, rightPlayerContainer, false);
        if (mTournament.isLiveEvent()) {
            setupEventPlayers(playerFrame);
        } else if (mMatch != null) {
            // Every player whose id differs from the user's is written into the same frame, so
            // with several opponents the last one in list order is the one shown; with no match
            // and no live event, the frame keeps its layout defaults.
            for (Player player : mMatch.getPlayers()) {
                if (!player.getUserId()
                           .equals(mUser.getId())) {
                    setupPlayer(playerFrame,
                                player.getName(),
                                player.getUserId(),
                                player.getAvatarUrl(),
                                player.getFlagUrl(),
                                Gravity.LEFT);
                }
            }
        }
        rightPlayerContainer.addView(playerFrame);

        mClock = byId(v, R.id.skz_clock_frame);

        mFadeView = byId(v, R.id.skz_vs_black_fade_layer);

        mDetailsButton = byId(v, R.id.skz_btn_match_rules);
        mDetailsButton.setOnClickListener(mMatchDetailsClickListener);


        mBeginMatchButton = byId(v, R.id.skz_btn_begin_match);
        mBeginMatchButton.setOnClickListener(mBeginMatchClickListener);

        mHeaderTitle = byId(v, R.id.skz_vs_match_title);
        mHeaderTitle.setText(mTournament.getName());

        mHeaderDescription = byId(v, R.id.skz_vs_match_description);

        if (mTournament.isLiveEvent()) {
            mHeaderDescription.setText(mTournament.getDescription());
            mHeaderTitle.setTextColor(Color.GREEN);
            mHeaderTitle.setGradient(R.array.versus_title_live);
        } else {
            resizeHeader();
            mHeaderTitle.setGradient(R.array.versus_title);
        }

        TextView gameType = byId(v, R.id.skz_game_type);
        if (mTournament.getMaxPlayers() == Integer.MAX_VALUE) {
            gameType.setText(R.string.skz_vs_unlimited_players);
        } else {
            gameType.setText(getString(R.string.skz_vs_players, mTournament.getMaxPlayers()));
        }

        TextView matchFee = byId(v, R.id.skz_game_fee);
        AutoResizeTextView matchPrizeAmount = byId(v, R.id.skz_vs_prize);
        // Same three fee and prize looks as the details overlay, but here live events also need a
        // non-null live event before its ticket offers are read.
        if (mTournament.isCash() && !mTournament.isCustomPrize()) {
            if (mTournament.isLiveEvent() && mTournament.getLiveEvent() != null && mTournament.getLiveEvent()
                                                                                              .getTicket_offers()
                                                                                              .size() > 0) {
                matchFee.setText(getString(R.string.skz_vs_fee_entry_fmt, mTournament.getLiveEvent()
                                                                                                 .getEntries()));
            } else {
                matchFee.setText(getString(R.string.skz_vs_fee_cash_fmt, mTournament.getCashFee()));
            }
            matchPrizeAmount.setText(getString(R.string.skz_tournament_cash_prize_double, mTournament.getTotalCashPrize()));
            matchPrizeAmount.setGradient(R.array.cash_gradient_colors);
        } else if (mTournament.isCustomPrize()) {
            matchFee.setText(getString(R.string.skz_vs_fee_cash_fmt, mTournament.getCashFee()));
            // The headline shows the first custom prize's name, so the custom prize list must not
            // be empty here.
            matchPrizeAmount.setText(mTournament.getCustomPrizes().get(0).getName());
            matchPrizeAmount.setGradient(R.array.cash_gradient_colors);
        } else {
            FontManager fontManager = FontManager.instance(getActivity());
            String zString = getString(R.string.skz_vs_fee_z_fmt, mTournament.getZFee());
            matchFee.setText(fontManager.changeZStringToZSymbol(zString));

            byId(v, R.id.skz_vs_prize_z).setVisibility(View.VISIBLE);

            matchPrizeAmount.setText("" + mTournament.getTotalZPrize());
            matchPrizeAmount.setGradient(R.array.z_gradient_colors);
        }

        // dynamically change the container width to match the text size
        int width = 20 + (60 * matchPrizeAmount.getText().toString().length());
        // Same sizing as the details overlay: 20 plus 60 per character, capped at 600, so 4
        // characters give 260.
        ViewGroup.LayoutParams layoutParams = matchPrizeAmount.getLayoutParams();
        layoutParams.width = Math.min(width, 600);
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        matchPrizeAmount.setLayoutParams(layoutParams);
        matchPrizeAmount.invalidate();

        // Restored after the views are built and before onResume reads mDetailsShown, so a
        // recreated screen resumes with the saved time left and details state.
        if (savedInstanceState != null) {
            mTimeToStart = savedInstanceState.getLong(ICICLE_TIME_TO_START);
            mDetailsShown = savedInstanceState.getBoolean(ICICLE_IS_DETAILS_SHOWN);
        }

        return v;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // While the details are shown, a dismiss closes only the details and keeps the versus
        // screen open.
        if (mDetailsShown) {
            hideDetails();
        } else {
            super.onDismiss(dialog);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes the pending tick, so the countdown does not advance while the screen is paused.
        stopCountdown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Below Lollipop no capture permission is asked for; from Lollipop on, a non-cash
        // tournament, a grant from this screen, or result data already stored in LanravoContext
        // lets the countdown start, and any other case launches the screen-capture request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            if (!mDetailsShown) {
                startCountdown();
            }
        } else if (!mTournament.isCash() || mPermissionsAcquired || LanravoContext.getReplayResultData() != null) {
            if (!mDetailsShown) {
                startCountdown();
            }
        } else {
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
            // The result arrives in onActivityResult under PERMISSION_CODE.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), PERMISSION_CODE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the time still left and the details flag, which onCreateView reads back.
        outState.putLong(ICICLE_TIME_TO_START, mTimeToStart);
        outState.putBoolean(ICICLE_IS_DETAILS_SHOWN, mDetailsShown);
    }

    /**
     * Elapsed-realtime timestamp set when the countdown starts; it is package-visible with
     * mTimeToStart so the countdown tick can reach both.
     */
    long mLastTick;
    /**
     * Starts at 10 × 1000 = 10000 ms and is replaced by the saved value when the fragment is
     * recreated.
     */
    long mTimeToStart = 10 * SECOND;

    public void startCountdown() {
        // elapsedRealtime is a monotonic clock, so changes to the wall clock do not affect the
        // time taken from it.
        mLastTick = SystemClock.elapsedRealtime();

        // cancel is called on the runnable before it is posted again on the clock view.
        mCountdown.cancel();
        mClock.post(mCountdown);
    }

    public void startMatch() {
        if (!mStartingMatch) {
            // The flag is set before the listeners are removed and the request is sent, so
            // repeated calls return at once.
            mStartingMatch = true;

            mDetailsButton.setOnClickListener(null);
            mBeginMatchButton.setOnClickListener(null);

            joinMatch();
        }
    }

    public void stopCountdown() {
        // cancels pending callbacks
        mClock.removeCallbacks(mCountdown);
        // After its callbacks are removed, the runnable is armed again so that a later
        // startCountdown can post it.
        mCountdown.arm();
    }
}
