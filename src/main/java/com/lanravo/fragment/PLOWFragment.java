/*
 * Shows the result of one match: onCreate reads the Match from the arguments and the signed-in
 * user from preferences, and onCreateView binds the views and looks for the match's tournament. If
 * LanravoContext's most recent tournament has the match's tournament id, setupPlayAgain and
 * setupUI run at once; otherwise the tournament is requested and GetTournamentCallback receives
 * it, with setCurrentTournament open for supplying it. setupUI builds either a live-event header
 * with a countdown or a result header with winnings, then the player rows, the replay and share
 * buttons and the entry fee. Two background activities follow the lifecycle: the countdown timer
 * is cancelled in onPause and restarted in onResume, and a HandlerThread that re-checks the match
 * while a player is still playing is quit in onPause.
 */
package com.lanravo.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanravo.R;
import com.lanravo.activity.HomeActivity;
import com.lanravo.advertisement.interstitial.AdProviderMoPub;
import com.lanravo.api.ApiClient;
import com.lanravo.api.MatchManager;
import com.lanravo.api.LanravoCallback;
import com.lanravo.api.UserApi;
import com.lanravo.context.LanravoContext;
import com.lanravo.fragment.dialog.ProgressModalDialog;
import com.lanravo.model.FriendInvitation;
import com.lanravo.model.Match;
import com.lanravo.model.Player;
import com.lanravo.model.Tournament;
import com.lanravo.model.User;
import com.lanravo.model.UserProfile;
import com.lanravo.util.DateUtils;
import com.lanravo.util.DeviceUtils;
import com.lanravo.util.FontManager;
import com.lanravo.util.LanravoPreferences;
import com.lanravo.util.LanravoUserPreferences;
import com.lanravo.util.Timber;
import com.lanravo.util.UserUtils;
import com.lanravo.util.ViewUtils;
import com.lanravo.widget.FontTextView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import retrofit.Callback;

/**
 * Result screen for one match passed in through newInstance. The host activity must implement
 * PLOWFragment.onChangeFragmentsListener, or attaching fails.
 */
public class PLOWFragment extends Fragment {
    public static final String PLOW_TAG = "plow_tag";
    public static final String PLOW_VALUE = "plow_leagues";
    /**
     * Result codes handled in onActivityResult: both finish the host activity, and
     * CLOSE_SCOREBOARD also opens HomeActivity afterwards.
     */
    public static final int CLOSE_PLOW = 3813;
    public static final int CLOSE_SCOREBOARD = 3812;
    /**
     * Comes from LanravoContext or setCurrentTournament; setupPlayAgain, setupUI and the methods
     * they call dereference it without a null check, so it must be set before they run.
     */
    Tournament mCurrentTournament;
    Match mMatch;
    UserProfile mUserProfile;
    LanravoUserPreferences mPrefs;
    LanravoPreferences prefGlobal;
    User mUser;
    /**
     * Taken from global preferences when one is stored there; otherwise onCreate requests it.
     */
    FriendInvitation friendInvitation;
    FontTextView mEventRemainingTime;
    /**
     * Cast from the host activity in onAttach.
     */
    PLOWFragment.onChangeFragmentsListener changeFragmentsListener;
    /**
     * First bound from the fragment layout in onCreateView, then rebound by setupPlayers to the
     * button in the appended share-replay row.
     */
    Button shareButton;
    /**
     * Runs on a HandlerThread named "PLOW" that setupPlayerView creates on first need; onPause
     * quits its looper and sets this to null so a later call starts a new thread.
     */
    Handler mBackgroundHandler;
    /**
     * The runnable most recently posted to mBackgroundHandler; onPause removes it before quitting
     * the looper.
     */
    Runnable checkDone;
    private View mRootView;
    private FontTextView mEventName;
    private FontTextView mTitle;
    private Button mPlayAgain;
    private Button mNext;
    private ViewGroup plowGroup;
    private FontTextView infoMatchDate;
    private FontTextView infoMatchId;
    private FontTextView infoMatchTitle;
    private FontTextView mDescription;
    private ImageView mPlace;
    private ImageView prizesDivider;
    private FontTextView mWinnings;
    private ImageView winningsIcon;
    private LinearLayout ticketzGroup;
    private LinearLayout winnerGroup;
    private LinearLayout winningsGroup;
    private LinearLayout mPrizesGroup;
    private LinearLayout mPlayerList;
    private UserApi userAPI;
    private FontTextView ticketzPrize;
    private TextView liveEventEntries;
    /**
     * Set by getPlayerByUser from a scan of the match's players; the default branch of
     * setupMatchResultUI, setupWinnings and the live-event row read it.
     */
    private Player mUserAsPlayer;
    private FontTextView infoEntryFee;
    private FontTextView infoEntryFeeCost;
    private Button replayButton;
    /**
     * Set in onCreate through Match.getPlayerByUser; getImageForMatch and the replay check in
     * setupUI read this one rather than mUserAsPlayer.
     */
    private Player mMyPlayer;
    private String requestTransactionId = UUID.randomUUID().toString();
    private android.os.Handler handler = new android.os.Handler();
    /**
     * Besides timing, a non-null value tells onResume that a countdown was started and must be
     * restarted.
     */
    private CountDownTimer mLiveEventCountDownTimer;
    private View.OnClickListener playAgainListener = new PlayAgainClickListener(this);
    private View.OnClickListener replayListener = new ReplaysClickListener(this);
    private View.OnClickListener shareListener = new ShareClickListener(this);
    private View.OnClickListener mNextListener = new ScoreboardClickListener(this);


    /**
     * On the first launch recorded in the user preferences no ad is shown and the flag is cleared
     * instead, so ads start from the next call; the match id is passed with the interstitial
     * request.
     */
    private void displayAd() {
        if (!LanravoUserPreferences.instance(getActivity()).isFirstLaunch()) {
            AdProviderMoPub.displayAd(getActivity(), mMatch.getId(), AdProviderMoPub.INTERSTITIAL, new MoPubInterstitialListener(this));
        } else {
            LanravoUserPreferences.instance(getActivity()).setFirstLaunch(false);
        }
    }

    /**
     * A new GetMatchRunnable is built per call, bound to this fragment, the given API and the
     * match id; setupPlayerView posts it to the background handler.
     */
    private Runnable getCheckDone(UserApi db, String matchId) {

        return  new GetMatchRunnable(this, db, matchId);
    }

    private Callback<UserProfile> getUserProfileCallback() {

        return new UserProfileCallback(this, getActivity());
    }

    private LanravoCallback<FriendInvitation> getFriendInviteCallback() {

        return new FriendInvitationCallback2(this, getActivity());
    }

    /**
     * The match is stored under the key "match", the same key onCreate reads, so the two must stay
     * in step.
     */
    public static PLOWFragment newInstance(Match match) {
        PLOWFragment mPLOWFragment = new PLOWFragment();
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("match", match);
        mPLOWFragment.setArguments(mBundle);
        return mPLOWFragment;
    }

    /**
     * Linear scan comparing user ids; if several players carry the user's id the last one wins,
     * and if none does mUserAsPlayer keeps its earlier value.
     */
    private void getPlayerByUser() {
        for (Player player : mMatch.getPlayers()) {
            if (player.getUserId().equals(mUser.getId())) {
                mUserAsPlayer = player;
            }
        }
    }

    /**
     * Only outside portrait: the winner group is stretched to fill its parent and its content
     * centered; in portrait the layout's own parameters are kept.
     */
    private void reSizeWinnerGrop() {

        if(ViewUtils.isPortrait(getActivity())){

            return;
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        winnerGroup.setLayoutParams(layoutParams);
        winnerGroup.setGravity(Gravity.CENTER);
    }

    /* Changes the fragments */
    final void setFragment(Fragment fragment) {

        // The transaction is added to the back stack under "plow", so pressing back returns to
        // this screen.
        getFragmentManager().beginTransaction().replace(R.id.contents_container, fragment).addToBackStack("plow").commit();
    }

    private void setupInfoAboutMatch() {
        // Without a finish time the current UTC time is shown as the match date.
        java.util.Date matchEndDate = mMatch.getFinishedAt() != null ? mMatch.getFinishedAt() : DateUtils.getUtcDatetimeAsDate();
        // Each line is parsed with Html.fromHtml, so any markup in the formatted text is rendered
        // rather than shown literally.
        infoMatchDate.setText(Html.fromHtml(String.format(getString(R.string.skz_plow_info_date_format), DateUtils.toCurrentSystemDateFormat(getActivity(), matchEndDate))));
        infoMatchId.setText(Html.fromHtml(String.format(getString(R.string.skz_plow_info_id_format), mMatch.getId())));
        infoMatchTitle.setText(Html.fromHtml(String.format(getString(R.string.skz_plow_info_id_title_format), mMatch.getName())));
    }

    private void setupLiveEventUI() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        // The inflated view is added to plowGroup before the lookups below, because they search
        // mRootView and would not find views that are not yet attached to it.
        View fragmentPlowMatchResult = mLayoutInflater.inflate(R.layout.plow_match_result_live_event, this.plowGroup, false);
        this.plowGroup.addView(fragmentPlowMatchResult);
        mEventName = ViewUtils.byId(mRootView, R.id.event_name);
        mEventRemainingTime = ViewUtils.byId(mRootView, R.id.remaining_time);
        mPlace = ViewUtils.byId(mRootView, R.id.place_icon);
        mEventName.setText(mCurrentTournament.getLiveEvent().getName());
        startNewCountDownTimer();
    }

    /**
     * Inflates the result layout into plowGroup and binds its views, then branches on the match
     * category; getCategory() must be non-null here, since a switch on a null String throws
     * NullPointerException.
     */
    private void setupMatchResultUI() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        View fragmentPlowMatchResult = mLayoutInflater.inflate(R.layout.plow_match_result, this.plowGroup, false);
        this.plowGroup.addView(fragmentPlowMatchResult);
        winningsGroup = ViewUtils.byId(mRootView, R.id.winnings_group);
        winnerGroup = ViewUtils.byId(mRootView, R.id.winner_group);
        ticketzGroup = ViewUtils.byId(mRootView, R.id.ticketzGroup);
        ticketzPrize = ViewUtils.byId(mRootView, R.id.ticketz_prize);
        prizesDivider = ViewUtils.byId(mRootView, R.id.prizes_divider);
        mPrizesGroup = ViewUtils.byId(mRootView, R.id.prizes_group);
        mPlace = ViewUtils.byId(mRootView, R.id.place_icon);
        mDescription = ViewUtils.byId(mRootView, R.id.winnings_description);
        mWinnings = ViewUtils.byId(mRootView, R.id.winnings);
        winningsIcon = ViewUtils.byId(mRootView, R.id.winnings_icon);
        switch (mMatch.getCategory()) {
            // A pending match has no final prizes yet, so the ticketz row and divider are hidden
            // and the tournament's first prize is shown as a potential win.
            case "PENDING":
                ticketzGroup.setVisibility(View.GONE);
                prizesDivider.setVisibility(View.GONE);
                setupUIPotentialWinnings();
                break;
            case "CANCELED":
                winnerGroup.setVisibility(View.GONE);
                mTitle.setVisibility(View.GONE);
                mDescription.setText(R.string.skz_you_cancelled);
                break;
            // Any other category, including "COMPLETED", lands here and needs mUserAsPlayer to be
            // non-null.
            default:

                if (!mUserAsPlayer.isTie()) {
                    mDescription.setVisibility(View.INVISIBLE);
                    mTitle.setText(R.string.skz_you_placed);
                } else {
                    mTitle.setVisibility(View.GONE);
                    mDescription.setText(R.string.skz_you_tied);
                }
                setupWinnings();
                break;
        }
    }

    final void setupPlayAgain() {
        // Counter and limit are kept separately for isZ() and other tournaments; with a limit of
        // 3, a count of 3 still allows play again and a count of 4 hides the button.
        int maxPlayAgainNumber = prefGlobal.getMaxPlayAgainNumber(mCurrentTournament.isZ());
        if (prefGlobal.getPlayAgainNumber(mCurrentTournament.isZ()) <= maxPlayAgainNumber) {
            mNext.setOnClickListener(mNextListener);
            mPlayAgain.setText(R.string.skz_play_again);
            // For example, in a live event with 3 entries required per round, 5 entries give 5 - 3
            // = 2 < 3 and hide the button, while 6 entries give 3 and keep it.
            if (!(mMatch.canChallengeRematch() || !mMatch.isRematch())
                    || (mCurrentTournament.getEntries_required() != 0 &&
                            mCurrentTournament.isLiveEvent() && mCurrentTournament.getLiveEvent().getEntries() - mCurrentTournament.getEntries_required() < mCurrentTournament.getEntries_required())) {
                // no rematch can be challenged, or the live event has too few entries left for another round
                mPlayAgain.setVisibility(View.GONE);
            }

        } else {
            mPlayAgain.setVisibility(View.GONE);
        }
    }

    /**
     * Cash tournaments show the cash fee; all others format the Z fee and pass the text through
     * FontManager.changeZStringToZSymbol.
     */
    private void setupTournamentFee() {
        infoEntryFee.setText(Html.fromHtml(getString(R.string.skz_plow_fee)));
        if (mCurrentTournament.isCash()) {
            infoEntryFeeCost.setText(getString(R.string.skz_plow_fee_cash_fmt, mCurrentTournament.getCashFee()));
        } else {
            infoEntryFeeCost
                    .setText(FontManager.instance(getActivity())
                            .changeZStringToZSymbol(getString(R.string.skz_plow_fee_z_fmt, mCurrentTournament.getZFee())));
        }
    }

    final void setupUI() {
        // Must run before setupMatchResultUI, whose default branch reads mUserAsPlayer.
        getPlayerByUser();

        // LIVE EVENT
        if(mCurrentTournament.isLiveEvent()) {
            setupLiveEventUI();
        } else {
            // MATCH RESULTS

            setupMatchResultUI();
        }

        // mPlace was bound by whichever of the two setup branches ran.
        mPlace.setImageResource(getImageForMatch());
        // Runs before the button block below because it rebinds shareButton and replayButton to
        // the share-replay row.
        setupPlayers();
        Player opponent = getOpponent();
        if(opponent != null){
            Timber.d("MY REPLAY URL = " + mMyPlayer.getReplayUrl() + "\n" + "OPPONENT REPLAY URL = " + opponent.getReplayUrl());
            // Replay needs URLs from both players; share is offered whenever an opponent exists.
            if(mMyPlayer.getReplayUrl() != null && opponent.getReplayUrl() != null ){
                replayButton.setVisibility(View.VISIBLE);
                replayButton.setOnClickListener(replayListener);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(shareListener);
            } else {
                replayButton.setVisibility(View.GONE);
                shareButton.setVisibility(View.VISIBLE);
                shareButton.setOnClickListener(shareListener);
            }
        } else {
            replayButton.setVisibility(View.GONE);
            shareButton.setVisibility(View.GONE);
        }
        if(mCurrentTournament != null && mCurrentTournament.getLiveEvent() != null && liveEventEntries != null) {
            // Shows entries left after one more round: 10 entries with 2 required shows 8,
            // replacing the raw count setupLiveEventView wrote; liveEventEntries is null when that
            // method hid the entries bar.
            liveEventEntries.setText(String.valueOf(mCurrentTournament.getLiveEvent().getEntries() - mCurrentTournament.getEntries_required()));
        }
        setupTournamentFee();
    }

    /**
     * Reads the first element of the tournament's prize list, so the list must not be empty; only
     * the non-cash branch shows an ad.
     */
    private void setupUIPotentialWinnings() {
        reSizeWinnerGrop();
        if (mCurrentTournament.isCash()) {
            winningsIcon.setVisibility(View.GONE);
            mWinnings.setText(getString(R.string.skz_tournament_cash_prize_double, mCurrentTournament.getPrizes().get(0).getCashPrize()));
            mWinnings.setGradient(R.array.cash_gradient_colors);
            mWinnings.setStrokeColor(R.color.cash_stroke_color);
        } else {
            winningsIcon.setVisibility(View.VISIBLE);
            mWinnings.setText(String.valueOf(mCurrentTournament.getPrizes().get(0).getZPrize()));
            mWinnings.setGradient(R.array.z_gradient_colors);
            mWinnings.setStrokeColor(R.color.z_top);
            displayAd();
        }
    }

    private void startNewCountDownTimer() {
        Timber.d("Start new Count Down Timer");
        // millisUntilFinished holds the current time here, not a remaining duration.
        long millisUntilFinished;
        millisUntilFinished = new Date().getTime();
        long zLeaguesDayCountDownMillis = mCurrentTournament.getLiveEvent().getEndDate().getTime();
        if (mLiveEventCountDownTimer != null) {
            // Cancelling first keeps two timers from ticking into the same view.
            mLiveEventCountDownTimer.cancel();
        }
        // Duration is end time minus now, ticking once per 1000 ms; an end 90,000 ms away gives a
        // 90-second countdown, and an end already passed gives a non-positive duration, which
        // CountDownTimer finishes at once.
        mLiveEventCountDownTimer = new EventCountdownTimer(this, zLeaguesDayCountDownMillis - millisUntilFinished, 1000L);
        mLiveEventCountDownTimer.start();
    }

    private void vibrate() { (new DeviceUtils(getActivity().getApplicationContext())).vibrateThreeTimes(); }

    /**
     * Null and "PENDING" give the pending medal and "CANCELED" the cancelled one; any other
     * category shows the tied medal when isTied holds, else the medal for positions 1 to 4, and
     * any other position falls back to the pending medal.
     */
    public int getImageForMatch() {

        if (mMatch.getCategory() == null) {
            return R.drawable.ic_medal_pending_lrg;
        }
        switch (mMatch.getCategory()) {
            case "PENDING":
                return R.drawable.ic_medal_pending_lrg;
            case "CANCELED":
                return R.drawable.ic_medal_cancelled_lrg;
            default:
                // EXPLAIN: This means the match was completed.
                // is it a tie?
                if (isTied()) {
                    return R.drawable.ic_medal_tied_lrg;
                }
                // not a tie.
                switch (mMyPlayer.getPosition()) {
                    case 1:
                        return R.drawable.ic_medal_1st_place_lrg;
                    case 2:
                        return R.drawable.ic_medal_2nd_place_lrg;
                    case 3:
                        return R.drawable.ic_medal_3rd_place_lrg;
                    case 4:
                        return R.drawable.ic_medal_4th_place_lrg;
                }
                return R.drawable.ic_medal_pending_lrg;
        }
    }

    /**
     * Returns the first player, in list order, whose user id differs from the signed-in user's;
     * null when there is no user or every player is the user.
     */
    public Player getOpponent(){
        if(mUser != null){
            List<Player> players = mMatch.getPlayers();
            for(Player player: players){
                if(!player.getUserId().equals(mUser.getId())){
                    return player;
                }
            }
        }
        return null;
    }

    /**
     * True only for "COMPLETED" matches where every player has the first player's position:
     * positions [1, 1] give true, [1, 2] give false, a single player gives true and an empty list
     * false.
     */
    public boolean isTied() {
        boolean result = false;
        if ("COMPLETED".equals(mMatch.getCategory())) {
            List<Player> players = mMatch.getPlayers();
            if (players.size() != 0) {
                int firstPosition = players.get(0).getPosition();
                result = true;
                for (Player nextPlayer : players) {
                    if (nextPlayer.getPosition() != firstPosition) {
                        result = false;
                        break;
                    }
                }
            }
        }
        return result;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Get user profile.
        ApiClient.getInstance(getActivity()).user().getUserProfile(mUser.getId(), getUserProfileCallback());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code goes to the default handling.
        if (resultCode == CLOSE_SCOREBOARD || resultCode == CLOSE_PLOW) {
            getActivity().finish();
            if (resultCode == CLOSE_SCOREBOARD) {
                startActivity(new Intent(getActivity().getApplicationContext(), HomeActivity.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);

        try {

            // A host that does not implement the interface makes attaching fail with a
            // ClassCastException carrying the activity's description.
            changeFragmentsListener = (PLOWFragment.onChangeFragmentsListener) activity;
        } catch (ClassCastException e) {

            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatch = getArguments().getParcelable("match");
        mPrefs = LanravoUserPreferences.instance(getActivity());
        prefGlobal = LanravoPreferences.instance(getActivity());
        // The user is loaded first because getPlayerByUser and the invitation request below both
        // need it.
        mUser = mPrefs.getUser();
        mMyPlayer = mMatch.getPlayerByUser(mUser);
        userAPI = ApiClient.getInstance(getActivity()).user();
        // A stored invitation is reused; otherwise a modal progress dialog is shown while the
        // invitation is requested.
        if(prefGlobal.getFriendInvitation() == null){

            ProgressModalDialog.show(getFragmentManager());
            userAPI.getFriendInvitation(mUser.getId(), getFriendInviteCallback());
        }else {
            friendInvitation = prefGlobal.getFriendInvitation();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mRootView = inflater.inflate(R.layout.fragment_plow, null);
        mTitle = ViewUtils.byId(mRootView, R.id.header);
        mPlayerList = ViewUtils.byId(mRootView, R.id.player_group);
        infoMatchDate = ViewUtils.byId(mRootView, R.id.info_date);
        infoMatchId = ViewUtils.byId(mRootView, R.id.info_id);
        infoMatchTitle = ViewUtils.byId(mRootView, R.id.info_title);
        mPlayAgain = ViewUtils.byId(mRootView, R.id.plow_btn_play_again);
        mNext = ViewUtils.byId(mRootView, R.id.plow_btn_next);
        shareButton = ViewUtils.byId(mRootView, R.id.shareReplayButton);
        infoEntryFee = ViewUtils.byId(mRootView, R.id.info_entry_fee);
        infoEntryFeeCost = ViewUtils.byId(mRootView, R.id.info_entry_fee_cost);
        mPlayAgain.setOnClickListener(playAgainListener);
        mNext.setOnClickListener(mNextListener);

        plowGroup = ViewUtils.byId(mRootView, R.id.plow_group);
        mCurrentTournament = LanravoContext.getMostRecentTournament();

        // A cached tournament is reused only when its id matches the match's tournament id;
        // otherwise it is fetched and the UI setup waits for that answer.
        if (mCurrentTournament == null || !mCurrentTournament.getId().equals(mMatch.getTournamentId())) {
            ApiClient.getInstance(getActivity()).api().getTournament(mMatch.getTournamentId(), new GetTournamentCallback(this, getActivity()));
        } else {
            setupPlayAgain();
            setupUI();
        }
        // Runs in both cases because it needs only mMatch.
        setupInfoAboutMatch();

        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Static call on the ad provider, not tied to this fragment instance.
        AdProviderMoPub.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The timer is cancelled but its reference kept, so onResume restarts it with a freshly
        // computed remaining time.
        if(mLiveEventCountDownTimer != null)
            mLiveEventCountDownTimer.cancel();

        // remove callbacks and quit thread on pause event
        if (mBackgroundHandler != null) {

            mBackgroundHandler.removeCallbacks(checkDone);
            // Quitting the looper ends the "PLOW" thread; the handler is then nulled so
            // setupPlayerView can start a new one.
            mBackgroundHandler.getLooper().quit();
            mBackgroundHandler = null;
        }

        FragmentActivity activity = getActivity();

        // The user is refreshed silently only while the fragment is still attached to an activity.
        if (activity != null && isAdded()) {
            UserUtils.silentUpdateUser(activity);
        }
    }

    @Override
    public void onResume() {

        super.onResume();

        if(mLiveEventCountDownTimer != null) {

            startNewCountDownTimer();
        }
    }

    /**
     * Lets code outside this class supply the tournament when it was fetched rather than taken
     * from LanravoContext.
     */
    public void setCurrentTournament(Tournament tournament) {
        this.mCurrentTournament = tournament;
    }

    public void setupLiveEventView(Player player, View rootView) {

        // winningsGroup is only bound by setupMatchResultUI, so it is null on the live-event path.
        if(winningsGroup != null){
            winningsGroup.setVisibility(View.GONE);
        }

        com.squareup.picasso.Picasso.with(rootView.getContext()).load(player.getAvailableThumbnailUrl())
                .into((ImageView) ViewUtils.byId(rootView, R.id.skz_plow_live_avatar));

        TextView name = ViewUtils.byId(rootView, R.id.skz_plow_live_name);
        TextView yourScore = ViewUtils.byId(rootView, R.id.skz_plow_live_your_score);
        TextView bestScore = ViewUtils.byId(rootView, R.id.skz_plow_live_best_score);

        com.squareup.picasso.Picasso.with(rootView.getContext())
                .load(player.getFlagUrl())
                .placeholder(R.drawable.ic_flag_unknown)
                .into((ImageView) ViewUtils.byId(rootView, R.id.skz_plow_live_flag));

        View entriesBar = ViewUtils.byId(rootView, R.id.skz_plow_live_entries_frame);
        liveEventEntries = ViewUtils.byId(rootView, R.id.skz_plow_live_entries_count);
        // The entries bar is shown only when the live event has ticket offers; otherwise
        // liveEventEntries is nulled so setupUI skips the remaining-entries text.
        if(mCurrentTournament != null && mCurrentTournament.getLiveEvent() != null && mCurrentTournament.getLiveEvent().getTicket_offers() != null && mCurrentTournament.getLiveEvent().getTicket_offers().size() > 0) {
            entriesBar.setVisibility(View.VISIBLE);
            liveEventEntries.setText(String.valueOf(mCurrentTournament.getLiveEvent().getEntries()));
        } else {
            entriesBar.setVisibility(View.GONE);
            liveEventEntries = null;
        }
        name.setText(player.getName());
        // Both scores use the decimal pattern from the skz_score_decimal_format resource.
        DecimalFormat mFormat = new DecimalFormat(getString(R.string.skz_score_decimal_format));
        yourScore.setText(mFormat.format(player.getScore()));
        bestScore.setText(mFormat.format(player.getBestScore()));
        // The player's state is compared with the localized text of skz_state_aborted, and on a
        // match the score text is replaced by it.
        if (player.getState().equals(getString(R.string.skz_state_aborted))) {
            yourScore.setText(getString(R.string.skz_state_aborted));
        }
    }

    /**
     * Fills one player row; the score text follows the first match among aborted, started, pending
     * in a rematch, and completed with a positive position.
     */
    public void setupPlayerView(Player player, View rootView) {
        com.squareup.picasso.Picasso.with(rootView.getContext()).load(player.getAvatarUrl()).into((ImageView) ViewUtils.byId(rootView, R.id.avatar));
        com.squareup.picasso.Picasso.with(rootView.getContext()).load(player.getFlagUrl()).placeholder(R.drawable.ic_flag_unknown).into((ImageView) ViewUtils.byId(rootView, R.id.skz_plow_player_flag));
        TextView mPlayerName = ViewUtils.byId(rootView, R.id.name);
        TextView mPlayerScore = ViewUtils.byId(rootView, R.id.score);
        View tauntBar = ViewUtils.byId(rootView, R.id.skz_plow_taunt_bar);

        mPlayerName.setText(player.getName());
        // In an English locale a score of 12345.678 shows as "12,345.68"; the branches below may
        // overwrite it.
        mPlayerScore.setText(new DecimalFormat("#,##0.##").format(player.getScore()));
        if (player.isAborted()) {
            mPlayerScore.setText(getString(R.string.skz_state_aborted));
        } else if (player.isStarted()) {
            mPlayerScore.setText(getString(R.string.skz_match_stream_playing_now));
            // poll the match on a background thread until the player is done

            UserApi userApi = ApiClient.getInstance(rootView.getContext()).user();
            // Every started player posts its own runnable, but all share the single background
            // thread; checkDone keeps only the latest.
            checkDone = getCheckDone(userApi, mMatch.getId());
            if (mBackgroundHandler == null) {
                HandlerThread checkTreed = new HandlerThread("PLOW");
                checkTreed.start();
                mBackgroundHandler = new Handler(checkTreed.getLooper());
            }
            mBackgroundHandler.post(checkDone);

        } else if (player.isPending() && mMatch.isRematch()) {
            mPlayerScore.setText(getString(R.string.skz_state_challenged));
        } else if (mMatch.isCompleted() && player.getPosition() > 0) {
            // Reaching here marks the whole match as seen through MatchManager, once for each
            // qualifying player row.
            MatchManager mMatchManager = new MatchManager(HomeActivity.getHomeActivity());
            List<Match> lstMatc = Arrays.asList(new Match[]{mMatch});
            mMatchManager.markAsSeen(lstMatc);
            // Stays -1 for positions above 4.
            int mResource = -1;
            switch (player.getPosition()) {
                case 1:
                    mResource = R.drawable.ic_medal_1st_place_avatar;
                    // Only the first-place player's non-empty shoutout is shown, in the taunt bar.
                    if(player.getShoutout() != null && player.getShoutout().length() > 0) {
                        TextView tauntText = ViewUtils.byId(rootView, R.id.skz_plow_taunt_text);
                        tauntText.setText(player.getShoutout());
                        tauntBar.setVisibility(View.VISIBLE);
                    }
                    break;
                case 2:
                    mResource = R.drawable.ic_medal_2nd_place_avatar;
                    break;
                case 3:
                    mResource = R.drawable.ic_medal_3rd_place_avatar;
                    break;
                case 4:
                    mResource = R.drawable.ic_medal_4th_place_avatar;
                    break;
            }
            com.squareup.picasso.Picasso.with(rootView.getContext()).load(mResource).into((ImageView) ViewUtils.byId(rootView, R.id.medal));
        }
    }

    /**
     * An empty player list adds nothing and leaves the share and replay buttons bound to whatever
     * onCreateView found.
     */
    public void setupPlayers() {
        List<Player> mPlayers = mMatch.getPlayers();

        if (mPlayers.size() != 0) {
            // now you need to sort the plays in the match object
            sortPlaysByPosition(mPlayers);
            // A live event shows a single row for the signed-in user instead of one row per
            // player.
            if(mCurrentTournament.isLiveEvent()) {
                LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
                View liveEventView = mLayoutInflater.inflate(R.layout.plow_player_live_event, this.mPlayerList, false);
                setupLiveEventView(mUserAsPlayer, liveEventView);
                mPlayerList.addView(liveEventView);
            } else {
                for (Player player : mPlayers) {
                    LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
                    View rootView = mLayoutInflater.inflate(R.layout.plow_player, this.mPlayerList, false);
                    // The signed-in user's row gets the highlight background.
                    if (player.getUserId().equals(mUser.getId())) {
                        View background = ViewUtils.byId(rootView, R.id.background);
                        background.setBackgroundResource(R.drawable.inner_content_highlight);

                    }
                    setupPlayerView(player, rootView);
                    mPlayerList.addView(rootView);
                }
                // set the empty views in the tournament
                if(mPlayers.size() < mCurrentTournament.getMaxPlayers()){

                    LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
                    View rootView = mLayoutInflater.inflate(R.layout.plow_player_searching, this.mPlayerList, false);
                    this.mPlayerList.addView(rootView);
                }
            }

            // The share-replay row goes last, and setupUI later uses the buttons bound here.
            LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
            View shareReplay = mLayoutInflater.inflate(R.layout.plow_share_replay, this.mPlayerList, false);
            shareButton = ViewUtils.byId(shareReplay, R.id.shareReplayButton);
            replayButton = ViewUtils.byId(shareReplay, R.id.watchReplayButton);
            this.mPlayerList.addView(shareReplay);
        }

    }

    /**
     * isZ() is checked before isCash(); a tournament that is neither shows only the ticketz prize
     * of mMyPlayer.
     */
    @SuppressLint("ResourceAsColor")
    public void setupWinnings() {
        mMyPlayer.getTicketzPrize();
        if (mCurrentTournament.isZ()) {
            // A winner or a tie shows the prize and vibrates; otherwise the winner group and
            // divider are hidden, but the ticketz prize is still filled in.
            if (mUserAsPlayer.isWinner() || mUserAsPlayer.isTie()) {
                winningsIcon.setVisibility(View.VISIBLE);
                mWinnings.setText(String.valueOf(mUserAsPlayer.getZPrize()));
                mWinnings.setGradient(R.array.z_gradient_colors);
                mWinnings.setStrokeColor(R.color.z_top);
                this.ticketzPrize.setText(String.valueOf(mUserAsPlayer.getTicketzPrize()));
                vibrate();
            } else {
                winnerGroup.setVisibility(View.GONE);
                prizesDivider.setVisibility(View.GONE);
                this.ticketzPrize.setText(String.valueOf(mUserAsPlayer.getTicketzPrize()));
            }
            // In Z tournaments an ad follows whether or not the user won.
            displayAd();
        } else if (mCurrentTournament.isCash()) {
            if (mUserAsPlayer.isWinner() || mUserAsPlayer.isTie()) {
                winningsIcon.setVisibility(View.GONE);
                mWinnings.setText(getString(R.string.skz_tournament_cash_prize_double, mUserAsPlayer.getCashPrize()));
                mWinnings.setGradient(R.array.cash_gradient_colors);
                mWinnings.setStrokeColor(R.color.cash_stroke_color);
                this.ticketzPrize.setText(String.valueOf(mUserAsPlayer.getTicketzPrize()));
                vibrate();
            } else {
                winnerGroup.setVisibility(View.GONE);
                prizesDivider.setVisibility(View.GONE);
                this.ticketzPrize.setText(String.valueOf(mUserAsPlayer.getTicketzPrize()));
            }
        } else {
            mWinnings.setText(String.valueOf(mMyPlayer.getTicketzPrize()));
        }
    }

    public void sortPlaysByPosition(List<Player> players) {
        // Ordering comes from PlayerPositionComparator, and the list passed in is changed in
        // place.
        Collections.sort(players, new PlayerPositionComparator(this));
    }


/**
 * Implemented by the host activity; onAttach enforces it.
 */
public interface onChangeFragmentsListener {

    public void showReplays();
}
}
